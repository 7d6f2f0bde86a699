// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Concrete here, unlike the game's abstract class; default facing is north.
 */
public class HorizontalDirectionalBlock extends Block {
	public static final DirectionProperty f_54117_ = new DirectionProperty("facing");

	@SafeVarargs
	public HorizontalDirectionalBlock(float destroySpeed, boolean solid, TagKey<Block>... tags) {
		super(destroySpeed, solid, tags);
	}

	@Override
	protected Map<Property<?>, Comparable<?>> defaultProperties() {
		return Map.of(f_54117_, Direction.NORTH);
	}
}
