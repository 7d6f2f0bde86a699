/*
 * On the end phase of each server level tick, scans the level for a MimicWatcherEntityEntity that
 * passes m_6084_. If one is found, it is timed and checked against nearby players. Otherwise stale
 * map entries are pruned and, with a tiny chance, a new watcher is placed 30 blocks from a
 * randomly chosen player. WATCHER_SPAWN_TIMES is the state that spawning and removal share:
 * spawnWatcher records the m_46467_ value, checkWatcherDisappear reads it to enforce the 200
 * limit, and vaporDisappear emits particles before calling m_146870_. Only one watcher per level
 * is handled per tick, because the scan stops at its first match.
 */
package net.mcreator.mimicdisguise2;

import java.util.List;

import net.mcreator.mimicdisguise2.entity.MimicWatcherEntityEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MimicWatcherSpawnSystem {
    /**
     * The roll happens at most once per level per tick, and only on ticks with no watcher present.
     * So 1 / 0.00009 gives an expected wait of about 11,111 such ticks before the player checks
     * are even reached.
     */
    private static final double SPAWN_CHANCE = 0.00009D;
    /**
     * Radius of the circle around the chosen player from which the spawn column is picked; with an
     * angle of 0 the watcher lands at player x + 30, same z.
     */
    private static final double SPAWN_DISTANCE = 30.0D;
    /**
     * Compared in squared form (100) against m_20280_, so no square root is taken; any non-m_5833_
     * player at 10 blocks or closer triggers removal.
     */
    private static final double DISAPPEAR_DISTANCE = 10.0D;
    private static final long MAX_EXIST_TIME = 200L; // 10秒

    /**
     * Shared by the spawn roll, the player choice and the spawn angle.
     */
    private static final java.util.Random RANDOM = new java.util.Random();

    /**
     * One static map serves every level, since it is not keyed by level; entities are held here
     * until the prune loop or checkWatcherDisappear removes them.
     */
    private static final java.util.Map<MimicWatcherEntityEntity, Long> WATCHER_SPAWN_TIMES = new java.util.HashMap<>();

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase runs, so the logic executes once per level per tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Level level = event.level;
        if (level.m_5776_()) {
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // 檢查場上是否有 Watcher
        MimicWatcherEntityEntity watcher = null;
        // The scan stops at the first match, so if several watchers exist only that one is timed
        // and checked this tick.
        for (net.minecraft.world.entity.Entity entity : serverLevel.m_8583_()) {
            if (entity instanceof MimicWatcherEntityEntity mimicWatcher && mimicWatcher.m_6084_()) {
                watcher = mimicWatcher;
                break;
            }
        }

        if (watcher != null) {
            // 如遇場上存在舊 Watcher 且不在表中，補記錄
            WATCHER_SPAWN_TIMES.putIfAbsent(watcher, serverLevel.m_46467_());
            checkWatcherDisappear(serverLevel, watcher);
            // Returning here means no new watcher can spawn while one exists in this level.
            return;
        }

        // 無 Watcher 時，清理舊記錄
        java.util.Iterator<MimicWatcherEntityEntity> it = WATCHER_SPAWN_TIMES.keySet().iterator();
        // Entries are removed through the iterator so the map can shrink while being walked
        // without a ConcurrentModificationException.
        while (it.hasNext()) {
            MimicWatcherEntityEntity e = it.next();
            if (!e.m_6084_()) {
                it.remove();
            }
        }

        // nextDouble is in [0, 1), so this passes with probability 0.00009.
        if (RANDOM.nextDouble() >= SPAWN_CHANCE) {
            return;
        }

        // 有機會生成
        List<ServerPlayer> players = serverLevel.m_6907_();
        if (players.isEmpty()) {
            return;
        }

        // One player is picked uniformly; if that player fails the m_5833_ or m_7500_ check, the
        // attempt is dropped rather than retried with another player.
        ServerPlayer player = players.get(RANDOM.nextInt(players.size()));
        if (player.m_5833_() || player.m_7500_()) {
            return;
        }

        spawnWatcher(serverLevel, player);
    }

    /**
     * Picks a point on a 30-block circle and validates the column; every failing check silently
     * abandons the attempt.
     */
    private static void spawnWatcher(ServerLevel level, Player player) {
        double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
        double x = player.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE;
        double z = player.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE;

        int groundY = level.m_6924_(
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(x),
                (int) Math.floor(z)
        );

        // Example: x = 12.7, z = -3.2 floor to 12 and -4; Math.floor keeps negative coordinates in
        // the right block where a plain (int) cast would give -3.
        BlockPos groundPos = new BlockPos((int) Math.floor(x), groundY - 1, (int) Math.floor(z));
        BlockState ground = level.m_8055_(groundPos);
        BlockPos spawnPos = groundPos.m_7494_();

        // The checks that follow each return on failure; two cells above groundPos are tested, and
        // the watcher is placed into them at groundY.
        if (!ground.m_60804_(level, groundPos)) {
            return;
        }

        if (!level.m_8055_(spawnPos).m_60795_()) {
            return;
        }

        if (!level.m_8055_(spawnPos.m_7494_()).m_60795_()) {
            return;
        }

        if (level.m_6425_(spawnPos).m_76170_()) {
            return;
        }

        if (level.m_8055_(spawnPos).m_60713_(Blocks.f_49991_)
            || level.m_8055_(spawnPos.m_7494_()).m_60713_(Blocks.f_49991_)) {
            return;
        }

        EntityType<MimicWatcherEntityEntity> entityType = MimicDisguiseModEntities.MIMIC_WATCHER_ENTITY.get();
        if (entityType == null) {
            return;
        }

        MimicWatcherEntityEntity watcher = entityType.m_20615_(level);
        if (watcher == null) {
            return;
        }

        watcher.m_7678_(x, groundY, z, player.m_146908_(), 0.0F);
        watcher.m_21557_(true);

        // The spawn time is recorded only after a successful m_7967_, so a rejected entity never
        // enters the map.
        if (!level.m_7967_(watcher)) {
            return;
        }

        WATCHER_SPAWN_TIMES.put(watcher, level.m_46467_());
    }

    /**
     * Removes the watcher when its recorded time is 200 or more behind the current m_46467_ value,
     * or when a non-m_5833_ player is within 10 blocks; both paths call vaporDisappear and drop
     * the map entry.
     */
    private static void checkWatcherDisappear(ServerLevel level, MimicWatcherEntityEntity watcher) {
        if (!watcher.m_6084_()) {
            WATCHER_SPAWN_TIMES.remove(watcher);
            return;
        }

        // getOrDefault with the current time yields an age of 0 for an unrecorded watcher.
        long spawnTime = WATCHER_SPAWN_TIMES.getOrDefault(watcher, level.m_46467_());
        long now = level.m_46467_();

        // Example: a watcher recorded at 1000 is removed on the first check where now is 1200 or
        // later.
        if (now - spawnTime >= MAX_EXIST_TIME) {
            vaporDisappear(level, watcher);
            WATCHER_SPAWN_TIMES.remove(watcher);
            return;
        }

        double disappearDistanceSqr = DISAPPEAR_DISTANCE * DISAPPEAR_DISTANCE;

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) {
                continue;
            }

            if (player.m_20280_(watcher) <= disappearDistanceSqr) {
                vaporDisappear(level, watcher);
                WATCHER_SPAWN_TIMES.remove(watcher);
                return;
            }
        }
    }

    /**
     * Emits five bursts centred on half the watcher's m_20206_ above its m_20186_: 205 particles
     * of the first type at offsets 0, 0.25 and 0.65, and 60 of the second at 0 and 0.45. It then
     * calls m_146870_.
     */
    private static void vaporDisappear(ServerLevel level, MimicWatcherEntityEntity watcher) {
        double x = watcher.m_20185_();
        double y = watcher.m_20186_() + watcher.m_20206_() * 0.5D;
        double z = watcher.m_20189_();

        level.m_8767_(
                ParticleTypes.f_123796_,
                x,
                y,
                z,
                95,
                0.45D,
                0.75D,
                0.45D,
                0.035D
        );

        level.m_8767_(
                ParticleTypes.f_123796_,
                x,
                y + 0.25D,
                z,
                65,
                0.55D,
                0.55D,
                0.55D,
                0.025D
        );

        level.m_8767_(
                ParticleTypes.f_123796_,
                x,
                y + 0.65D,
                z,
                45,
                0.35D,
                0.65D,
                0.35D,
                0.020D
        );

        level.m_8767_(
                ParticleTypes.f_123762_,
                x,
                y,
                z,
                35,
                0.35D,
                0.50D,
                0.35D,
                0.012D
        );

        level.m_8767_(
                ParticleTypes.f_123762_,
                x,
                y + 0.45D,
                z,
                25,
                0.25D,
                0.55D,
                0.25D,
                0.008D
        );

        // The particles are sent before this call, so the positions read above are still the
        // watcher's.
        watcher.m_146870_();
    }
}
