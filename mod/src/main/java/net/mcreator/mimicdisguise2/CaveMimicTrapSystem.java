/*
 * Turns block breaking low in the world into a rare trap: a qualifying break may spawn a mimic 2.5
 * blocks ahead of the player, tagged SmartMimic and already targeting them. onMimicUpdate runs on
 * every living tick but acts only on tagged entities. It counts ChaseTimer, steers the mob toward
 * the player returned by m_45924_ and clears blocks in its way through breakOnlyObstacle. A smart
 * mimic is removed after 600 counted ticks or when within 1.6 of that player, which also gets an
 * effect and a red chat line.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class CaveMimicTrapSystem {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null) return;

        if (!CopyskinplayerAdvancement.canRun(player)) return;

        // Find the world
        if (!(event.getLevel() instanceof Level world)) return;  // Only process if it's a Level

        if (world.m_5776_()) return;
        // Breaks at a second coordinate of 40 or above are ignored, and so are breaks while the
        // absolute second velocity component is 0.1 or more. Each break that passes both tests
        // then has a 1 in 100,000 chance.
        if (player.m_20186_() >= 40) return;

        double verticalMovement = Math.abs(player.m_20184_().f_82480_);
        if (verticalMovement >= 0.1) return;

        if (Math.random() < 0.00001) {
            spawnMimicCorrectly(player, (ServerLevel) world);
        }
    }

    private static void spawnMimicCorrectly(Player player, ServerLevel world) {
        // 1. Calcular posición a 2.5 bloques de distancia directamente donde miras
        Vec3 lookVec = player.m_20154_();
        // Only the first and third look components are scaled; the second coordinate stays the
        // player's, and no check is made that the spot is empty.
        double spawnX = player.m_20185_() + (lookVec.f_82479_ * 2.5);
        double spawnY = player.m_20186_();
        double spawnZ = player.m_20189_() + (lookVec.f_82481_ * 2.5);

        Entity mimic = ForgeRegistries.ENTITY_TYPES.getValue(
                new ResourceLocation("mimic_disguise:mimic")
        ).m_20615_(world);

        if (mimic != null) {
            // 2. Mirar hacia ti (rotación +180 grados respecto a tu vista actual)
            float lookAtYaw = player.m_146908_() + 180.0f;
            mimic.m_7678_(spawnX, spawnY, spawnZ, lookAtYaw, 0.0f);

            // 3. Marcar como inteligente
            mimic.getPersistentData().m_128379_("SmartMimic", true);
            mimic.getPersistentData().m_128347_("ChaseTimer", 0);

            if (mimic instanceof Mob mob) {
                mob.m_6710_(player);
            }

            world.m_7967_(mimic);
        }
    }

    @SubscribeEvent
    public static void onMimicUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity == null) return;

        if (entity.getPersistentData().m_128471_("SmartMimic")) {
            Level world = entity.f_19853_;
            Player player = world.m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 32, false);

            // Solo en servidor
            if (world.m_5776_()) return;

            // 1. TEMPORIZADOR
            double timer = entity.getPersistentData().m_128459_("ChaseTimer");
            // This counts once per distinct m_46467_ value, like the haunting timer. It runs
            // before the null player check, so a mimic with no player in range still expires at
            // 600, about 30 seconds at 20 ticks per second.
            if (entity.getPersistentData().m_128459_("ChaseTick") != world.m_46467_()) timer = timer + 1.0;
            entity.getPersistentData().m_128347_("ChaseTick", world.m_46467_());
            entity.getPersistentData().m_128347_("ChaseTimer", timer);

            if (timer >= 600.0) {
                entity.m_146870_();
                return;
            }
            if (player == null) return;

            // 2. PERSECUCIÓN Y OBJETIVO (Esto asegura que sea hostil)
            if (entity instanceof Mob mob) {
                // The target is set only when empty, but navigation is reissued every tick at
                // speed 1.2, so the path keeps following the player.
                if (mob.m_5448_() == null) {
                    mob.m_6710_(player);
                }
                // IA de navegación: Movimiento forzado
                mob.m_21573_().m_5624_(player, 1.2D);
            }

            // 3. ROMPER BLOQUES (Lógica Direccional)
            breakOnlyObstacle(entity, world, player);

            // 4. COLISIÓN FINAL
            if (entity.m_20270_(player) < 1.6) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1));
                player.m_5661_(Component.m_237113_("I have possessed you...").m_130940_(ChatFormatting.RED), false);
                entity.m_146870_();
            }
        }
    }

    /**
     * Clears blocks one step toward the player, at 1.2 and 0.2 above the entity. For an entity at
     * (10.5, 20, 10.5) with the player along +X, the offset is (1, 0, 0), which gives cells (11,
     * 21, 10) and (11, 20, 10). Non-empty blocks whose m_60800_ value is negative stay; the others
     * become air with flag 3.
     */
    private static void breakOnlyObstacle(Entity entity, Level world, Player player) {
        Vec3 entityPos = entity.m_20182_();
        Vec3 toPlayer = player.m_20182_().m_82546_(entityPos).m_82541_();

        BlockPos headLevel = new BlockPos((int) Math.floor(entity.m_20185_() + toPlayer.f_82479_), (int) Math.floor(entity.m_20186_() + 1.2), (int) Math.floor(entity.m_20189_() + toPlayer.f_82481_));
        BlockPos feetLevel = new BlockPos((int) Math.floor(entity.m_20185_() + toPlayer.f_82479_), (int) Math.floor(entity.m_20186_() + 0.2), (int) Math.floor(entity.m_20189_() + toPlayer.f_82481_));

        BlockPos[] checkPositions = {headLevel, feetLevel};

        for (BlockPos pos : checkPositions) {
            if (!world.m_46859_(pos)) {
                if (world.m_8055_(pos).m_60800_(world, pos) >= 0) {
                    world.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }
}
