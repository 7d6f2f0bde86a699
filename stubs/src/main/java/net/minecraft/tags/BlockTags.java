// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
	public static final TagKey<Block> f_13035_ = create("leaves");
	public static final TagKey<Block> f_13041_ = create("flowers");
	public static final TagKey<Block> f_13105_ = create("logs_that_burn");
	public static final TagKey<Block> f_13106_ = create("logs");
	public static final TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe");
	public static final TagKey<Block> MINEABLE_WITH_HOE = create("mineable/hoe");
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
	public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel");

	/**
	 * These keys hold only the name, while the game's also hold the block registry key.
	 */
	private static TagKey<Block> create(String name) {
		return new TagKey<>(new ResourceLocation(name));
	}
}
