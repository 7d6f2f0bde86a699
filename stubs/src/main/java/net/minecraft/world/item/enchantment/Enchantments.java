// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

public class Enchantments {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
	public static final Enchantment f_44952_ = register("infinity");
	public static final Enchantment f_44955_ = register("loyalty");
	public static final Enchantment f_44977_ = register("sharpness");
	public static final Enchantment f_44986_ = register("unbreaking");
	public static final Enchantment f_44988_ = register("power");
	public static final Enchantment f_44989_ = register("punch");
	public static final Enchantment f_44990_ = register("flame");
	public static final Enchantment BLOCK_EFFICIENCY = register("efficiency");

	/**
	 * This only fills a local name map, while the game registers each enchantment in its
	 * enchantment registry.
	 */
	private static Enchantment register(String name) {
		Enchantment enchantment = new Enchantment(name);
		BY_NAME.put(name, enchantment);
		return enchantment;
	}

	public static Enchantment byName(String name) {
		return BY_NAME.get(name);
	}
}
