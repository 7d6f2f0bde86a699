package net.mcreator.mimicdisguise2.procedures;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.mcreator.mimicdisguise2.MimicWatcherAttackSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Smart AI system to prevent mimic duplication and invalid mimic spawns
 */
@Mod.EventBusSubscriber
public class MimicSmartAI {

	// Track mimic entity types to prevent duplication
	private static final String MIMIC_ID = "mimic_disguise:mimic";
	private static final String HEROBRINE_ID = "mimic_disguise:herobrine";
	private static final String HEROBRINE_EVENT_ID = "mimic_disguise:herobrineevent";
	private static final String MIMIC_BUILDER_ID = "mimic_disguise:mimicbuilder";
	private static final String MIMIC_KILLER_ID = "mimic_disguise:mimic_killer";
	private static final String MIMIC_ARCHER_ID = "mimic_disguise:mimic_archer_entity";
	private static final String MIMIC_WATCHER_ID = "mimic_disguise:mimic_watcher_entity";
	private static final String MIMIC_FIGHT_ID = "mimic_disguise:mimic_fight";
	private static final String MIMIC_TRIDENT_ID = "mimic_disguise:mimic_trident_entity";

	/**
	 * Prevent duplicate mimic spawns
	 */
	@SubscribeEvent
	public static void onMobSpawn(EntityJoinLevelEvent event) {
		// Runs only on the server, where the level's entity list is scanned.
		if (!(event.getLevel() instanceof ServerLevel serverWorld)) return;
		if (!(event.getEntity() instanceof Mob entity)) return;

		ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		if (entityKey == null) return;

		String entityName = entityKey.toString();

		// Prevent duplicate mimic types
		if (entityName.equals(MIMIC_ID) || entityName.equals(HEROBRINE_ID) || 
		    entityName.equals(HEROBRINE_EVENT_ID) || entityName.equals(MIMIC_BUILDER_ID) || 
		    entityName.equals(MIMIC_KILLER_ID) || entityName.equals(MIMIC_ARCHER_ID) ||
		    entityName.equals(MIMIC_WATCHER_ID) || entityName.equals(MIMIC_FIGHT_ID) ||
		    entityName.equals(MIMIC_TRIDENT_ID)) {
			
			// Count existing entities of same type
			int count = 0;
			// The first live entity of the same type cancels the join, so a listed type cannot
			// join while one of it is alive in this level.
			for (Entity existingEntity : serverWorld.m_8583_()) {
				if (existingEntity.m_6084_() && existingEntity.m_6095_() == entity.m_6095_()) {
					count++;
					if (count >= 1) {
						event.setCanceled(true);
						return;
					}
				}
			}
			
			// Skip position validation for mimic builder
			if (entityName.equals(MIMIC_BUILDER_ID)) {
				return;
			}
		}

		// Prevent mimics from spawning in invalid locations
		if (entityName.equals(MIMIC_ID)) {
			// The feet block and the block above must both be air, giving two blocks of headroom.
			BlockPos spawnPos = entity.m_20183_();
			if (!serverWorld.m_8055_(spawnPos).m_60795_() || 
				!serverWorld.m_8055_(spawnPos.m_7494_()).m_60795_()) {
				event.setCanceled(true);
				return;
			}
			
			// Prevent mimics from spawning on problematic blocks
			BlockState blockAtSpawn = serverWorld.m_8055_(spawnPos);
			BlockState blockBelow = serverWorld.m_8055_(spawnPos.m_7495_());
			
			if (blockAtSpawn.m_60713_(Blocks.f_49991_) || blockBelow.m_60713_(Blocks.f_49991_)) {
				event.setCanceled(true);
				return;
			}
			
			// In water, only allow the spawn if a solid floor lies within 3 blocks below
			if (blockAtSpawn.m_60713_(Blocks.f_49990_) || blockBelow.m_60713_(Blocks.f_49990_)) {
				// Scans 1 to 3 blocks below the spawn. Any block that is neither air nor one of
				// the two checked block types counts as floor. Example: fluid at 1 and 2 below and
				// stone at 3 below lets the spawn through; air at 1 to 3 below cancels it.
				boolean foundSolidFloor = false;
				for (int i = 1; i <= 3; i++) {
					BlockState checkBlock = serverWorld.m_8055_(spawnPos.m_6625_(i));
					if (!checkBlock.m_60795_() && !checkBlock.m_60713_(Blocks.f_49990_) && !checkBlock.m_60713_(Blocks.f_49991_)) {
						foundSolidFloor = true;
						break;
					}
				}
				if (!foundSolidFloor) {
					event.setCanceled(true);
					return;
				}
			}
			
			// The nearest player must pass the advancement check
			Player closestPlayer = serverWorld.m_45930_(entity, 32);
			// With no player within 32 blocks, the advancement and tower checks are skipped and
			// the spawn goes ahead.
			if (closestPlayer != null) {
				if (!CopyskinplayerAdvancement.canRun(closestPlayer)) {
					event.setCanceled(true);
					return;
				}
				
				// Don't spawn while the player stands on a tower (air in the 4 blocks below)
				BlockPos playerPos = closestPlayer.m_20183_();
				// All four blocks under the player's block position must be air to cancel.
				// Anything else within 4 below lets the spawn through.
				if (serverWorld.m_46859_(playerPos.m_7495_()) && // Air below
					serverWorld.m_46859_(playerPos.m_6625_(2)) && // Air 2 below
					serverWorld.m_46859_(playerPos.m_6625_(3)) && // Air 3 below
					serverWorld.m_46859_(playerPos.m_6625_(4))) { // Air 4 below = tower
					event.setCanceled(true);
					return;
				}
			}
		}
	}

