// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class Blocks {
	public static final Block f_50016_ = new Block(0.0F, false);
	public static final Block f_49990_ = new Block(100.0F, false);
	public static final Block f_49991_ = new Block(100.0F, false);
	public static final Block f_50034_ = new Block(0.0F, false);
	public static final Block f_50035_ = new Block(0.0F, false);
	public static final Block f_50359_ = new Block(0.0F, false);
	public static final Block f_50360_ = new Block(0.0F, false);
	public static final Block f_50125_ = new Block(0.1F, false, BlockTags.MINEABLE_WITH_SHOVEL);
	public static final Block f_50074_ = new Block(3.0F, true, BlockTags.MINEABLE_WITH_PICKAXE);
	public static final Block f_50134_ = new Block(0.4F, true, BlockTags.MINEABLE_WITH_PICKAXE);
	public static final Block f_50136_ = new Block(0.5F, true, BlockTags.MINEABLE_WITH_SHOVEL);
	public static final Block f_50081_ = new Block(0.0F, false);
	public static final Block f_50082_ = new HorizontalDirectionalBlock(0.0F, false);
	public static final Block f_50174_ = new Block(0.0F, false);
	public static final Block f_50123_ = new HorizontalDirectionalBlock(0.0F, false);
	public static final Block f_50083_ = new Block(0.0F, false);
	public static final Block f_50084_ = new Block(0.0F, false);
	public static final Block f_50095_ = new SignBlock(1.0F, BlockTags.MINEABLE_WITH_AXE);
	public static final Block BARRIER = new Block(-1.0F, true);
	public static final Block BEDROCK = new Block(-1.0F, true);
	public static final Block END_PORTAL = new Block(-1.0F, false);
	public static final Block END_PORTAL_FRAME = new Block(-1.0F, true);
}
