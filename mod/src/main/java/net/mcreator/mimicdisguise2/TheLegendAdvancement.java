/*
 * Grants thelegend to each server player at login unless it is already complete, by awarding every
 * criterion its progress lists. RitualItemsAdvancement requires it before it gives thefirstsign.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class TheLegendAdvancement {

    private static final ResourceLocation ADVANCEMENT_ID =
            new ResourceLocation("mimic_disguise", "thelegend");

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Obtiene el advancement
        Advancement advancement = player.f_8924_.m_129889_()
                .m_136041_(ADVANCEMENT_ID);

        // An id that does not resolve ends the handler quietly, and then the sign chain can never
        // start.
        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_()
                .m_135996_(advancement);

        // Si ya es conseguido, no hacer nada
        if (progress.m_8193_()) return;

        // Otorgar todos los criterios pendientes
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }
}
