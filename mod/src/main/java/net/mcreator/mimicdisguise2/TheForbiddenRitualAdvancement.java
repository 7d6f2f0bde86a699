/*
 * Grants theforbiddenritual on any server-side player tick where m_21223_ is at most 8, m_20069_
 * holds, thefinalsign is complete and the ritual itself is not. The player-state tests come first,
 * so the advancement lookups happen only after they pass.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TheForbiddenRitualAdvancement {

    private static final ResourceLocation ADVANCEMENT_ID =
            new ResourceLocation("mimic_disguise", "theforbiddenritual");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        // Only server players go on. The health test after this lets exactly 8.0 through but stops
        // 8.5, so the upper bound is four full hearts.
        if (!(event.player instanceof ServerPlayer player)) return;

        // Si la salud es mayor a 8 → no hacer nada
        if (player.m_21223_() > 8.0F) return;

        // Verifica que esté en agua
        if (!player.m_20069_()) return;

        // Verifica que tenga el advancement thefinalsign
        Advancement finalSign = player.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation("mimic_disguise", "thefinalsign"));

        if (finalSign == null) return;

        AdvancementProgress signProgress = player.m_8960_()
                .m_135996_(finalSign);

        // thefinalsign is the last link awarded by RitualItemsAdvancement, so this step is
        // reachable only after all four signs.
        if (!signProgress.m_8193_()) return;

        // Obtiene el advancement theforbiddenritual
        Advancement advancement = player.f_8924_.m_129889_()
                .m_136041_(ADVANCEMENT_ID);

        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_()
                .m_135996_(advancement);

        // Si ya lo tiene, no hacer nada
        if (progress.m_8193_()) return;

        // Otorgar el advancement
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }
}
