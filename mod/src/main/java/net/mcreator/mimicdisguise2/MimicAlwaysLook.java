/*
 * Makes every server-side Mob whose type key namespace is mimic_disguise stare at a player within
 * 200 blocks. It rotates the body and head and sets its look control each tick. Only players that
 * pass m_6084_ and fail m_5833_ and m_7500_ count. Two static maps, keyed by the mob's UUID,
 * remember its current target and how many ticks it has held that target. After SWITCH_TIME ticks,
 * the mob moves to a different eligible player if one exists.
 */
package net.mcreator.mimicdisguise2;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class MimicAlwaysLook {

    /**
     * This value grows the mob's box on each axis, so the search region is a cube, not a sphere.
     */
    private static final double LOOK_DISTANCE = 200.0;
    /**
     * The timer is reset to 0 on selection and rises by 1 per tick, so a target is held for 41
     * ticks including the tick it was chosen.
     */
    private static final int SWITCH_TIME = 40;
    private static final String MOD_ID = "mimic_disguise";

    /**
     * Both maps hold entries only for mobs that have run lookAtPlayer. They are cleared per mob
     * when no eligible player is in range.
     */
    private static final Map<UUID, UUID> CURRENT_TARGET = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> TARGET_TIMER = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob entity)) return;

        if (entity.f_19853_.f_46443_) return;

        ResourceLocation registryName = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (registryName == null) return;

        // Only types whose key m_135827_ equals MOD_ID are steered, so vanilla mobs are never
        // touched.
        if (!MOD_ID.equals(registryName.m_135827_())) return;

        if (entity.f_19853_ instanceof ServerLevel level) {
            lookAtPlayer(entity, level);
        }
    }

    private static void lookAtPlayer(Mob entity, ServerLevel level) {
        UUID entityUUID = entity.m_20148_();

        List<Player> players = level.m_6443_(Player.class,
                entity.m_20191_().m_82400_(LOOK_DISTANCE),
                player -> player.m_6084_() && !player.m_5833_() && !player.m_7500_());

        // Clearing both maps means the next sighting starts from a fresh choice with the timer at
        // 0.
        if (players.isEmpty()) {
            CURRENT_TARGET.remove(entityUUID);
            TARGET_TIMER.remove(entityUUID);
            return;
        }

        UUID currentTargetUUID = CURRENT_TARGET.get(entityUUID);
        Player targetPlayer = null;

        // The stored target is kept only if it is still in this tick's filtered list. A player who
        // left range or stopped qualifying forces a new pick.
        if (currentTargetUUID != null) {
            for (Player player : players) {
                if (player.m_20148_().equals(currentTargetUUID)) {
                    targetPlayer = player;
                    break;
                }
            }
        }

        int timer = TARGET_TIMER.getOrDefault(entityUUID, 0);

        if (targetPlayer == null || timer >= SWITCH_TIME) {
            if (players.size() == 1) {
                targetPlayer = players.get(0);
            } else {
                for (Player player : players) {
                    // Picks the first player in list order whose UUID differs from the current
                    // one. With a single player, that same player is chosen again and the timer
                    // restarts.
                    if (currentTargetUUID == null || !player.m_20148_().equals(currentTargetUUID)) {
                        targetPlayer = player;
                        break;
                    }
                }

                if (targetPlayer == null) {
                    targetPlayer = players.get(0);
                }
            }

            CURRENT_TARGET.put(entityUUID, targetPlayer.m_20148_());
            TARGET_TIMER.put(entityUUID, 0);
        } else {
            TARGET_TIMER.put(entityUUID, timer + 1);
        }

        if (targetPlayer != null) {
            forceLook(entity, targetPlayer);
        }
    }

    private static void forceLook(Mob entity, Player player) {
        double dx = player.m_20185_() - entity.m_20185_();
        double dy = player.m_20188_() - entity.m_20188_();
        double dz = player.m_20189_() - entity.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // Keeps the divisor-free atan2 call defined in meaning when the player is directly above
        // or below. In that case, pitch comes out near ±90.
        if (horizontalDistance < 0.0001) horizontalDistance = 0.0001;

        // Subtracting 90 turns the atan2 angle into the entity's yaw convention. For example, dx =
        // 0 and dz = 5 gives 90 - 90 = 0, and dx = 5 and dz = 0 gives -90.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        // The result is negated, so a player above the mob gives a negative pitch. For example, dy
        // = 1 and a horizontal distance of 1 gives -45.
        float pitch = (float) (-(Math.atan2(dy, horizontalDistance) * 180.0 / Math.PI));

        pitch = Math.max(-90.0F, Math.min(90.0F, pitch));

        entity.m_146922_(yaw);
        // The same yaw is also written to f_19859_, m_5616_ and f_20886_, so every rotation value
        // on the entity agrees this tick.
        entity.f_19859_ = yaw;
        entity.m_5616_(yaw);
        entity.f_20886_ = yaw;

        entity.m_146926_(pitch);
        entity.f_19860_ = pitch;

        // Also points the look control from m_21563_ at the player, with limits of 180 and 180.
        entity.m_21563_().m_24960_(player, 180.0F, 180.0F);
    }
}
