/*
 * Once a second per player, the server tick may spawn one archer 20 blocks from that player, but
 * only when no live archer is found in the player's level. Each spawned archer's UUID goes into
 * LIFE_TIMERS. The end of every server tick advances those timers and discards an archer after
 * MAX_LIFETIME ticks, or drops the entry when the entity is gone or dead. A player killed by an
 * archer also removes that archer at once. Both maps are static and held only in memory, so the
 * timers are not saved.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.mimicdisguise2.entity.MimicArcherEntityEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class MimicArcherSpawnSystem {
    /**
     * Rolled once per player per second, not per tick, because of the SECOND_COUNTER gate.
     */
    private static final double SPAWN_CHANCE = 0.00009; // 0.009%
    private static final double SPAWN_DISTANCE = 20.0;
    /**
     * Counted in server ticks, one increment per end phase of ServerTickEvent.
     */
    private static final int MAX_LIFETIME = 400; // 20 Sekunden (20 Ticks/Sekunde)

    // UUID -> Überlebenszeit-Zähler
    private static final Map<UUID, Integer> LIFE_TIMERS = new HashMap<>();
    // UUID -> Sekunden-Counter
    private static final Map<UUID, Integer> SECOND_COUNTER = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Visits every loaded level and each player in it. The counter is keyed by UUID, so it
        // follows a player who moves between levels.
        for (ServerLevel level : ServerLifecycleHooks.getCurrentServer().m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                UUID playerUUID = player.m_20148_();

                // Zähle Sekunden
                int ticks = SECOND_COUNTER.getOrDefault(playerUUID, 0);
                ticks++;
                // The counter runs from 1 to 19 and skips the player. On the 20th tick it resets
                // to 0 and the archer check follows, so each player gets one roll per 20 ticks.
                if (ticks < 20) {
                    SECOND_COUNTER.put(playerUUID, ticks);
                    continue;
                }
                SECOND_COUNTER.put(playerUUID, 0); // Reset für nächste Sekunde

                // Prüfe, ob schon ein Archer existiert (egal zu welchem Spieler, in dieser Instanz)
                if (hasArcher(level)) continue;

                // Wahrscheinlichkeit prüfen
                if (level.f_46441_.m_188500_() < SPAWN_CHANCE) {
                    spawnArcher(level, player);
                }
            }
        }

        // Lebenszeit-Logik: jeden Entity prüfen
        LIFE_TIMERS.entrySet().removeIf(entry -> {
            // Looks the UUID up in every level, so an archer that changes level keeps its timer.
            // An entry is removed when no level has the entity or it is no longer alive.
            Entity entity = findEntity(entry.getKey());
            if (entity == null || !entity.m_6084_()) return true;
            int ticks = entry.getValue() + 1;
            // Example: an entry at 399 becomes 400 here, so the archer is discarded and its entry
            // dropped in the same pass.
            if (ticks >= MAX_LIFETIME) {
                entity.m_146870_();
                return true;
            }
            entry.setValue(ticks);
            return false;
        });
    }

    /**
     * Picks a random angle and places the archer on a circle of radius SPAWN_DISTANCE; angle 0
     * from x 100.3 gives x 120.3 with z unchanged. The height comes from the heightmap at the
     * floored column, ignoring leaves, so the archer is placed on the surface there.
     */
    private static void spawnArcher(ServerLevel level, ServerPlayer player) {
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        double x = player.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE;
        double z = player.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE;

        // Y sicher setzen, nicht im Block
        int blockX = Mth.m_14107_(x);
        int blockZ = Mth.m_14107_(z);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);
        double spawnY = y;
        MimicArcherEntityEntity archer = new MimicArcherEntityEntity(MimicDisguiseModEntities.MIMIC_ARCHER_ENTITY.get(), level);
        // Uses the exact, unfloored x and z, a random yaw and zero pitch.
        archer.m_7678_(x, spawnY, z, level.f_46441_.m_188501_() * 360F, 0);
        archer.m_6710_(player); // Ziel-Spieler
        level.m_7967_(archer);

        // Registers the new archer with a zero timer; the lifetime pass later in this same tick
        // counts its first tick.
        LIFE_TIMERS.put(archer.m_20148_(), 0);
    }

    // Prüft, ob schon ein MimicArcherEntityEntity in der Instanz existiert
    private static boolean hasArcher(ServerLevel level) {
        // AABB: alle Entities, eine grobe große Bounding Box
        return !level.m_6443_(
                MimicArcherEntityEntity.class,
                new AABB(-30_000_000, -2048, -30_000_000, 30_000_000, 2048, 30_000_000),
                e -> e.m_6084_()
        ).isEmpty();
    }

    // Entity anhand von UUID finden
    private static Entity findEntity(UUID uuid) {
        // With no running server this returns null, which makes the lifetime pass drop the entry.
        var server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        for (ServerLevel level : server.m_129785_()) {
            Entity ent = level.m_8791_(uuid);
            if (ent != null) return ent;
        }
        return null;
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        // Uses the entity the damage source credits as the attacker.
        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof MimicArcherEntityEntity)) return;

        UUID archerUUID = killer.m_20148_();
        // Dropped here directly. Otherwise the next lifetime pass would drop it once the archer is
        // no longer alive.
        LIFE_TIMERS.remove(archerUUID); // Aus Lebenszeit-Tracking entfernen
        killer.m_146870_(); // Archer wird entfernt
    }

}
