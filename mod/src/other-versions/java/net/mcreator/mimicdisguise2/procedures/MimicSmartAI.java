/*
 * Keeps seven mod entity types to one live instance per level and adds spawn and targeting rules.
 * onMobSpawn runs when each mob joins a server level. It cancels the join of a listed type when a
 * live entity of that type already exists there, and for the mimic it also checks the blocks at
 * and below its position and the nearest player. onWorldTick runs at the end of every server level
 * tick. It counts live mobs of each listed type, discards every one after the first found, and
 * keeps the remaining mimic and archer aimed at a nearby player who is neither spectator nor
 * creative.
 */
package net.mcreator.mimicdisguise2.procedures;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.mcreator.mimicdisguise2.MimicWatcherAttackSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class MimicSmartAI {

    /**
     * Registry ids, compared as strings against ForgeRegistries.ENTITY_TYPES keys.
     */
    private static final String MIMIC_ID = "mimic_disguise:mimic";
    private static final String HEROBRINE_ID = "mimic_disguise:herobrine";
    private static final String HEROBRINE_EVENT_ID = "mimic_disguise:herobrineevent";
    private static final String MIMIC_BUILDER_ID = "mimic_disguise:mimicbuilder";
    private static final String MIMIC_KILLER_ID = "mimic_disguise:mimic_killer";
    private static final String MIMIC_ARCHER_ID = "mimic_disguise:mimic_archer_entity";
    private static final String MIMIC_WATCHER_ID = "mimic_disguise:mimic_watcher_entity";

    @SubscribeEvent
    public static void onMobSpawn(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverWorld)) return;
        if (!(event.getEntity() instanceof Mob entity)) return;
        ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Types without a registry key are left alone.
        if (entityKey == null) return;
        String entityName = entityKey.toString();
        if (entityName.equals(MIMIC_ID) || entityName.equals(HEROBRINE_ID) || entityName.equals(HEROBRINE_EVENT_ID)
                || entityName.equals(MIMIC_BUILDER_ID) || entityName.equals(MIMIC_KILLER_ID)
                || entityName.equals(MIMIC_ARCHER_ID) || entityName.equals(MIMIC_WATCHER_ID)) {
            // Scans every entity in the level; only live entities of the exact same type are
            // counted.
            int count = 0;
            for (Entity existingEntity : serverWorld.m_8583_()) {
                if (existingEntity.m_6084_() && existingEntity.m_6095_() == entity.m_6095_()) count++;
            }
            if (count >= 1) {
                event.setCanceled(true);
                return;
            }
            // Only the builder returns early here. The other types fall through to the next check,
            // which applies only to MIMIC_ID.
            if (entityName.equals(MIMIC_BUILDER_ID)) return;
        }
        if (entityName.equals(MIMIC_ID)) {
            BlockPos spawnPos = entity.m_20183_();
            // Needs air at the spawn block and the block above it, a two-block-tall space.
            if (!serverWorld.m_8055_(spawnPos).m_60795_() || !serverWorld.m_8055_(spawnPos.m_7494_()).m_60795_()) {
                event.setCanceled(true);
                return;
            }
            BlockState blockAtSpawn = serverWorld.m_8055_(spawnPos);
            BlockState blockBelow = serverWorld.m_8055_(spawnPos.m_7495_());
            if (blockAtSpawn.m_60713_(Blocks.f_49991_) || blockBelow.m_60713_(Blocks.f_49991_)) {
                event.setCanceled(true);
                return;
            }
            // Over water, one of the three blocks below the spawn must be neither air, water nor
            // lava; at spawn y 62 that means y 61, 60 or 59.
            if (blockAtSpawn.m_60713_(Blocks.f_49990_) || blockBelow.m_60713_(Blocks.f_49990_)) {
                boolean foundSolidFloor = false;
                for (int i = 1; i <= 3; i++) {
                    BlockState checkBlock = serverWorld.m_8055_(spawnPos.m_6625_(i));
                    if (!checkBlock.m_60795_() && !checkBlock.m_60713_(Blocks.f_49990_) && !checkBlock.m_60713_(Blocks.f_49991_)) {
                        foundSolidFloor = true;
                        break;
                    }
                }
                if (!foundSolidFloor) {
                    event.setCanceled(true);
                    return;
                }
            }
            // Only a player within 32 blocks is checked; with none nearby, the mimic is allowed to
            // spawn.
            Player closestPlayer = serverWorld.m_45930_(entity, 32.0);
            if (closestPlayer != null) {
                if (!CopyskinplayerAdvancement.canRun(closestPlayer)) {
                    event.setCanceled(true);
                    return;
                }
                BlockPos playerPos = closestPlayer.m_20183_();
                // True when the four blocks directly below the player are all empty, and in that
                // case the spawn is cancelled.
                boolean undergroundArea = serverWorld.m_46859_(playerPos.m_7495_()) && serverWorld.m_46859_(playerPos.m_6625_(2))
                        && serverWorld.m_46859_(playerPos.m_6625_(3)) && serverWorld.m_46859_(playerPos.m_6625_(4));
                if (undergroundArea) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverWorld)) return;
        // The counters restart every tick. The first live mob of a type in iteration order is
        // kept, and later ones are discarded.
        int mimicCount = 0, herobrineCount = 0, herobrineEventCount = 0, builderCount = 0;
        int killerCount = 0, archerCount = 0, watcherCount = 0;
        for (Entity entity : serverWorld.m_8583_()) {
            if (!(entity instanceof Mob mob && mob.m_6084_())) continue;
            ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
            if (entityKey == null) continue;
            String entityName = entityKey.toString();
            if (entityName.equals(MIMIC_BUILDER_ID)) { if (++builderCount > 1) mob.m_146870_(); }
            else if (entityName.equals(MIMIC_ID)) {
                if (++mimicCount > 1) { mob.m_146870_(); continue; }
                // Only the kept mimic reaches this point. Its target is set to the nearest player
                // within 40 blocks, and only when that player differs from the current target.
                Player targetPlayer = serverWorld.m_45930_(mob, 40.0);
                if (targetPlayer != null && !targetPlayer.m_5833_() && !targetPlayer.m_7500_() && mob.m_5448_() != targetPlayer)
                    mob.m_6710_(targetPlayer);
            }
            else if (entityName.equals(HEROBRINE_ID)) { if (++herobrineCount > 1) mob.m_146870_(); }
            else if (entityName.equals(HEROBRINE_EVENT_ID)) { if (++herobrineEventCount > 1) mob.m_146870_(); }
            else if (entityName.equals(MIMIC_KILLER_ID)) {
                if (++killerCount > 1) { mob.m_146870_(); continue; }
                try {if (MimicWatcherAttackSystem.isAttacking(mob)) {}} catch (Exception e) {}
            }

            else if (entityName.equals(MIMIC_ARCHER_ID)) {
                // Extras are discarded before the targeting step, so only one archer is aimed.
                if (++archerCount > 1) { mob.m_146870_(); continue; }

                // Verfolgt den nächstgelegenen, lebenden Spieler im 200 Block-Radius
                Player archerTarget = serverWorld.m_45930_(mob, 200.0);
                // The archer gets the nearest player within 200 blocks who is alive and not
                // spectating or in creative, applied again every tick. If no such player is found,
                // its current target stays.
                if (archerTarget != null && archerTarget.m_6084_() && !archerTarget.m_5833_() && !archerTarget.m_7500_()) {
                    mob.m_6710_(archerTarget);
                }
            }

            else if (entityName.equals(MIMIC_WATCHER_ID)) { if (++watcherCount > 1) mob.m_146870_(); }
        }
    }
}
