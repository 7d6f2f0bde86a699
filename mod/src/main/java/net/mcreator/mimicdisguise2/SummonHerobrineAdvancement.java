/*
 * Grants the summonherobrine advancement to a player by awarding each criterion its progress
 * lists; it does nothing when the id does not resolve.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class SummonHerobrineAdvancement {

    private static final ResourceLocation ADVANCEMENT =
            new ResourceLocation("mimic_disguise", "summonherobrine");

    public static void giveAdvancement(ServerPlayer player) {

        Advancement advancement = player.f_8924_
                .m_129889_()
                .m_136041_(ADVANCEMENT);

        if (advancement == null) return;

        // Unlike the tick handlers, this does not first check whether the advancement is already
        // done.
        AdvancementProgress progress = player.m_8960_()
                .m_135996_(advancement);

        // Otorga todos los criterios pendientes del advancement
        progress.m_8219_()
                .forEach(criteria ->
                        player.m_8960_().m_135988_(advancement, criteria)
                );
    }
}
