// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class SignBlock extends Block {
	@SafeVarargs
	public SignBlock(float destroySpeed, TagKey<Block>... tags) {
		super(destroySpeed, false, tags);
	}
}
