/*
 * Client-only listener on the mod event bus that pairs each of the mod's nine entity types with a
 * renderer constructor during renderer registration. Each type is read from its registry object
 * when the event fires, so the entity registry must already be filled by then. An entity type
 * registered elsewhere but missing here gets no renderer from this class.
 */
package net.mcreator.mimicdisguise2.init;

import net.mcreator.mimicdisguise2.client.renderer.HerobrineRenderer;
import net.mcreator.mimicdisguise2.client.renderer.HerobrineeventRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicArcherEntityRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicFightRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicKillerRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicTridentEntityRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicWatcherEntityRenderer;
import net.mcreator.mimicdisguise2.client.renderer.MimicbuilderRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client distribution filter keeps these renderer classes from loading on a dedicated server.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class MimicDisguiseModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each constructor reference is called later by the game with a renderer context to create
		// one renderer for that entity type.
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMIC.get(), MimicRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.HEROBRINE.get(), HerobrineRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMICBUILDER.get(), MimicbuilderRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMIC_KILLER.get(), MimicKillerRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.HEROBRINEEVENT.get(), HerobrineeventRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMIC_ARCHER_ENTITY.get(), MimicArcherEntityRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMIC_WATCHER_ENTITY.get(), MimicWatcherEntityRenderer::new);
		// The trident mimic's renderer is linked here to the type also used by its spawn
		// constructor.
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMIC_TRIDENT_ENTITY.get(), MimicTridentEntityRenderer::new);
		event.registerEntityRenderer(MimicDisguiseModEntities.MIMIC_FIGHT.get(), MimicFightRenderer::new);
	}
}
