/*
 * Runs a night-time event per dimension. On a rare tick roll it places a frozen
 * HerobrineeventEntity 15 to 40 blocks from one player, records the triggering player in
 * EVENT_PLAYER, and turns every Monster within 320 blocks onto that player. While the entity
 * lives, each level tick keeps it frozen, advances its HerobrineLifetime counter, repeats the
 * monster targeting, and removes it after 400 ticks. A player who hits it also draws nearby
 * monsters onto themselves. EVENT_PLAYER is one static map shared by all dimensions, and it is
 * pruned only on ticks when the ticking level has no live event entity.
 */
package net.mcreator.mimicdisguise2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.mimicdisguise2.entity.HerobrineeventEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HerobrineMonsterAttackSystem {

    // Configuration
    private static final double SPAWN_CHANCE = 0.00009;
    /**
     * The spawn distance is drawn uniformly between MIN_SPAWN_DISTANCE and this value.
     */
    private static final double SPAWN_DISTANCE = 40.0;
    private static final double MIN_SPAWN_DISTANCE = 15.0;
    private static final double MONSTER_ATTACK_DISTANCE = 320.0;
    /**
     * Counted in calls to handleActiveHerobrine, which happen once per tick of the entity's level.
     */
    private static final int HEROBRINE_LIFETIME = 400;

    // Map: Key = UUID of the Herobrine, Value = UUID of the Player who triggered the event
    private static final Map<UUID, UUID> EVENT_PLAYER = new HashMap<>();

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // Check if ANY Herobrine exists in this dimension
        if (hasHerobrine(level)) {
            // While one exists, spawning is skipped for this level.
            handleActiveHerobrine(level);
            return;
        }

        // Cleanup tracking entries whose Herobrine no longer exists in this dimension
        cleanupInvalidPlayers(level);

        // No Herobrine exists; attempt to spawn one during night
        long time = level.m_46468_() % 24000L;
        // Time is taken modulo 24000, so only values from 13000 up to 22999 pass; for example, a
        // game time of 61000 gives 13000 and may spawn.
        if (time < 13000L || time >= 23000L) return;

        // Only spawn if random chance passes
        if (Math.random() >= SPAWN_CHANCE) return;

        // The first player in the level's list with m_6084_ true and neither m_5833_ nor m_7500_
        // is chosen; if there is none, nothing spawns.
        Player player = findPlayer(level);
        if (player == null) return;

        if (hasHerobrine(level)) return;

        Entity herobrine = spawnHerobrine(level, player);
        if (herobrine == null) return;

        // Bind this Herobrine to the player who triggered it
        EVENT_PLAYER.put(herobrine.m_20148_(), player.m_20148_());
        makeMonstersAttack(level, player);
    }

    private static void handleActiveHerobrine(ServerLevel level) {
        Entity herobrine = null;
        for (Entity entity : level.m_8583_()) {
            if (isHerobrine(entity) && entity.m_6084_()) {
                herobrine = entity;
                break;
            }
        }
        if (herobrine == null) return;

        // The counter is kept in the entity's persistent data and read back from there every tick.
        int timer = herobrine.getPersistentData().m_128451_("HerobrineLifetime");
        herobrine.getPersistentData().m_128405_("HerobrineLifetime", ++timer);

        // The resets done in spawnHerobrine are repeated on every tick, so any change to these
        // values between ticks is undone.
        herobrine.m_20334_(0, 0, 0);
        herobrine.f_19812_ = false;

        if (herobrine instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
            mob.m_6858_(false);
            mob.m_21561_(false);
        }

        // getEventPlayer searches only this level's players, so no monsters are redirected while
        // the triggering player is in another dimension.
        Player player = getEventPlayer(level, herobrine.m_20148_());
        if (player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_()) {
            makeMonstersAttack(level, player);
        }

        // Starting from 0, the 400th tick brings the counter to 400 and removes the entity along
        // with its map entry.
        if (timer >= HEROBRINE_LIFETIME) {
            herobrine.m_146870_();
            // Remove the event mapping when it vanishes
            EVENT_PLAYER.remove(herobrine.m_20148_());
        }
    }

    // ============================================================ EVENT HANDLERS ============================================================

    @SubscribeEvent
    public static void onHerobrineHurt(LivingHurtEvent event) {
        // The attacker need not be the triggering player; only entities carrying the
        // HerobrineLifetime key, which spawnHerobrine always sets, qualify.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        Entity target = event.getEntity();
        if (!isHerobrine(target)) return;
        if (!target.getPersistentData().m_128441_("HerobrineLifetime")) return;

        if (target.f_19853_ instanceof ServerLevel level) {
            makeMonstersAttack(level, player);
        }
    }

    // ============================================================ HELPERS ============================================================

    private static Player findPlayer(ServerLevel level) {
        for (Player player : level.m_6907_()) {
            if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) continue;
            return player;
        }
        return null;
    }

    private static Player getEventPlayer(ServerLevel level, UUID herobrineUUID) {
        UUID playerUUID = EVENT_PLAYER.get(herobrineUUID);
        if (playerUUID == null) return null;

        for (Player player : level.m_6907_()) {
            if (player.m_20148_().equals(playerUUID)) {
                return player;
            }
        }
        return null;
    }

    private static Entity spawnHerobrine(ServerLevel level, Player player) {
        EntityType<HerobrineeventEntity> entityType = MimicDisguiseModEntities.HEROBRINEEVENT.get();
        if (entityType == null) return null;

        double angle = Math.random() * Math.PI * 2;
        // For example, a random value of 0.5 gives 15 + 0.5 × 25 = 27.5 blocks.
        double distance = MIN_SPAWN_DISTANCE + Math.random() * (SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);

        double spawnX = player.m_20185_() + Math.cos(angle) * distance;
        double spawnZ = player.m_20189_() + Math.sin(angle) * distance;

        // Only the floored column feeds the heightmap query; the entity keeps the unrounded X and
        // Z and takes its Y from the returned position.
        BlockPos groundPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos((int) Math.floor(spawnX), (int) Math.floor(player.m_20186_()), (int) Math.floor(spawnZ)));
        double spawnY = groundPos.m_123342_();

        Entity herobrine = entityType.m_20615_(level);
        if (herobrine == null) return null;

        herobrine.m_7678_(spawnX, spawnY, spawnZ, (float) (Math.random() * 360), 0);
        // Setting this key is what makes onHerobrineHurt accept hits on this entity.
        herobrine.getPersistentData().m_128405_("HerobrineLifetime", 0);

        if (herobrine instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_6710_(null);
            mob.m_21573_().m_26573_();
            mob.m_6858_(false);
            mob.m_21561_(false);
        }

        herobrine.m_20334_(0, 0, 0);
        herobrine.f_19812_ = false;

        // All setup is done before m_7967_ adds the entity, so it enters the level with these
        // values already applied.
        level.m_7967_(herobrine);
        return herobrine;
    }

    private static void makeMonstersAttack(ServerLevel level, Player player) {
        if (player == null || !player.m_6084_() || player.m_5833_() || player.m_7500_()) return;

        // m_20280_ is compared with the squared radius, 320 × 320 = 102400.
        double maxDistanceSqr = MONSTER_ATTACK_DISTANCE * MONSTER_ATTACK_DISTANCE;

        for (Entity entity : level.m_8583_()) {
            if (!(entity instanceof Monster monster)) continue;
            if (!monster.m_6084_() || isHerobrine(monster)) continue;
            if (monster.m_20280_(player) > maxDistanceSqr) continue;

            monster.m_6710_(player);
            monster.m_21561_(true);
            if (!monster.m_21525_()) {
                monster.m_21573_().m_5624_(player, 1.0);
            }
        }
    }

    private static boolean hasHerobrine(ServerLevel level) {
        for (Entity entity : level.m_8583_()) {
            if (isHerobrine(entity) && entity.m_6084_()) return true;
        }
        return false;
    }

    private static boolean isHerobrine(Entity entity) {
        return entity instanceof HerobrineeventEntity;
    }

    private static void cleanupInvalidPlayers(ServerLevel level) {
        // An entry is kept only if an entity with that UUID and m_6084_ true is found in some
        // level from level.m_7654_().m_129785_(); each entry scans every entity of every level.
        EVENT_PLAYER.entrySet().removeIf(entry -> {
            UUID herobrineUUID = entry.getKey();
            // If the Herobrine associated with this player no longer exists, remove the mapping
            for (ServerLevel anyLevel : level.m_7654_().m_129785_()) for (Entity entity : anyLevel.m_8583_()) {
                if (entity.m_20148_().equals(herobrineUUID) && entity.m_6084_()) {
                    return false; // Herobrine still alive, keep mapping
                }
            }
            return true; // Herobrine gone, remove mapping
        });
    }
}
