/*
 * Spawns a trident mimic near players and limits how long it lives. On the end phase of each
 * server tick, a per-player counter lets each player roll the spawn chance once every 20 ticks,
 * and only while no live trident mimic exists in any level. A spawned mimic targets that player,
 * and its UUID goes into LIFE_TIMERS, which the same tick handler advances and prunes. A mimic is
 * removed when its timer hits MAX_LIFETIME or when it kills a player.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.mimicdisguise2.entity.MimicTridentEntityEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.server.MinecraftServer;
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
public class MimicTridentSpawnSystem {

	/**
	 * Probability per roll; each player gets one roll per 20 ticks, so more online players means
	 * more rolls.
	 */
	private static final double SPAWN_CHANCE = 0.00009;
	private static final double SPAWN_DISTANCE = 20.0;
	/**
	 * In server ticks; a timer starting at 0 reaches 400 on the 400th tick after spawning, and the
	 * mimic is then removed.
	 */
	private static final int MAX_LIFETIME = 400;
	
	private static final Map<UUID, Integer> LIFE_TIMERS = new HashMap<>();
	private static final Map<UUID, Integer> SECOND_COUNTER = new HashMap<>();
	
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return;
		
		for (ServerLevel level : server.m_129785_()) {
			for (ServerPlayer player : level.m_6907_()) {
				UUID playerUUID = player.m_20148_();
				
				// Counts 1 to 19 and stores it; the 20th tick resets the count to 0 and falls
				// through to the spawn roll.
				int ticks = SECOND_COUNTER.getOrDefault(playerUUID, 0) + 1;
				if (ticks < 20) {
					SECOND_COUNTER.put(playerUUID, ticks);
					continue;
				}
				SECOND_COUNTER.put(playerUUID, 0);
				
				// Check ALL trident mimics in every level
				boolean hasTrident = hasTridentMimic(server);
				
				// Spawn chance per second per player
				if (!hasTrident && level.f_46441_.m_188500_() < SPAWN_CHANCE) {
					spawnTridentMimic(level, player);
				}
			}
		}
		
		// Lifetime management
		LIFE_TIMERS.entrySet().removeIf(entry -> {
			// Entries for mimics that are missing from every level or no longer alive are dropped
			// without touching any entity.
			Entity entity = findEntity(server, entry.getKey());
			if (entity == null || !entity.m_6084_()) return true;
			
			int lifeTicks = entry.getValue() + 1;
			if (lifeTicks >= MAX_LIFETIME) {
				entity.m_146870_();
				return true;
			}
			entry.setValue(lifeTicks);
			return false;
		});
		
		// Cleanup
		SECOND_COUNTER.keySet().removeIf(uuid -> server.m_6846_().m_11259_(uuid) == null);
	}
	
	private static void spawnTridentMimic(ServerLevel level, ServerPlayer player) {
		// Spawn 20 blocks away from player in random direction
		double angle = level.f_46441_.m_188500_() * Math.PI * 2;
		double x = player.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE;
		double z = player.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE;
		
		// Surface height, ignoring leaves
		int blockX = Mth.m_14107_(x);
		int blockZ = Mth.m_14107_(z);
		// The heightmap ignores leaves, so the mimic lands on the ground under a tree canopy
		// rather than on top of it.
		int blockY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockX, blockZ);
		
		MimicTridentEntityEntity mimic = new MimicTridentEntityEntity(MimicDisguiseModEntities.MIMIC_TRIDENT_ENTITY.get(), level);
		mimic.m_7678_(x, blockY, z, level.f_46441_.m_188501_() * 360.0f, 0.0f);
		mimic.m_6710_(player);
		
		// The timer is registered only if the level accepted the entity.
		if (level.m_7967_(mimic)) {
			LIFE_TIMERS.put(mimic.m_20148_(), 0);
		}
	}
	
	private static boolean hasTridentMimic(MinecraftServer server) {
		// Check entire world for trident mimics
		for (ServerLevel level : server.m_129785_()) {
			var entities = level.m_6443_(
				MimicTridentEntityEntity.class,
				new AABB(-30000000, -2048, -30000000, 30000000, 2048, 30000000),
				entity -> entity.m_6084_()
			);
			if (!entities.isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	private static Entity findEntity(MinecraftServer server, UUID uuid) {
		for (ServerLevel level : server.m_129785_()) {
			Entity entity = level.m_8791_(uuid);
			if (entity != null) return entity;
		}
		return null;
	}
	
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		
		Entity killer = event.getSource().m_7639_();
		if (!(killer instanceof MimicTridentEntityEntity)) return;
		
		// Remove mimic when it kills a player
		LIFE_TIMERS.remove(killer.m_20148_());
		killer.m_146870_();
	}
}
