// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
	private final float destroySpeed;
	private final boolean solid;
	private final Set<TagKey<Block>> tags;
	private final BlockState defaultState;
	String name;

	@SafeVarargs
	public Block(float destroySpeed, boolean solid, TagKey<Block>... tags) {
		this.destroySpeed = destroySpeed;
		this.solid = solid;
		this.tags = Set.of(tags);
		this.defaultState = new BlockState(this, defaultProperties());
	}

	protected Map<Property<?>, Comparable<?>> defaultProperties() {
		return Map.of();
	}

	public BlockState m_49966_() {
		return defaultState;
	}

	public BlockState defaultBlockState() {
		return m_49966_();
	}

	public float getDestroySpeed() {
		return destroySpeed;
	}

	public boolean isSolid() {
		return solid;
	}

	public boolean isIn(TagKey<Block> tag) {
		return tags.contains(tag);
	}

	/** Drops what the block's loot table gives: cobblestone for stone, else the item of the block's name. */
	public static void dropResources(BlockState state, Level level, BlockPos pos) {
		Block block = state.m_60734_();
		// Drops never depend on the tool or its enchantments here.
		Item item = block == Blocks.STONE ? Items.COBBLESTONE : ForgeRegistries.ITEMS.getValue(new ResourceLocation(block.name));
		if (item != null)
			level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, new ItemStack(item)));
	}

	@Override
	public String toString() {
		return name;
	}
}
