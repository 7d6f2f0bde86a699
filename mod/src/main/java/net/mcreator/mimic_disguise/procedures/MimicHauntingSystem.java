/*
 * Runs on each server-side player tick: it rarely spawns a mimic twenty blocks away, then always
 * updates every mimic near that player. onPlayerTick checks the end phase, the server side and
 * CopyskinplayerAdvancement.canRun, rolls the spawn chance and then calls processMimicLogic. Each
 * mimic keeps its state in persistent data. WaitingToBeSeen holds a new mimic still until
 * isPlayerLooking accepts it, and MimicLifeTimer with MimicLifeTick counts its age.
 */
package net.mcreator.mimic_disguise.procedures;

import java.util.List;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

@Mod.EventBusSubscriber
public class MimicHauntingSystem {

	/**
	 * Takes the dot product of the m_20252_ vector with the normalised offset from the m_20299_
	 * point to the entity, raised by half of m_20206_, and passes above 0.7; a lower threshold
	 * would accept a wider cone.
	 */
	private static boolean isPlayerLooking(Player player, Entity entity) {
		Vec3 eyePos = player.m_20299_(1.0F);
		Vec3 lookVec = player.m_20252_(1.0F);

		Vec3 toEntity = new Vec3(
				entity.m_20185_() - eyePos.f_82479_,
				(entity.m_20186_() + entity.m_20206_() / 2.0) - eyePos.f_82480_,
				entity.m_20189_() - eyePos.f_82481_
		).m_82541_();

		double dot = lookVec.m_82526_(toEntity);

		return dot > 0.7;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		if (event.player == null) return;

		// Only run on server
		if (event.player.f_19853_.m_5776_()) return;

		Player player = event.player;

		if (!CopyskinplayerAdvancement.canRun(player)) return;

		// Get level
		Level world = player.f_19853_;

		// 1 in 100,000 chance per tick to spawn a mimic far away.
		if (Math.random() < 0.00001) {
			// At 20 ticks per second, a 0.00001 chance works out to about one spawn per 100,000
			// ticks, roughly 83 minutes per qualifying player. The cast holds because client-side
			// calls returned above.
			spawnMimicFar(player, (ServerLevel) world);
		}

		// Process existing entities
		processMimicLogic(player, world);
	}

	private static void spawnMimicFar(Player player, ServerLevel world) {
		double angle = Math.random() * Math.PI * 2;
		double distance = 20; // Very far from the player (immersion).

		double rx = player.m_20185_() + Math.cos(angle) * distance;
		double rz = player.m_20189_() + Math.sin(angle) * distance;

		// Math.floor before the int cast keeps negative coordinates in the right block: -3.4
		// becomes -4, where a bare cast would give -3.
		BlockPos spawnPos = new BlockPos((int) Math.floor(rx), (int) Math.floor(player.m_20186_()), (int) Math.floor(rz));

		if (world.m_46859_(spawnPos)) {
			Entity mimic = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mimic_disguise:mimic")).m_20615_(world);

			if (mimic != null) {
				mimic.m_7678_(rx, player.m_20186_(), rz, 0.0F, 0.0F);
				mimic.getPersistentData().m_128379_("WaitingToBeSeen", true); // Stand still
				mimic.getPersistentData().m_128347_("MimicLifeTimer", 0);

				world.m_7967_(mimic);
			}
		}
	}

	private static void processMimicLogic(Player player, Level world) {
		// Find all mimics nearby (40 blocks radius)
		List<? extends LivingEntity> mimics = world.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(40));

		for (LivingEntity mimic : mimics) {
			ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(mimic.m_6095_());
			if (entityKey == null) continue;
			if (!entityKey.toString().equals("mimic_disguise:mimic")) continue;

			// This is a mimic - process it
			Mob mimicMob = (mimic instanceof Mob) ? (Mob) mimic : null;

			// LIFE TIMER
			double timer = mimic.getPersistentData().m_128459_("MimicLifeTimer");
			// The timer grows only once per distinct m_46467_ value. When two players near one
			// mimic both reach this loop while that value is unchanged, the second call finds it
			// already stored and leaves the timer alone.
			if (mimic.getPersistentData().m_128459_("MimicLifeTick") != world.m_46467_()) timer += 1;
			mimic.getPersistentData().m_128347_("MimicLifeTick", world.m_46467_());
			mimic.getPersistentData().m_128347_("MimicLifeTimer", timer);

			// 60 seconds = 1200 ticks. Lets just vanish instead of reaching you.
			if (timer >= 1200.0) {
				mimic.m_146870_();
				continue; // Move to next mimic
			}

			// COLLISION
			if (mimic.m_20270_(player) < 1.5) {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1));
				player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1));
				mimic.m_146870_();
				continue; // Move to next mimic
			}

			// VISIBILITY: Puesta en estado de espera
			if (mimic.getPersistentData().m_128471_("WaitingToBeSeen")) {
				// The flag is cleared once and never set again here, so a mimic that was seen
				// keeps its target after the player looks away. While it waits, its first and
				// third velocity components are zeroed every tick.
				if (isPlayerLooking(player, mimic)) {
					// SI SE MIRA: Empieza a correr
					mimic.getPersistentData().m_128379_("WaitingToBeSeen", false);
					if (mimicMob != null) {
						mimicMob.m_6710_(player);
					}
				} else {
					// SI NO SE MIRA: Quieto total
					mimic.m_20334_(0, mimic.m_20184_().f_82480_, 0);
					if (mimicMob != null) {
						mimicMob.m_6710_(null);
					}
				}
			}
		}
	}
}
