// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	/**
	 * Block items such as this one are plain items here, so they carry no link to the block they
	 * place.
	 */
	public static final Item f_41912_ = register("gold_block", new Item(new Item.Properties()));
	public static final Item f_41978_ = register("redstone_torch", new Item(new Item.Properties()));
	public static final Item f_42048_ = register("netherrack", new Item(new Item.Properties()));
	public static final Item f_42393_ = register("netherite_sword", new SwordItem(7.0F, new Item.Properties()));
	public static final Item f_42396_ = register("netherite_axe", new AxeItem(9.0F, new Item.Properties()));
	public static final Item NETHERITE_AXE = f_42396_;
	public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new DiggerItem(BlockTags.MINEABLE_WITH_PICKAXE, 9.0F, new Item.Properties()));
	public static final Item NETHERITE_SHOVEL = register("netherite_shovel", new DiggerItem(BlockTags.MINEABLE_WITH_SHOVEL, 9.0F, new Item.Properties()));
	public static final Item NETHERITE_HOE = register("netherite_hoe", new DiggerItem(BlockTags.MINEABLE_WITH_HOE, 9.0F, new Item.Properties()));
	public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties()));
	/**
	 * A plain item here, not the game's arrow item that builds the shot.
	 */
	public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
	public static final Item f_42430_ = register("golden_sword", new SwordItem(3.0F, new Item.Properties()));
	/**
	 * Built with no food properties, unlike the game's golden apples.
	 */
	public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties()));
	public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties()));
	public static final Item f_42452_ = register("snowball", new Item(new Item.Properties().stacksTo(16)));
	public static final Item f_42476_ = register("golden_helmet", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42477_ = register("golden_chestplate", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42478_ = register("golden_leggings", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42479_ = register("golden_boots", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42521_ = register("egg", new Item(new Item.Properties().stacksTo(16)));
	/**
	 * The trident and shield below are plain items here, without the game's item classes or
	 * durability.
	 */
	public static final Item f_42713_ = register("trident", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42740_ = register("shield", new Item(new Item.Properties().stacksTo(1)));
	public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1)));
	public static final Item TOTEM_OF_UNDYING = f_42747_;
	public static final Item COBBLESTONE = register("cobblestone", new Item(new Item.Properties()));

	private static Item register(String name, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
		return item;
	}
}
