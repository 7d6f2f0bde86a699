// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class Blocks {
	public static final Block f_50016_ = register("air", new Block(0.0F, false));
	/**
	 * Water and lava are plain blocks here, with no level property on their state.
	 */
	public static final Block f_49990_ = register("water", new Block(100.0F, false));
	public static final Block f_49991_ = register("lava", new Block(100.0F, false));
	public static final Block f_50034_ = register("grass", new Block(0.0F, false));
	public static final Block f_50035_ = register("fern", new Block(0.0F, false));
	public static final Block f_50359_ = register("tall_grass", new Block(0.0F, false));
	public static final Block f_50360_ = register("large_fern", new Block(0.0F, false));
	public static final Block f_50125_ = register("snow", new Block(0.1F, false, BlockTags.MINEABLE_WITH_SHOVEL));
	public static final Block f_50074_ = register("gold_block", new Block(3.0F, true, BlockTags.MINEABLE_WITH_PICKAXE));
	public static final Block f_50134_ = register("netherrack", new Block(0.4F, true, BlockTags.MINEABLE_WITH_PICKAXE));
	public static final Block f_50136_ = register("soul_soil", new Block(0.5F, true, BlockTags.MINEABLE_WITH_SHOVEL));
	public static final Block f_50081_ = register("torch", new Block(0.0F, false));
	public static final Block f_50082_ = register("wall_torch", new HorizontalDirectionalBlock(0.0F, false));
	public static final Block f_50174_ = register("redstone_torch", new Block(0.0F, false));
	public static final Block f_50123_ = register("redstone_wall_torch", new HorizontalDirectionalBlock(0.0F, false));
	public static final Block f_50083_ = register("fire", new Block(0.0F, false));
	public static final Block f_50084_ = register("soul_fire", new Block(0.0F, false));
	public static final Block f_50095_ = register("oak_sign", new SignBlock(1.0F, BlockTags.MINEABLE_WITH_AXE));
	public static final Block BARRIER = register("barrier", new Block(-1.0F, true));
	public static final Block BEDROCK = register("bedrock", new Block(-1.0F, true));
	public static final Block END_PORTAL = register("end_portal", new Block(-1.0F, false));
	public static final Block END_PORTAL_FRAME = register("end_portal_frame", new Block(-1.0F, true));

	// The host's own world content: the ground of a flat world.
	public static final Block STONE = register("stone", new Block(1.5F, true, BlockTags.MINEABLE_WITH_PICKAXE));
	public static final Block DIRT = register("dirt", new Block(0.5F, true, BlockTags.MINEABLE_WITH_SHOVEL));
	public static final Block GRASS_BLOCK = register("grass_block", new Block(0.6F, true, BlockTags.MINEABLE_WITH_SHOVEL));

	private static Block register(String name, Block block) {
		// Only the name is set; the block is not added to a registry here, where the game's
		// register adds it to the block registry.
		block.name = "minecraft:" + name;
		return block;
	}
}
