/*
 * Tracks a single watching mob across level ticks. When no entity of the mimic_disguise:mimic type
 * passes m_6084_ in a level, there is a 70% chance per tick to spawn one 30 blocks from the first
 * eligible player and remember both by UUID. While tracked, each tick re-applies the spawn-time
 * settings to the mob and turns it toward that player; after 300 ticks it is removed. The three
 * static fields are shared by all levels, so only one pair is tracked at a time, and cleanup
 * resets them when the watch ends or an entity is lost.
 */
package net.mcreator.mimicdisguise2;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class MimicWatcherSystem {
    private static final double SPAWN_CHANCE = 0.70D;
    private static final double SPAWN_DISTANCE = 30.0D;
    /**
     * Counted only in ticks where both tracked entities are found, which can happen in one level
     * only.
     */
    private static final int WATCH_TIME = 300;

    /**
     * Non-null means a mimic is being tracked; playerUUID and timer are meaningful only then.
     */
    private static UUID mimicUUID = null;
    private static UUID playerUUID = null;
    private static int timer = 0;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        if (mimicUUID != null) {
            Entity mimicEntity = level.m_8791_(mimicUUID);
            Entity playerEntity = level.m_8791_(playerUUID);

            // Both entities must be found and pass m_6084_; the same settings used at spawn are
            // then repeated on every tick, not only once.
            if (mimicEntity instanceof Mob mimic && mimic.m_6084_() && playerEntity instanceof Player player && player.m_6084_()) {
                mimic.m_21557_(true);

                mimic.m_21573_().m_26573_();

                mimic.m_6710_(null);
                mimic.m_6858_(false);
                mimic.m_20334_(0.0D, 0.0D, 0.0D);
                mimic.f_19812_ = false;

                lookAtPlayer(mimic, player);

                timer++;

                // After 300 tracked ticks the mob is removed and the state reset, so the next tick
                // can roll for a new spawn.
                if (timer >= WATCH_TIME) {
                    mimic.m_146870_();
                    cleanup();
                }

                return;
            }

            // When neither UUID resolves, tracking is left intact, so a tick from another level
            // that reaches this point does not end a watch running elsewhere.
            if (mimicEntity == null && playerEntity == null) return;
            // Otherwise exactly one entity is missing or failed its checks: a found mimic is
            // removed and the state is reset.
            if (mimicEntity != null) mimicEntity.m_146870_();
            cleanup();
            return;
        }

        ResourceLocation mimicId = new ResourceLocation("mimic_disguise", "mimic");
        EntityType<?> mimicType = ForgeRegistries.ENTITY_TYPES.getValue(mimicId);

        // If the type is not registered, the whole spawn path is skipped on every tick.
        if (mimicType == null) {
            return;
        }

        // Any mimic of this type passing m_6084_, whether tracked or not, blocks a new spawn.
        for (Entity entity : level.m_8583_()) {
            if (entity.m_6095_() == mimicType && entity.m_6084_()) {
                return;
            }
        }

        if (Math.random() >= SPAWN_CHANCE) {
            return;
        }

        Player player = null;

        // Takes the first player in list order that passes all three checks, not a random one.
        for (Player p : level.m_6907_()) {
            if (p.m_6084_() && !p.m_5833_() && !p.m_7500_()) {
                player = p;
                break;
            }
        }

        if (player == null) {
            return;
        }

        double angle = Math.random() * Math.PI * 2.0D;
        double spawnX = player.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE;
        double spawnZ = player.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE;

        // The heightmap query replaces the player Y passed in, so only the spawnX, spawnZ column
        // decides the height.
        BlockPos groundPos = level.m_5452_(
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(spawnX, player.m_20186_(), spawnZ)
        );

        double spawnY = groundPos.m_123342_();

        Entity created = mimicType.m_20615_(level);

        if (!(created instanceof Mob mimic)) {
            return;
        }

        mimic.m_7678_(spawnX, spawnY, spawnZ, 0.0F, 0.0F);
        mimic.m_21557_(true);

        mimic.m_21573_().m_26573_();

        mimic.m_6710_(null);
        mimic.m_6858_(false);
        mimic.m_20334_(0.0D, 0.0D, 0.0D);
        mimic.f_19812_ = false;

        lookAtPlayer(mimic, player);

        level.m_7967_(mimic);

        mimicUUID = mimic.m_20148_();
        playerUUID = player.m_20148_();
        timer = 0;
    }

    /**
     * Yaw is atan2(dz, dx) in degrees minus 90, and pitch is the negated angle of dy over the
     * horizontal distance. Example: a player 5 blocks along +z gives yaw 90 - 90 = 0. A player 3
     * above at horizontal distance 4 gives pitch about -36.9. Both rotations are written to every
     * yaw and pitch field shown, so those fields all hold the same values.
     */
    private static void lookAtPlayer(Mob mimic, Player player) {
        double dx = player.m_20185_() - mimic.m_20185_();
        double dy = player.m_20188_() - mimic.m_20188_();
        double dz = player.m_20189_() - mimic.m_20189_();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, horizontalDistance) * 180.0D / Math.PI);

        // atan2 with a non-negative second argument already stays within -90..90 degrees, so this
        // clamp only guards the edge values.
        pitch = Math.max(-90.0F, Math.min(90.0F, pitch));

        mimic.m_146922_(yaw);
        mimic.f_19859_ = yaw;
        mimic.m_5616_(yaw);
        mimic.f_20886_ = yaw;

        mimic.m_146926_(pitch);
        mimic.f_19860_ = pitch;
    }

    private static void cleanup() {
        mimicUUID = null;
        playerUUID = null;
        timer = 0;
    }
}
