/*
 * Declares seven spawn egg items in a Forge item DeferredRegister under the mimic_disguise
 * namespace, each tied to an entity type RegistryObject from MimicDisguiseModEntities.
 * ForgeSpawnEggItem takes the RegistryObject as a supplier, so an egg can be built during item
 * registration before its entity type is resolved. Every egg passes -1 for both color arguments.
 */
package net.mcreator.mimicdisguise2.init;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MimicDisguiseModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "mimic_disguise");

	/**
	 * The MIMIC and HEROBRINE eggs pass CreativeModeTab.f_40753_ to m_41491_; the other five pass
	 * null.
	 */
	public static final RegistryObject<Item> MIMIC_SPAWN_EGG = REGISTRY.register("mimic_spawn_egg", () -> new ForgeSpawnEggItem(MimicDisguiseModEntities.MIMIC, -1, -1, new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));

	public static final RegistryObject<Item> HEROBRINE_SPAWN_EGG = REGISTRY.register("herobrine_spawn_egg", () -> new ForgeSpawnEggItem(MimicDisguiseModEntities.HEROBRINE, -1, -1, new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));

	public static final RegistryObject<Item> MIMICBUILDER_SPAWN_EGG = REGISTRY.register("mimicbuilder_spawn_egg", () -> new ForgeSpawnEggItem(MimicDisguiseModEntities.MIMICBUILDER, -1, -1, new Item.Properties().m_41491_(null)));

	public static final RegistryObject<Item> MIMIC_KILLER_SPAWN_EGG = REGISTRY.register("mimic_killer_spawn_egg", () -> new ForgeSpawnEggItem(MimicDisguiseModEntities.MIMIC_KILLER, -1, -1, new Item.Properties().m_41491_(null)));

	public static final RegistryObject<Item> HEROBRINEEVENT_SPAWN_EGG = REGISTRY.register("herobrineevent_spawn_egg", () -> new ForgeSpawnEggItem(MimicDisguiseModEntities.HEROBRINEEVENT, -1, -1, new Item.Properties().m_41491_(null)));

	public static final RegistryObject<Item> MIMIC_ARCHER_ENTITY_SPAWN_EGG = REGISTRY.register("mimic_archer_entity_spawn_egg",
			() -> new ForgeSpawnEggItem(MimicDisguiseModEntities.MIMIC_ARCHER_ENTITY, -1, -1, new Item.Properties().m_41491_(null)));

	public static final RegistryObject<Item> MIMIC_WATCHER_ENTITY_SPAWN_EGG = REGISTRY.register("mimic_watcher_entity_spawn_egg",
			() -> new ForgeSpawnEggItem(MimicDisguiseModEntities.MIMIC_WATCHER_ENTITY, -1, -1, new Item.Properties().m_41491_(null)));
}
