// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
	private final TagKey<Block> mineable;
	private final float speed;

	public DiggerItem(TagKey<Block> mineable, float speed, Properties properties) {
		super(properties.stacksTo(1));
		this.mineable = mineable;
		this.speed = speed;
	}

	@Override
	public float getDestroySpeed(ItemStack stack, BlockState state) {
		return state.m_204336_(mineable) ? speed : 1.0F;
	}
}