	/**
	 * Continuously manage existing mimics to prevent duplication and keep targets set
	 */
	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		// Counts restart at zero every tick, so at the end of each tick at most one live mob per
		// listed type remains in the level.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel serverWorld)) return;

		int mimicCount = 0;
		int herobrineCount = 0;
		int herobrineEventCount = 0;
		int builderCount = 0;
		int killerCount = 0;
		int archerCount = 0;
		int watcherCount = 0;
		int mimicFightCount = 0;
		int mimicTridentCount = 0;

		// The first live mob of a type in iteration order survives and every later one is
		// discarded, so which one remains depends on the level's entity order.
		for (Entity entity : serverWorld.m_8583_()) {
			if (!(entity instanceof Mob mob) || !mob.m_6084_()) continue;

			ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
			if (entityKey == null) continue;

			String entityName = entityKey.toString();
			
			// Remove every entity of a type beyond the first
			
			if (entityName.equals(MIMIC_BUILDER_ID)) {
				builderCount++;
				if (builderCount > 1) {
					mob.m_146870_(); // Remove duplicate builders
				}
			} else if (entityName.equals(MIMIC_ID)) {
				mimicCount++;
				if (mimicCount > 1) {
					mob.m_146870_(); // Remove duplicate regular mimics
				} else {
					// Ensure single mimic has a target
					Player targetPlayer = serverWorld.m_45930_(mob, 40.0D);
					// The surviving mimic takes the nearest player within 40 blocks who passes
					// both player-state checks. With no such player, its current target is left as
					// it is.
					if (targetPlayer != null && !targetPlayer.m_5833_() && !targetPlayer.m_7500_()) {
						if (mob.m_5448_() != targetPlayer) {
							mob.m_6710_(targetPlayer);
						}
					}
				}
			} else if (entityName.equals(HEROBRINE_ID)) {
				herobrineCount++;
				if (herobrineCount > 1) {
					mob.m_146870_();
				}
			} else if (entityName.equals(HEROBRINE_EVENT_ID)) {
				herobrineEventCount++;
				if (herobrineEventCount > 1) {
					mob.m_146870_();
				}
			} else if (entityName.equals(MIMIC_KILLER_ID)) {
				killerCount++;
				if (killerCount > 1) {
					mob.m_146870_();
				} else {
					try {
						if (MimicWatcherAttackSystem.isAttacking(mob)) {
							// Nothing to do here
						}
					} catch (Exception e) {
						// If check fails, do nothing
					}
				}
			} else if (entityName.equals(MIMIC_ARCHER_ID)) {
				archerCount++;
				if (archerCount > 1) {
					mob.m_146870_();
				} else {
					// Always ensure archer has a target from far away - makes it chase aggressively
					Player archerTarget = serverWorld.m_45930_(mob, 200.0D);
					// The archer's target is reassigned every tick from up to 200 blocks,
					// overriding whatever its own AI chose.
					if (archerTarget != null && archerTarget.m_6084_() && !archerTarget.m_5833_() && !archerTarget.m_7500_()) {
						// Force set target every tick to prevent losing aggro
						mob.m_6710_(archerTarget);
					}
				}
			} else if (entityName.equals(MIMIC_WATCHER_ID)) {
				watcherCount++;
				if (watcherCount > 1) {
					mob.m_146870_();
				}
			} else if (entityName.equals(MIMIC_FIGHT_ID)) {
				mimicFightCount++;
				if (mimicFightCount > 1) {
					mob.m_146870_();
				}
			} else if (entityName.equals(MIMIC_TRIDENT_ID)) {
				mimicTridentCount++;
				if (mimicTridentCount > 1) {
					mob.m_146870_();
				}
			}
		}
	}
}
