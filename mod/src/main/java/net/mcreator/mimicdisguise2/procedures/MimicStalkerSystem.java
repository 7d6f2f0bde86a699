/*
 * Runs a rare, server-side stalker event for players who pass CopyskinplayerAdvancement.canRun:
 * each end-phase player tick may spawn a mob tagged FastStalker 15 blocks in front of the player,
 * then updates every tagged living entity within 40 blocks. State lives only in each entity's
 * persistent data (FastStalker, LifeSpan, LifeTick), so entities found near several players are
 * processed once per player per tick. A tagged entity is removed after 600 ageing steps, kills and
 * vanishes on contact, stands still while any player in the world watches it, and otherwise chases
 * the player being processed.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.util.List;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class MimicStalkerSystem {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player == null || event.player.f_19853_.m_5776_())
            return;

        Player player = event.player;

        if (!CopyskinplayerAdvancement.canRun(player))
            return;

        Level world = player.f_19853_;

        // Small per-tick chance to spawn a stalker
        if (Math.random() < 0.00009) {
            spawnAdvancedMimic(player, (ServerLevel) world);
        }

        processMimicLogic(player, world);
    }

    private static void spawnAdvancedMimic(Player player, ServerLevel world) {
        Vec3 lookVec = player.m_20154_().m_82541_();

        double sx = player.m_20185_() + lookVec.f_82479_ * 15;
        double sy = player.m_20186_();
        double sz = player.m_20189_() + lookVec.f_82481_ * 15;

        // Math.floor, not an int cast, picks the block: sx = -3.2 gives -4, where truncation would
        // give -3.
        BlockPos spawnPos = new BlockPos((int) Math.floor(sx), (int) Math.floor(sy), (int) Math.floor(sz));

        // If m_46859_ is false for that block, the spawn is skipped for this tick.
        if (!world.m_46859_(spawnPos))
            return;

        Entity mimic = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mimic_disguise:mimic")).m_20615_(world);

        if (mimic != null) {
            // Spawned in front of the player, turned to face them
            mimic.m_7678_(sx, sy, sz, player.m_146908_() + 180, 0);

            mimic.getPersistentData().m_128379_("FastStalker", true);
            mimic.getPersistentData().m_128347_("LifeSpan", 0);
            world.m_7967_(mimic);
        }
    }

    private static void processMimicLogic(Player player, Level world) {
        List<? extends LivingEntity> mimics = world.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(40));

        for (LivingEntity mimic : mimics) {
            if (mimic.getPersistentData().m_128471_("FastStalker")) {
                Mob mimicMob = (mimic instanceof Mob) ? (Mob) mimic : null;
                double life = mimic.getPersistentData().m_128459_("LifeSpan");
                // LifeTick stops a second nearby player from ageing the same entity again in one
                // tick: the first call stores the time, the second sees it equal and leaves life
                // unchanged.
                if (mimic.getPersistentData().m_128459_("LifeTick") != world.m_46467_()) life++;
                mimic.getPersistentData().m_128347_("LifeTick", world.m_46467_());
                mimic.getPersistentData().m_128347_("LifeSpan", life);

                if (life >= 600) {
                    mimic.m_146870_();
                    continue;
                }

                // Closer than 1.6 blocks, the player takes 1000 damage and the stalker is removed.
                if (mimic.m_20270_(player) < 1.6) {
                    player.m_6469_(DamageSource.f_19318_, 1000);
                    mimic.m_146870_();
                    continue;
                }

                // Any player in the world freezes it, not just the one being processed.
                boolean isLooking = world.m_6907_().stream().anyMatch(watcher -> isPlayerLookingAt(watcher, mimic));
                double distance = mimic.m_20270_(player);

                if (isLooking) {
                    // Freeze while being watched
                    mimic.m_20334_(0, mimic.m_20184_().f_82480_, 0);
                    if (mimicMob != null) {
                        mimicMob.m_21573_().m_26573_();
                        mimicMob.m_6710_(null);
                    }
                } else {
                    if (mimicMob != null) {
                        mimicMob.m_6710_(player);
                        // Within 7 blocks it chases at 1.8, otherwise at 1.3.
                        double speed = (distance <= 7) ? 1.8 : 1.3;
                        mimicMob.m_21573_().m_5624_(player, speed);
                    }
                }
            }
        }
    }

    private static boolean isPlayerLookingAt(Player player, Entity target) {
        Vec3 eyePos = player.m_20299_(1.0f);
        Vec3 lookVec = player.m_20252_(1.0f);
        Vec3 toEntity = new Vec3(
                target.m_20185_() - eyePos.f_82479_,
                (target.m_20186_() + target.m_20206_() / 2.0) - eyePos.f_82480_,
                target.m_20189_() - eyePos.f_82481_
        ).m_82541_();

        // Aims at the target's mid-height; if both vectors are unit length, a dot product above
        // 0.65 means within about 49 degrees of the view line, and m_142582_ must also pass.
        return lookVec.m_82526_(toEntity) > 0.65 && player.m_142582_(target);
    }
}
