/*
 * Spawns at most one frozen MimicKillerEntity per level near a player, with a small chance per
 * level tick. On the end phase of each server level tick, the code returns if any live killer
 * exists. Otherwise, a 0.00009 roll picks the first qualifying player and places a killer 30
 * blocks away at the heightmap surface, facing that player. When a player dies from a source whose
 * m_7639_ is a killer, that killer is discarded, which frees the level for another spawn.
 * isAttacking gives other code a type-checked view of a killer's state.
 */
package net.mcreator.mimicdisguise2;

import net.mcreator.mimicdisguise2.entity.MimicKillerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class MimicWatcherAttackSystem {

    /**
     * The roll runs once per level tick, only while no killer is alive, so about 11,111 such ticks
     * pass on average between spawns.
     */
    private static final double SPAWN_CHANCE = 0.00009D;
    private static final double SPAWN_DISTANCE = 30.0D;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        boolean killerExists = false;
        // Walks every entity in the level each tick, stopping at the first live killer.
        for (Entity e : level.m_8583_()) {
            if (e instanceof MimicKillerEntity && e.m_6084_()) {
                killerExists = true;
                break;
            }
        }

        if (killerExists) return;

        if (Math.random() >= SPAWN_CHANCE) return;

        Player target = null;
        // The first qualifying player in m_6907_ order is always the one chosen, not a random one.
        for (Player p : level.m_6907_()) {
            if (p.m_6084_() && !p.m_5833_() && !p.m_7500_()) {
                target = p;
                break;
            }
        }

        if (target == null) return;

        double angle = Math.random() * Math.PI * 2.0D;
        double spawnX = target.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE;
        double spawnZ = target.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE;

        // Only the heightmap column at spawnX and spawnZ decides the Y, taken from
        // MOTION_BLOCKING_NO_LEAVES.
        BlockPos groundPos = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(spawnX, target.m_20186_(), spawnZ)
        );

        double spawnY = groundPos.m_123342_();

        ResourceLocation id = new ResourceLocation("mimic_disguise", "mimic_killer");
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);

        // A type missing from the registry ends the attempt.
        if (type == null) return;

        Entity spawned = type.m_20615_(level);

        // An entity that is not a MimicKillerEntity is never configured or added.
        if (spawned instanceof MimicKillerEntity killer) {

            // The placement must come before lookAtPlayer, because the yaw and pitch are computed
            // from the killer's coordinates. The 0 rotation here is then overwritten.
            killer.m_7678_(spawnX, spawnY, spawnZ, 0.0F, 0.0F);

            // Everything is set before m_7967_, so the killer enters the level already configured
            // this way.
            killer.m_21557_(true);
            killer.m_6710_(null);

            killer.m_6858_(false);

            killer.m_20334_(0, 0, 0);

            killer.f_19812_ = false;

            lookAtPlayer(killer, target);

            level.m_7967_(killer);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Entity source = event.getSource().m_7639_();

        // Only the killer that dealt the killing blow is removed, so the killerExists check no
        // longer finds it.
        if (source instanceof MimicKillerEntity killer) {
            killer.m_146870_();
        }
    }


    /**
     * Same angle math as in MimicAlwaysLook, with no horizontal-distance floor and no look-control
     * call. For example, a player 30 blocks east (dx = 30, dz = 0) gives a yaw of -90.
     */
    private static void lookAtPlayer(MimicKillerEntity killer, Player player) {
        double dx = player.m_20185_() - killer.m_20185_();
        double dy = player.m_20188_() - killer.m_20188_();
        double dz = player.m_20189_() - killer.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, horizontalDistance) * 180.0 / Math.PI);

        pitch = Math.max(-90.0F, Math.min(90.0F, pitch));

        killer.m_146922_(yaw);
        killer.f_19859_ = yaw;

        killer.m_5616_(yaw);
        killer.f_20886_ = yaw;

        killer.m_146926_(pitch);
        killer.f_19860_ = pitch;
    }

    /**
     * Returns false for null and for anything that is not a MimicKillerEntity.
     */
    public static boolean isAttacking(Entity entity) {
        if (entity instanceof MimicKillerEntity killer) {
            return killer.isAttacking();
        }
        return false;
    }
}
