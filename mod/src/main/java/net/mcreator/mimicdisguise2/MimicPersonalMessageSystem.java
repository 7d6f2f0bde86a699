/*
 * On a qualifying server-side player tick, with a 1 in 100,000 chance, sends that player a dark
 * red, bold, italic line that names them. A static flag stops any further sends.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MimicPersonalMessageSystem {

    /**
     * This flag is shared by all players and never reset here. Once any one player gets the
     * message, nobody else does while the class stays loaded.
     */
    private static boolean messageSent = false;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player == null) return;

        // Solo en servidor
        if(event.player.f_19853_.m_5776_()) return;

        Player player = event.player;

        if (!CopyskinplayerAdvancement.canRun(player)) return;
        // Si ya se envió el mensaje, no repetir
        if (messageSent) return;

        // Probabilidad extremadamente rara
        if (Math.random() < 0.00001) {
            // The flag is set only after a send, so the chance is rolled again on every tick until
            // one succeeds.
            sendScaryMessage(player);
            messageSent = true;
        }
    }

    private static void sendScaryMessage(Player player) {

        // Nombre EXACTO del jugador
        String playerName = player.m_6302_();

        Component scaryMessage = Component.m_237113_(
                "Is that you, " + playerName + "?"
        ).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD, ChatFormatting.ITALIC);

        player.m_213846_(scaryMessage);
    }
}
