/*
 * Grants the copyskinplayer advancement to server players at login and lets the other handlers
 * check whether it is complete before they run their effects. canRun and hasEvent read the same
 * completion state that giveAdvancement fills in. Once a player has logged in while the
 * advancement is registered, the checks pass for that player.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class CopyskinplayerAdvancement {



    // Ressource location of the advancement
    public static final ResourceLocation ADVANCEMENT = new ResourceLocation("mimic_disguise", "copyskinplayer");

    // Check when player logs in
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            giveAdvancement(player);
        }
    }

    // Check if advancement has been achieved
    public static boolean hasEvent(Player player) {
        // Non-server players and an unregistered advancement both count as not achieved, which
        // turns off every effect gated by canRun.
        if (player instanceof ServerPlayer serverPlayer) {
            Advancement advancement = serverPlayer.f_8924_.m_129889_().m_136041_(ADVANCEMENT);
            if (advancement == null) return false;
            return serverPlayer.m_8960_().m_135996_(advancement).m_8193_();
        }
        return false;
    }

    // Check if the events may run for this player
    public static boolean canRun(Player player) {
        return hasEvent(player);
    }

    // Force grant if not already achieved
    public static void giveAdvancement(ServerPlayer player) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(ADVANCEMENT);
        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        // Awarding each criterion named by the progress completes the advancement; one already
        // complete is left as it is.
        if (!progress.m_8193_()) {
            for (String criteria : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, criteria);
            }
        }
    }
}
