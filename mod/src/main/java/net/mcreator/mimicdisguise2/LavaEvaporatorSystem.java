package net.mcreator.mimicdisguise2;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered under the "mimic_disguise" modid, unlike the other subscribers shown.
 */
@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class LavaEvaporatorSystem {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase only, so each player gets at most one roll per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // 1. Seguridad de Entidad y Cliente
        if (event.player == null || event.player.f_19853_.m_5776_()) return;

        Player player = event.player;
        // Eligibility is checked per player before the roll.
        if (!CopyskinplayerAdvancement.canRun(player)) return;

        Level world = player.f_19853_;

        // 2. Probabilidad (1 entre 100,000 por cada tick del jugador)
        // Al ser PlayerTickEvent, esto se evaluará cada tick, pero la probabilidad es muy baja
        if (Math.random() < 0.00001) {
            // Only a ServerLevel gets the change. Otherwise the roll is simply spent.
            if (world instanceof ServerLevel serverLevel) {
                evaporateLavaNearby(player, serverLevel);
            }
        }
    }

    /**
     * Scans a box centred on the player. Radius 10 gives x and z from -10 to 10 and y from -5 to
     * 5. That is 21 × 11 × 21 = 4,851 positions per call.
     */
    private static void evaporateLavaNearby(Player player, ServerLevel world) {
        int radius = 10; // Área de 10 bloques en XZ
        BlockPos playerPos = player.m_20183_();

        // Bucle para revisar el área
        for (int x = -radius; x <= radius; x++) {
            for (int y = -5; y <= 5; y++) { // Un poco de altura para no limpiar todo el nivel
                for (int z = -radius; z <= radius; z++) {
                    // Offsets are relative to the player's block position, so the box moves with
                    // the player.
                    BlockPos targetPos = playerPos.m_7918_(x, y, z);

                    // Solo actuamos si es lava
                    if (world.m_8055_(targetPos).m_60713_(Blocks.f_49991_)) {

                        // Eliminamos la lava (la convertimos en aire)
                        world.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);

                        // Sonido de vapor/lava
                        world.m_5594_(null, targetPos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 0.8F + (float)Math.random());

                        // Partículas para que el cambio sea evidente
                        world.m_8767_(
                            ParticleTypes.f_123755_,
                            targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5,
                            5, 0.2, 0.2, 0.2, 0.05
                        );
                    }
                }
            }
        }
    }
}
