// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
	public AxeItem(float speed, Properties properties) {
		super(BlockTags.MINEABLE_WITH_AXE, speed, properties);
	}
}
