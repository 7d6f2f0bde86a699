/*
 * Sends a player one dark red, bold, italic chat line that addresses them by name. This happens
 * with a small chance on each server-side player tick, once CopyskinplayerAdvancement.canRun
 * allows it. The UUIDs of players who received it are kept in the saved data of the player's
 * level, so each player gets it at most once for that storage, across restarts. onPlayerTick
 * checks the set, rolls MESSAGE_CHANCE, sends the message, then records the UUID.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class MimicPersonalMessageSystem {

    /**
     * Rolled per player tick. At 20 ticks a second the expected wait is about 11111 ticks, roughly
     * 9 minutes.
     */
    private static final double MESSAGE_CHANCE = 0.00009; // 0.009% Chance pro Tick

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player == null) return;
        Player player = event.player;
        if (player.f_19853_.m_5776_()) return;
        if (!(player.f_19853_ instanceof ServerLevel serverWorld)) return;
        if (!CopyskinplayerAdvancement.canRun(player)) return;

        // Persistente Speicherung pro Instanz
        MimicMessageData data = MimicMessageData.get(serverWorld);
        // Checked before the roll, so players already recorded do no further work.
        if (data.hasReceivedMessage(player.m_20148_())) return;

        if (Math.random() < MESSAGE_CHANCE) {
            sendScaryMessage(player);
            // Recorded right after sending. markMessageSent flags the data dirty only when the
            // UUID is new.
            data.markMessageSent(player.m_20148_());
        }
    }

    private static void sendScaryMessage(Player player) {
        String playerName = player.m_6302_();
        Component scaryMessage = Component.m_237113_("Is that you, " + playerName + "?")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD, ChatFormatting.ITALIC);
        player.m_213846_(scaryMessage);
    }

    // SavedData zur permanenten Speicherung
    private static class MimicMessageData extends SavedData {
        private static final String DATA_NAME = "mimic_personal_messages";
        /**
         * HashSet iteration order decides which index each UUID is written under; load does not
         * depend on that order.
         */
        private final Set<UUID> playersWhoReceivedMessage = new HashSet<>();

        public static MimicMessageData load(CompoundTag tag) {
            MimicMessageData data = new MimicMessageData();
            // Reads the entries Player_0 up to Player_(count-1). A missing PlayerCount reads as 0,
            // so an empty tag gives an empty set.
            int count = tag.m_128451_("PlayerCount");
            for (int i = 0; i < count; i++) {
                String uuidString = tag.m_128461_("Player_" + i);
                try {
                    // A string that UUID.fromString rejects is skipped, so one bad entry does not
                    // stop the rest from loading.
                    data.playersWhoReceivedMessage.add(UUID.fromString(uuidString));
                } catch (Exception ignored) {}
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Writes the count first, then one string per UUID; three players give PlayerCount 3
            // and the keys Player_0 to Player_2.
            tag.m_128405_("PlayerCount", playersWhoReceivedMessage.size());
            int index = 0;
            for (UUID uuid : playersWhoReceivedMessage) {
                tag.m_128359_("Player_" + index, uuid.toString());
                index++;
            }
            return tag;
        }

        public static MimicMessageData get(ServerLevel level) {
            // Loads the stored set under DATA_NAME, or starts an empty one on first use.
            return level.m_8895_().m_164861_(
                    MimicMessageData::load,
                    MimicMessageData::new,
                    DATA_NAME
            );
        }

        public boolean hasReceivedMessage(UUID playerUUID) { return playersWhoReceivedMessage.contains(playerUUID); }
        public void markMessageSent(UUID playerUUID) {
            if (playersWhoReceivedMessage.add(playerUUID)) this.m_77762_();
        }
    }
}
