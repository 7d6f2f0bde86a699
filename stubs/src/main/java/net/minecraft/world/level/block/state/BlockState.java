// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block m_60734_() {
		return block;
	}

	public Block getBlock() {
		return m_60734_();
	}

	public boolean m_60713_(Block block) {
		return this.block == block;
	}

	public boolean is(Block block) {
		return m_60713_(block);
	}

	public boolean m_204336_(TagKey<Block> tag) {
		return block.isIn(tag);
	}

	public boolean is(TagKey<Block> tag) {
		return m_204336_(tag);
	}

	public boolean m_60795_() {
		return block == Blocks.f_50016_;
	}

	public boolean blocksMotion() {
		return block.isSolid();
	}

	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
		// Every face of a solid block counts as sturdy here, whatever its shape.
		return block.isSolid();
	}

	public boolean m_60796_(BlockGetter level, BlockPos pos) {
		return block.isSolid();
	}

	public boolean m_60804_(BlockGetter level, BlockPos pos) {
		return block.isSolid();
	}

	public float m_60800_(BlockGetter level, BlockPos pos) {
		return block.getDestroySpeed();
	}

	public float getDestroySpeed(BlockGetter level, BlockPos pos) {
		return m_60800_(level, pos);
	}

	public FluidState getFluidState() {
		return new FluidState(block == Blocks.f_49990_ || block == Blocks.f_49991_ ? block : null);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		// A property the state lacks gives null here; the game throws.
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		// Any property is accepted and a fresh state built, where the game throws for an unknown
		// property and returns a shared cached state.
		Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockState s && s.block == block && s.values.equals(values);
	}

	@Override
	public int hashCode() {
		return block.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return block + (values.isEmpty() ? "" : values.values().toString());
	}
}
