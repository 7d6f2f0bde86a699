/*
 * On the server, each player tick may, with a small random chance, remove every lava block in a
 * box around a player who passes CopyskinplayerAdvancement.canRun, playing a sound and showing
 * smoke at each spot. A boolean flag in the saved data of the player's level stops it after the
 * first time, so the event happens at most once for that level's data storage. onPlayerTick checks
 * the conditions and rolls the chance, evaporateLavaNearby does the block work, and
 * LavaEvaporatorData persists the flag.
 */
package net.mcreator.mimicdisguise2.procedures;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class LavaEvaporatorSystem {

    private static final String DATA_NAME = "mimic_lava_evaporator";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player == null) return;
        // Returns on the client side, so only the server changes blocks and writes the flag.
        if (player.f_19853_.m_5776_()) return;
        if (!CopyskinplayerAdvancement.canRun(player)) return;
        if (!(player.f_19853_ instanceof ServerLevel serverWorld)) return;

        // Nur 1x pro Welt
        LavaEvaporatorData data = serverWorld.m_8895_()
                .m_164861_(LavaEvaporatorData::load, LavaEvaporatorData::new, DATA_NAME);
        // The data is loaded through LavaEvaporatorData::load, or created empty on first use,
        // under DATA_NAME. Once the flag is set, every later tick of every player in this level
        // stops here.
        if (data.hasTriggered()) return;

        // Geringe Chance (0.009%)
        if (Math.random() < 0.00009) {
            evaporateLavaNearby(player, serverWorld);
            // Set only after the lava is cleared. setTriggered marks the data dirty so the flag is
            // written out when the level saves.
            data.setTriggered(true); // Nie wieder triggern
        }
    }

    /**
     * Scans a box 21 blocks wide on x and z and 11 blocks tall, 4851 positions, centred on the
     * player's block; a player at y 64 covers y 59 to 69. Each lava block becomes air with flag 3.
     * It then gets a sound with a pitch from 0.8 up to just under 1.8, and five smoke particles at
     * the block centre.
     */
    private static void evaporateLavaNearby(Player player, ServerLevel world) {
        int radius = 10; // 10 Blöcke x/z, 5 hoch
        BlockPos playerPos = player.m_20183_();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -5; y <= 5; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos targetPos = playerPos.m_7918_(x, y, z);
                    if (world.m_8055_(targetPos).m_60713_(Blocks.f_49991_)) { // Lava
                        world.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3); // AIR
                        world.m_5594_(null, targetPos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8f, 0.8f + (float)Math.random());
                        world.m_8767_(
                                ParticleTypes.f_123755_, // Smoke
                                targetPos.m_123341_() + 0.5,
                                targetPos.m_123342_() + 0.5,
                                targetPos.m_123343_() + 0.5,
                                5, 0.2, 0.2, 0.2, 0.05
                        );
                    }
                }
            }
        }
    }

    /**
     * Saved-data holder for the single trigger flag, written under the key Triggered.
     */
    public static class LavaEvaporatorData extends SavedData {
        private boolean triggered = false;
        public static LavaEvaporatorData load(CompoundTag tag) {
            LavaEvaporatorData data = new LavaEvaporatorData();
            // A tag without the key reads as false, so an absent entry means the event has not
            // happened yet.
            data.triggered = tag.m_128471_("Triggered");
            return data;
        }
        public boolean hasTriggered() { return triggered; }
        public void setTriggered(boolean value) { this.triggered = value; m_77762_(); }
        @Override public CompoundTag m_7176_(CompoundTag tag) { tag.m_128379_("Triggered", triggered); return tag; }
    }
}
