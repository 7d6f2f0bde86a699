/*
 * At the end of each player tick, now and then spawns a fighting mimic near a server-side player.
 * Each attempt passes through a chain of early returns. The chain checks for a server level, a
 * live non-spectator player, no mimic within 30 of the player's box, and a random roll. It then
 * needs a random offset inside a 30-block circle, sturdy ground under a fluid-free spot, and a
 * passed placement check. Only then is the mob initialised and added.
 */
package net.mcreator.mimicdisguise2.entity;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "mimic_disguise",
   bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class MimicFightSpawn {
   /**
    * The roll is made per player per tick, so a spawn happens about once every 11,000 ticks, over
    * nine minutes at 20 ticks per second, while no mimic is near.
    */
   private static final double SPAWN_CHANCE = 9.0E-5;
   private static final double SPAWN_RADIUS = 30.0;

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         Player player = event.player;
         if (!player.f_19853_.f_46443_) {
            if (!(player.f_19853_ instanceof ServerLevel serverLevel)) {
               return;
            }

            if (!player.m_6084_() || player.m_5833_()) {
               return;
            }

            // Only one mimic around a player at a time
            AABB searchArea = player.m_20191_().m_82400_(SPAWN_RADIUS);
            if (!serverLevel.m_45976_(MimicFightEntity.class, searchArea).isEmpty()) {
               return;
            }

            if (serverLevel.f_46441_.m_188500_() >= SPAWN_CHANCE) {
               return;
            }

            // Offsets run from -30 to 30 on each axis. Corners of that square lying outside the
            // circle are rejected, so 25,25 gives 1250, which is over 900. A rejected offset ends
            // the attempt rather than retrying.
            int offsetX = serverLevel.f_46441_.m_188503_(61) - 30;
            int offsetZ = serverLevel.f_46441_.m_188503_(61) - 30;
            if (offsetX * offsetX + offsetZ * offsetZ > 900) {
               return;
            }

            int x = player.m_20183_().m_123341_() + offsetX;
            int z = player.m_20183_().m_123343_() + offsetZ;
            // y is the top of the column by the height map that ignores leaves. The block below
            // must have a sturdy top face, and the spot itself must hold no fluid.
            int y = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos spawnPos = new BlockPos(x, y, z);
            if (!serverLevel.m_8055_(spawnPos.m_7495_()).m_60783_(serverLevel, spawnPos.m_7495_(), Direction.UP)) {
               return;
            }

            if (!serverLevel.m_6425_(spawnPos).m_76178_()) {
               return;
            }

            // The radius is checked again against the exact block centre, because the offset test
            // above was made from the player's block rather than the player's position.
            double distanceSquared = player.m_20275_(x + 0.5, y, z + 0.5);
            if (distanceSquared > 900.0) {
               return;
            }

            MimicFightEntity entity = MimicDisguiseModEntities.MIMIC_FIGHT.get().m_20615_(serverLevel);
            if (entity == null) {
               return;
            }

            entity.m_7678_(x + 0.5, y, z + 0.5, serverLevel.f_46441_.m_188501_() * 360.0F, 0.0F);
            // If the placement check fails, the new entity is dropped and never added.
            if (!serverLevel.m_45786_(entity)) {
               return;
            }

            // Spawn setup runs with NATURAL type and the local difficulty before the add, so the
            // mob enters the world already initialised.
            entity.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            serverLevel.m_7967_(entity);
         }
      }
   }
}
