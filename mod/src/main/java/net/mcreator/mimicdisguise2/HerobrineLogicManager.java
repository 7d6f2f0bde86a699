/*
 * On each server player tick, for players who pass CopyskinplayerAdvancement.canRun, this either
 * rolls a rare spawn of a HerobrineEntity near the player or drives one already in range. Each
 * spawned entity carries a mode flag in its persistent data, isStalking or isChasing, plus an
 * hbTimer. Every tick, updateHerobrineLogic reads those flags to decide whether the entity
 * vanishes when watched, wanders until noticed and then attacks, or counts down to removal.
 * isPlayerLookingAt supplies the view-cone test for both watched cases.
 */
package net.mcreator.mimicdisguise2;

import java.util.List;

import net.mcreator.mimicdisguise2.entity.HerobrineEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HerobrineLogicManager {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player != null && !event.player.f_19853_.m_5776_()) {

            Player player = event.player;

            // Check if player has advancement
            if (!CopyskinplayerAdvancement.canRun(player)) {
                return;
            }

            ServerLevel serverLevel = (ServerLevel) player.f_19853_;

            // The box is the player's bounding box grown by 64; only the first match is driven, so
            // any other entities in range are ignored for this player.
            List<HerobrineEntity> entities = serverLevel.m_45976_(HerobrineEntity.class, player.m_20191_().m_82400_(64));
            HerobrineEntity herobrine = entities.isEmpty() ? null : entities.get(0);

            if (herobrine == null) {
                // 0.009% chance to spawn Herobrine when not present
                double rand = Math.random();
                // At 0.00009 per tick the expected wait is about 11,111 ticks; the random roll is
                // tested before the position condition.
                if (rand < 0.00009 && (serverLevel.m_45527_(player.m_20183_()) || player.m_20186_() > 60)) {
                    trySpawnHerobrine(player, serverLevel);
                }
            } else {
                updateHerobrineLogic(player, herobrine, serverLevel);
            }
        }
    }

    private static void trySpawnHerobrine(Player player, ServerLevel world) {
        double typeRand = Math.random();
        double angle = Math.random() * Math.PI * 2;

        // Below 0.4 a stalker is placed 25 blocks out on the surface, from 0.4 to 0.7 a stalker is
        // placed beside a tagged block, and otherwise a chaser is placed 15 blocks out at the
        // player's height. An angle of π/2 gives cos 0 and sin 1, so the point lies straight along
        // +Z.
        if (typeRand < 0.4) {
            // 40% Stalking
            int rx = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * 25);
            int rz = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * 25);
            BlockPos spawnPos = world.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(rx, 0, rz));
            spawnAndSetup(world, spawnPos, player, "isStalking", true);
        } else if (typeRand < 0.7) {
            // 30% Stalking next to a tagged block near the player
            for (int i = 0; i < 10; i++) {
                // Up to 10 random offsets within ±15 on X and Z and ±2 on Y are tried; if none
                // finds a tagged block whose m_122012_ neighbour passes m_46859_, nothing spawns.
                BlockPos checkPos = player.m_20183_().m_7918_(Mth.m_216271_(world.f_46441_, -15, 15), Mth.m_216271_(world.f_46441_, -2, 2), Mth.m_216271_(world.f_46441_, -15, 15));
                if (world.m_8055_(checkPos).m_204336_(BlockTags.f_13106_)) {
                    BlockPos spawnPos = checkPos.m_122012_();
                    if (world.m_46859_(spawnPos)) {
                        spawnAndSetup(world, spawnPos, player, "isStalking", true);
                        return;
                    }
                }
            }
        } else {
            // 30% Jumpscare
            int rx = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * 15);
            int rz = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * 15);
            BlockPos spawnPos = new BlockPos(rx, (int) player.m_20186_(), rz);
            if (world.m_46859_(spawnPos)) {
                spawnAndSetup(world, spawnPos, player, "isChasing", false);
            }
        }
    }

    private static void spawnAndSetup(ServerLevel world, BlockPos pos, Player player, String tag, boolean noAi) {
        Entity entity = MimicDisguiseModEntities.HEROBRINE.get().m_20600_(world, null, null, null, pos, MobSpawnType.MOB_SUMMONED, false, false);
        if (entity instanceof HerobrineEntity hb) {
            hb.getPersistentData().m_128379_(tag, true);
            hb.getPersistentData().m_128347_("hbTimer", 0);
            // Only stalkers get m_21557_(true) and are turned toward player.m_20299_(1.0F);
            // chasers are left as spawned.
            if (noAi) {
                hb.m_21557_(true);
                hb.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20299_(1.0F));
            }
        }
    }

    private static void updateHerobrineLogic(Player player, HerobrineEntity hb, ServerLevel world) {
        boolean isChasing = hb.getPersistentData().m_128471_("isChasing");
        boolean isStalking = hb.getPersistentData().m_128471_("isStalking");

        // Removal past 55 blocks, or when m_6084_ is false for the player, is checked before any
        // mode.
        if (hb.m_20270_(player) > 55 || !player.m_6084_()) {
            hb.m_146870_();
            return;
        }

        if (isStalking) {
            // A stalker vanishes with particles when seen within the tight 0.96 threshold or when
            // the player comes within 10 blocks.
            if (isPlayerLookingAt(player, hb, 0.96) || hb.m_20270_(player) < 10) {
                world.m_8767_(ParticleTypes.f_123755_, hb.m_20185_(), hb.m_20186_() + 1, hb.m_20189_(), 10, 0.1, 0.1, 0.1, 0.05);
                hb.m_146870_();
            }
        } else if (!isChasing) {
            // This branch runs only for an entity with neither flag, since spawnAndSetup always
            // sets one. A new wander point within ±5 blocks of the player is chosen only when
            // navigation reports it is done.
            if (hb.m_21573_().m_26571_()) {
                hb.m_21573_().m_26519_(player.m_20185_() + (Math.random() - 0.5) * 10, hb.m_20186_(), player.m_20189_() + (Math.random() - 0.5) * 10, 0.5);
            }
            if (isPlayerLookingAt(player, hb, 0.8)) {
                hb.getPersistentData().m_128379_("isChasing", true);
                hb.m_21557_(false);
                ItemStack sword = player.m_21205_().m_41777_();
                if (!sword.m_41619_()) {
                    hb.m_8061_(EquipmentSlot.MAINHAND, sword);
                }
                hb.m_6710_(player);
            }
        } else {
            // The timer grows by one per call. An entity in range of two players is updated once
            // per player each tick, so it reaches 500 after 250 ticks.
            double timer = hb.getPersistentData().m_128459_("hbTimer") + 1;
            hb.getPersistentData().m_128347_("hbTimer", timer);
            if (timer > 500) hb.m_146870_();
        }
    }

    private static boolean isPlayerLookingAt(Player player, Entity target, double sensitivity) {
        Vec3 lookVec = player.m_20252_(1.0F).m_82541_();
        // The aim point is the target's Y plus half of m_20206_, taken from player.m_20188_(). For
        // unit vectors, a dot above 0.96 means within about 16° of the view line and above 0.8
        // within about 37°. m_142582_ must also pass.
        Vec3 direction = new Vec3(target.m_20185_() - player.m_20185_(), target.m_20186_() + target.m_20206_() / 2 - player.m_20188_(), target.m_20189_() - player.m_20189_()).m_82541_();
        return lookVec.m_82526_(direction) > sensitivity && player.m_142582_(target);
    }
}
