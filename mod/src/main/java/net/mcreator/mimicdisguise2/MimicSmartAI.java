/*
 * Caps six custom mob types at one per level and steers how the one kept of each type faces and
 * targets players. The join handler cancels a spawn when a live entity of the same type already
 * exists. For the plain mimic it also rejects spots inside blocks, in or over lava, in water with
 * no floor within three blocks, or near a player hanging over a four-block drop. The end-of-tick
 * handler recounts each type, discards extras and calls lookAtPlayer for each mob it keeps.
 * lookAtPlayer keeps a chosen player and a tick counter per mob in two UUID-keyed maps, which
 * clearTargetData drops on discard, and forceLook turns the mob toward that player.
 */
package net.mcreator.mimicdisguise2;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
     * Radius in blocks by which the mob's bounding box is grown when looking for players to face,
     * and the archer's search radius for a combat target.
     */
    private static final double LOOK_DISTANCE = 200.0D;
    /**
     * Number of lookAtPlayer calls a facing target is held before a switch is tried; lookAtPlayer
     * runs once per level tick for each mob kept, so at 20 ticks per second this is the two
     * seconds noted.
     */
    private static final int SWITCH_TIME = 40; // 2 ثانية

    /**
     * Registry names compared with the string form of each mob's entity type key; only these six
     * types are capped and steered here.
     */
    private static final String MIMIC_ID = "mimic_disguise:mimic";
    private static final String HEROBRINE_ID = "mimic_disguise:herobrine";
    private static final String HEROBRINE_EVENT_ID = "mimic_disguise:herobrineevent";
    private static final String MIMIC_BUILDER_ID = "mimic_disguise:mimicbuilder";
    private static final String MIMIC_KILLER_ID = "mimic_disguise:mimic_killer";
    private static final String MIMIC_ARCHER_ID = "mimic_disguise:mimic_archer_entity";

    /**
     * Per mob UUID, the UUID of the player it is made to face; written and read only in
     * lookAtPlayer, and removed by clearTargetData or when no player is in range.
     */
    private static final Map<UUID, UUID> CURRENT_TARGET = new ConcurrentHashMap<>();
    /**
     * Per mob UUID, how many calls the current facing target has been held; set to 0 on each pick
     * and compared with SWITCH_TIME.
     */
    private static final Map<UUID, Integer> TARGET_TIMER = new ConcurrentHashMap<>();

      /* ===================== GLOBAL LIMIT + SPAWN CHECK ===================== */
      @SubscribeEvent
      public static void onMobSpawn(EntityJoinLevelEvent event) {
          // Only server levels are handled, as the entity scan and block lookups below need a
          // ServerLevel.
          if (!(event.getLevel() instanceof ServerLevel serverWorld)) return;
          
          if (event.getEntity() instanceof Mob entity) {
              ResourceLocation entityKey =
                  ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
              // Mob types with no registry key are left alone.
              if (entityKey == null) return;

              String entityName = entityKey.toString();

              boolean isMimic = entityName.equals(MIMIC_ID)
                      || entityName.equals(HEROBRINE_ID)
                      || entityName.equals(HEROBRINE_EVENT_ID)
                      || entityName.equals(MIMIC_BUILDER_ID)
                      || entityName.equals(MIMIC_KILLER_ID)
                      || entityName.equals(MIMIC_ARCHER_ID);

              // One or more live entities of the same type already in the level cancels this join,
              // keeping each listed type at one per level; the tick handler holds the same cap by
              // discarding extras.
              if (isMimic) {
                  int count = 0;
                  for (var existingEntity : serverWorld.m_8583_()) {
                      if (existingEntity.m_6084_() && existingEntity.m_6095_() == entity.m_6095_()) {
                          count++;
                      }
                  }

                  if (count >= 1) {
                      event.setCanceled(true);
                      return;
                  }
                  
                  // استثناء MimicBuilder من أي فحوصات إضافية - يمكنه السبون في أي مكان
                  if (entityName.equals(MIMIC_BUILDER_ID)) {
                      return; // خروج مبكر بدون فحوصات إضافية
                  }
              }

              /* ===================== MIMIC SMART SPAWN ===================== */
              if (entityName.equals(MIMIC_ID)) {
                  // Only the plain mimic gets placement checks; other listed types and unlisted
                  // mobs pass through unchanged. A non-air block at the spawn position or directly
                  // above it cancels the spawn.
                  BlockPos spawnPos = entity.m_20183_();

                  // لا يسمح بالسبون داخل جدار
                  if (!serverWorld.m_8055_(spawnPos).m_60795_() ||
                      !serverWorld.m_8055_(spawnPos.m_7494_()).m_60795_()) {
                      event.setCanceled(true);
                      return;
                  }

                  // لا يسمح بالسبون في الحمم أو فوقها
                  BlockState blockAtSpawn = serverWorld.m_8055_(spawnPos);
                  BlockState blockBelow = serverWorld.m_8055_(spawnPos.m_7495_());
                  
                  if (blockAtSpawn.m_60713_(Blocks.f_49991_) || blockBelow.m_60713_(Blocks.f_49991_)) {
                      event.setCanceled(true);
                      return;
                  }
                  
                  // Water at or just under the spawn is allowed only when a block 1 to 3 below is
                  // neither air, water nor lava; e.g. water, water, stone beneath passes at depth
                  // 3, while three blocks of air or water cancel.
                  if (blockAtSpawn.m_60713_(Blocks.f_49990_) || blockBelow.m_60713_(Blocks.f_49990_)) {
                      // تحقق إضافي: هل يوجد أرضية صلبة قريبة؟
                      boolean foundSolidFloor = false;
                      for (int i = 1; i <= 3; i++) {
                          BlockState checkBlock = serverWorld.m_8055_(spawnPos.m_6625_(i));
                          if (!checkBlock.m_60795_() && 
                              !checkBlock.m_60713_(Blocks.f_49990_) && 
                              !checkBlock.m_60713_(Blocks.f_49991_)) {
                              foundSolidFloor = true;
                              break;
                          }
                      }
                      if (!foundSolidFloor) {
                          event.setCanceled(true);
                          return;
                      }
                  }

                  // إذا كان أقرب لاعب معلقاً فوق فراغ عمقه أربعة بلوكات، يُلغى السبون
                  Player closestPlayer = serverWorld.m_45930_(entity, 32.0);
                  if (closestPlayer != null) {
                      BlockPos playerPos = closestPlayer.m_20183_();
                      if (serverWorld.m_46859_(playerPos.m_7495_()) && 
                          serverWorld.m_46859_(playerPos.m_6625_(2)) &&
                          serverWorld.m_46859_(playerPos.m_6625_(3)) &&
                          serverWorld.m_46859_(playerPos.m_6625_(4))) {
                          event.setCanceled(true);
                          return;
                      }
                  }
              }

          }
      }
    /* ===================== AI + NEAREST LOGIC ===================== */
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Runs once per level per tick at the end phase, so the caps and facing timers advance one
        // step per tick in each level.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverWorld)) return;

        // Per-type counters reset every tick; the first live entity of each type in iteration
        // order is kept and every later one is discarded.
        int mimicCount = 0;
        int herobrineCount = 0;
        int herobrineEventCount = 0;
        int builderCount = 0;
        int killerCount = 0;
        int archerCount = 0;
        
        for (Entity entity : serverWorld.m_8583_()) {
            // Dead mobs are skipped so they neither count toward the cap nor get turned.
            if (!(entity instanceof Mob mob) || !mob.m_6084_()) continue;

            ResourceLocation entityKey =
                ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
                
            if (entityKey == null) continue;
            String entityName = entityKey.toString();

            // Extra builders are discarded without clearTargetData because builders never pass
            // through lookAtPlayer and so hold no map entries.
            if (entityName.equals(MIMIC_BUILDER_ID)) {
                builderCount++;
                if (builderCount > 1) {
                    mob.m_146870_();
                }
                continue;
            }

            if (entityName.equals(MIMIC_ID)) {
                mimicCount++;
                if (mimicCount > 1) {
                    mob.m_146870_();
                    // Clearing the maps after a discard keeps them from holding entries for
                    // removed mobs.
                    clearTargetData(mob);
                } else {
                    // هدف خاص للـ Mimic العادي
                    Player targetPlayer = serverWorld.m_45930_(mob, 40.0);
                    if (targetPlayer != null && 
                        !targetPlayer.m_5833_() && 
                        !targetPlayer.m_7500_() &&
                        mob.m_5448_() != targetPlayer) {
                        mob.m_6710_(targetPlayer);
                    }
                    // Facing uses lookAtPlayer's own choice, which can be a different player from
                    // the combat target when several are in range.
                    lookAtPlayer(mob, serverWorld);
                }
                continue;
            }

            if (entityName.equals(HEROBRINE_ID)) {
                herobrineCount++;
                if (herobrineCount > 1) {
                    mob.m_146870_();
                    clearTargetData(mob);
                } else {
                    lookAtPlayer(mob, serverWorld);
                }
                continue;
            }

            if (entityName.equals(HEROBRINE_EVENT_ID)) {
                herobrineEventCount++;
                if (herobrineEventCount > 1) {
                    mob.m_146870_();
                    clearTargetData(mob);
                } else {
                    lookAtPlayer(mob, serverWorld);
                }
                continue;
            }

            if (entityName.equals(MIMIC_KILLER_ID)) {
                killerCount++;
                if (killerCount > 1) {
                    mob.m_146870_();
                    clearTargetData(mob);
                } else {
                    // While the attack system reports this killer as attacking, facing is left to
                    // it and lookAtPlayer is skipped; if that check throws, the exception is
                    // ignored and the mob is turned as usual.
                    try {
                        if (MimicWatcherAttackSystem.isAttacking(mob)) {
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    lookAtPlayer(mob, serverWorld);
                }
                continue;
            }

            if (entityName.equals(MIMIC_ARCHER_ID)) {
                archerCount++;
                if (archerCount > 1) {
                    mob.m_146870_();
                    clearTargetData(mob);
                } else {
                    // لـ MimicArcher: تأكد من وجود هدف صحيح
                    Player archerTarget = serverWorld.m_45930_(mob, LOOK_DISTANCE);
                    if (archerTarget != null && 
                        archerTarget.m_6084_() && 
                        !archerTarget.m_5833_() && 
                        !archerTarget.m_7500_()) {
                        mob.m_6710_(archerTarget);
                    }
                    lookAtPlayer(mob, serverWorld);
                }
            }
        }
    }

    /* ===================== CLEANUP ===================== */
    private static void clearTargetData(Mob entity) {
        // Removes both map entries for the mob; removing keys that are absent does nothing.
        UUID uuid = entity.m_20148_();
        CURRENT_TARGET.remove(uuid);
        TARGET_TIMER.remove(uuid);
    }

    private static void lookAtPlayer(Mob entity, ServerLevel level) {
        UUID entityUUID = entity.m_20148_();

        // Candidates are live players that are neither spectators nor in creative, inside the
        // mob's bounding box grown 200 blocks each way; list order decides which one is picked.
        List<Player> players = level.m_6443_(
                Player.class,
                entity.m_20191_().m_82400_(LOOK_DISTANCE),
                p -> p.m_6084_() && !p.m_5833_() && !p.m_7500_()
        );

        // With no candidate the state is dropped, so the next player to come in range is picked at
        // once with a fresh timer.
        if (players.isEmpty()) {
            CURRENT_TARGET.remove(entityUUID);
            TARGET_TIMER.remove(entityUUID);
            return;
        }

        Player target = null;
        UUID currentUUID = CURRENT_TARGET.get(entityUUID);

        // التحقق إذا كان الهدف الحالي لا يزال صالحاً
        if (currentUUID != null) {
            // The stored target only counts if that player is still among the candidates;
            // otherwise target stays null and a new pick is made below.
            for (Player p : players) {
                if (p.m_20148_().equals(currentUUID)) {
                    target = p;
                    break;
                }
            }
        }

        int timer = TARGET_TIMER.getOrDefault(entityUUID, 0);
        
        // A new pick happens when the old target is gone or has been held SWITCH_TIME calls.
        // Trace: a pick stores 0, later calls store 1 through 40, and the call that reads 40 picks
        // again, so with two players in range the mob alternates every 41 ticks; with one player
        // it re-picks that player and restarts the count.
        if (target == null || timer >= SWITCH_TIME) {
            if (players.size() == 1) {
                target = players.get(0);
            } else {
                // اختر هدفاً مختلفاً إذا كان هناك أكثر من لاعب
                for (Player p : players) {
                    // Takes the first candidate whose UUID differs from the stored one; when the
                    // stored player has left, that is simply the first candidate in list order.
                    if (currentUUID == null || !p.m_20148_().equals(currentUUID)) {
                        target = p;
                        break;
                    }
                }
                
                // إذا لم يوجد هدف مختلف، استخدم أول لاعب
                if (target == null) {
                    target = players.get(0);
                }
            }
            CURRENT_TARGET.put(entityUUID, target.m_20148_());
            TARGET_TIMER.put(entityUUID, 0);
        } else {
            TARGET_TIMER.put(entityUUID, timer + 1);
        }

        if (target == null) return;

        forceLook(entity, target);
    }

    private static void forceLook(Mob entity, Player player) {
        // Deltas run from the mob to the player, with dy taken eye to eye so the pitch aims at the
        // player's eyes.
        double dx = player.m_20185_() - entity.m_20185_();
        double dy = player.m_20188_() - entity.m_20188_();
        double dz = player.m_20189_() - entity.m_20189_();

        double distXZ = Math.sqrt(dx * dx + dz * dz);

        // Minecraft yaw is 0 facing +Z, while atan2 measures from +X, hence the -90 shift: a
        // player straight along +Z gives atan2(1,0) = 90, minus 90 = 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        // Pitch is negative when looking up: a player one block higher and one block away
        // horizontally gives -45; the clamp keeps it within -90 to 90.
        float pitch = (float) -(Math.atan2(dy, distXZ) * 180.0 / Math.PI);
        pitch = Math.max(-90.0F, Math.min(90.0F, pitch));

        // Setting the previous-tick rotation fields to the same values as the current body, head
        // and pitch leaves nothing to interpolate between, so the turn shows at once rather than
        // smoothed.
        entity.m_146922_(yaw);
        entity.f_19859_ = yaw;
        entity.m_5616_(yaw);
        entity.f_20886_ = yaw;
        entity.m_146926_(pitch);
        entity.f_19860_ = pitch;

        // The look control is also aimed at the player, with 180-degree limits per step, so its
        // own turning does not lag behind the forced angles.
        entity.m_21563_().m_24960_(player, 180.0F, 180.0F);
    }
}
