/*
 * Loads the mod on the client side and checks what startup registered: for each of nine entity
 * names, a registered entity type with default attributes, a renderer of the expected class and a
 * ForgeSpawnEggItem named after it with "_spawn_egg". It then checks two plain items, fixed
 * Herobrine properties, one MIMIC_KILLER attribute default and lookup of Herobrine by its string
 * id.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.mimicdisguise2.client.renderer.HerobrineRenderer;
import net.mcreator.mimicdisguise2.client.renderer.HerobrineeventRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicArcherEntityRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicFightRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicKillerRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicTridentEntityRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicWatcherEntityRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicbuilderRenderer;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.mcreator.mimicdisguise2.item.WelcomItem;
import net.mcreator.mimicdisguise2.item.WhyItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

class ModStartTest {
	/**
	 * Map.of gives no fixed iteration order, so each assertion in the loop carries the entity name
	 * as its message to tell which entry failed.
	 */
	private static final Map<String, Class<?>> RENDERERS = Map.of("mimic", MimicRenderer.class, "herobrine", HerobrineRenderer.class, "mimicbuilder", MimicbuilderRenderer.class,
			"mimic_killer", MimicKillerRenderer.class, "herobrineevent", HerobrineeventRenderer.class, "mimic_archer_entity", MimicArcherEntityRenderer.class,
			"mimic_watcher_entity", MimicWatcherEntityRenderer.class, "mimic_trident_entity", MimicTridentEntityRenderer.class, "mimic_fight", MimicFightRenderer.class);

	@Test
	void hostLoadsTheModFromItsModsToml() {
		ModLoader loader = ModLoader.load(Dist.CLIENT);

		assertInstanceOf(MimicDisguiseMod.class, loader.getMods().get("mimic_disguise"));
		// The mod instance must be found under the id mimic_disguise, and common setup must have
		// finished before the registry checks.
		assertTrue(loader.commonSetupDone());
		for (Map.Entry<String, Class<?>> entry : RENDERERS.entrySet()) {
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mimic_disguise", entry.getKey()));
			assertNotNull(type, entry.getKey());
			assertTrue(DefaultAttributes.hasSupplier(type), entry.getKey());
			assertInstanceOf(entry.getValue(), loader.getRenderers().get(type), entry.getKey());
			assertInstanceOf(ForgeSpawnEggItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("mimic_disguise", entry.getKey() + "_spawn_egg")));
		}
		assertInstanceOf(WelcomItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("mimic_disguise", "welcom")));
		assertInstanceOf(WhyItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("mimic_disguise", "why")));

		EntityType<?> herobrine = MimicDisguiseModEntities.HEROBRINE.get();
		assertTrue(herobrine.fireImmune());
		// Width and height go in a list so both compare in one assertion, as the floats 0.6 and
		// 1.8.
		assertEquals(List.of(0.6F, 1.8F), List.of(herobrine.getWidth(), herobrine.getHeight()));
		// The MIMIC_KILLER default for attribute f_22276_ must be 190.
		assertEquals(190.0D, DefaultAttributes.getSupplier(MimicDisguiseModEntities.MIMIC_KILLER.get()).getValue(Attributes.f_22276_));
		// Parsing "mimic_disguise:herobrine" must yield the very instance the mod holds, not
		// merely an equal one.
		assertSame(herobrine, EntityType.m_20632_("mimic_disguise:herobrine").orElseThrow());
	}
}
