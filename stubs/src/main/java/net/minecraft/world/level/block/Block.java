// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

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

	@Override
	public String toString() {
		return name;
	}
}
