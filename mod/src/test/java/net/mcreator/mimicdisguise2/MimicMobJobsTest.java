/*
 * JUnit tests for the mimic mobs and their spawners, each run in a fresh flat world with one
 * logged-in player. Spawner handlers are called directly through spawnedBy with hand-made tick
 * events until one mob of the type joins; behaviour is then driven by server ticks and read from
 * blocks, equipment, targets, navigation and projectiles. Positions are checked with
 * horizontalDistance and aim with towardPlayer, and each lifetime is pinned by ticking to one
 * short of the removal and then once more.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.mimicdisguise2.entity.MimicArcherEntityEntity;
import net.mcreator.mimicdisguise2.entity.MimicEntity;
import net.mcreator.mimicdisguise2.entity.MimicFightEntity;
import net.mcreator.mimicdisguise2.entity.MimicFightSpawn;
import net.mcreator.mimicdisguise2.entity.MimicKillerEntity;
import net.mcreator.mimicdisguise2.entity.MimicTridentEntityEntity;
import net.mcreator.mimicdisguise2.entity.MimicWatcherEntityEntity;
import net.mcreator.mimicdisguise2.entity.MimicbuilderEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.mcreator.mimicdisguise2.procedures.MimicArcherSpawnSystem;
import net.mcreator.mimicdisguise2.procedures.MimicTridentSpawnSystem;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

class MimicMobJobsTest {
	private MinecraftServer server;
	private ServerLevel level;
	private ServerPlayer player;

	@BeforeEach
	void startServer() {
		ModLoader.load(Dist.CLIENT);
		server = new MinecraftServer().flatWorld();
		level = server.overworld();
		player = server.logIn("Steve");
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++)
			server.tick();
	}

	private <T extends Entity> List<T> all(Class<T> type) {
		// A 200 by 200 box around the origin, from -64 to 320 high.
		return level.m_45976_(type, new AABB(-100, -64, -100, 100, 320, 100));
	}

	/** Calls a spawner's handler, as the host would post its event, until its chance lets one mob of the type join. */
	private <T extends Entity> T spawnedBy(Runnable handler, Class<T> type) {
		// The loop stops once one exists; afterwards exactly one is required, so both no spawn and
		// a double spawn fail.
		for (int i = 0; i < 5_000_000 && all(type).isEmpty(); i++)
			handler.run();
		assertEquals(1, all(type).size());
		return all(type).get(0);
	}

	private double horizontalDistance(Entity entity) {
		// Ignores height: an entity at (30.5, 70, 0.5) is 30 from a player at (0.5, 64, 0.5).
		return Math.hypot(entity.m_20185_() - player.m_20185_(), entity.m_20189_() - player.m_20189_());
	}

	/** How straight the vector points from the entity at the player (1 = straight at). */
	private double towardPlayer(Entity entity, Vec3 direction) {
		// Measures from the entity's m_20182_ to the player's eye position from m_20299_(1.0F).
		return direction.m_82541_().m_82526_(player.m_20299_(1.0F).m_82546_(entity.m_20182_()).m_82541_());
	}

	private MimicbuilderEntity builderAt(double x) {
		MimicbuilderEntity builder = MimicDisguiseModEntities.MIMICBUILDER.get().m_20615_(level);
		builder.m_7678_(x, 64.0D, 0.5D, 0.0F, 0.0F);
		// m_7967_ must return true, so a builder the level refuses fails here rather than later.
		assertTrue(level.m_7967_(builder));
		return builder;
	}

	private void assertBlock(Block block, BlockPos pos) {
		assertSame(block, level.m_8055_(pos).m_60734_(), pos.toString());
	}

	private void assertHolds(LivingEntity mob, EquipmentSlot slot, Item item) {
		assertTrue(mob.m_6844_(slot).m_150930_(item), slot + " " + item);
	}

	@Test
	void builderBuildsTheRitualTotemOneBlockEachTenTicksThenGoes() {
		// Placed at x 20.5, farther from the player than the builder in the flee test.
		MimicbuilderEntity builder = builderAt(20.5D);
		// The checks cover fifteen blocks; at one block per ten ticks that is 150 of the 170
		// ticks.
		ticks(170);

		BlockPos center = new BlockPos(20, 64, 0);
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				assertBlock(Blocks.f_50074_, center.m_7918_(dx, 0, dz));
		for (int dx = -1; dx <= 1; dx += 2)
			for (int dz = -1; dz <= 1; dz += 2)
				assertBlock(Blocks.f_50174_, center.m_7918_(dx, 1, dz));
		assertBlock(Blocks.f_50134_, center.m_7494_());
		// The lower blocks use the same block types buildTotem in HerobrineJobsTest places; the
		// top spot gets Blocks.f_50083_.
		assertBlock(Blocks.f_50083_, center.m_6630_(2));
		assertTrue(builder.m_213877_());
	}

	@Test
	void builderFleesFromAPlayerWithin8AndHidesOnceNoneIsWithin20() {
		MimicbuilderEntity builder = builderAt(5.5D);
		ticks(2);

		// After two ticks its path leads more than 10 blocks further along +x, away from the
		// player, and nothing has been built at its spot.
		assertTrue(builder.m_21573_().destination().f_82479_ > builder.m_20185_() + 10.0D);
		assertBlock(Blocks.f_50016_, new BlockPos(5, 64, 0));
		assertFalse(builder.m_213877_());

		// With the player moved to x -20 none is within 20, and one tick removes the builder.
		player.setPos(-20.0D, 64.0D, 0.5D);
		server.tick();
		assertTrue(builder.m_213877_());
	}

	@Test
	void killerWaitsFrozenUntilLookedAtThenAttacksAndGoesAfterAKill() {
		MimicKillerEntity killer = spawnedBy(() -> MimicWatcherAttackSystem.onWorldTick(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level)),
				MimicKillerEntity.class);
		// Appears 30 blocks away horizontally, with m_21525_ set.
		assertEquals(30.0D, horizontalDistance(killer), 0.01D);
		assertTrue(killer.m_21525_());

		// The point mirrored through the player's eyes, so the player faces straight away from the
		// killer.
		Vec3 away = player.m_20299_(1.0F).m_82546_(killer.m_20299_(1.0F).m_82546_(player.m_20299_(1.0F)));
		player.m_7618_(EntityAnchorArgument.Anchor.EYES, away);
		ticks(150);
		assertNull(killer.m_5448_());

		player.m_7618_(EntityAnchorArgument.Anchor.EYES, killer.m_20299_(1.0F));
		// Once looked at, 140 ticks pass with no target and the 141st makes the player its target
		// with Items.f_42393_ in hand.
		ticks(140);
		assertNull(killer.m_5448_());
		server.tick();
		assertSame(player, killer.m_5448_());
		assertHolds(killer, EquipmentSlot.MAINHAND, Items.f_42393_);

		player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));
		// The player starts using Items.f_42740_ from the off hand, and one tick later the killer
		// holds Items.f_42396_ instead.
		player.m_6672_(InteractionHand.OFF_HAND);
		server.tick();
		assertHolds(killer, EquipmentSlot.MAINHAND, Items.f_42396_);

		// A killing blow from the killer removes it at once, with no tick in between.
		player.m_6469_(new DamageSource("mob", killer, killer), 100.0F);
		assertTrue(killer.m_213877_());
	}

	@Test
	void archerComesTargetingThePlayerCopiesItsStrongestBowShootsAtItAndLives400Ticks() {
		MimicArcherEntityEntity archer = spawnedBy(() -> MimicArcherSpawnSystem.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server)),
				MimicArcherEntityEntity.class);
		assertEquals(20.0D, horizontalDistance(archer), 0.01D);
		assertSame(player, archer.m_5448_());

		ItemStack powerBow = new ItemStack(Items.f_42411_);
		powerBow.m_41663_(Enchantments.f_44988_, 5);
		player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42411_));
		player.m_150109_().f_35974_.set(1, powerBow);
		// Slot 1 holds the bow with enchantment level 5 and slot 0 a plain one; the level read
		// back from the archer's hand shows it took the enchanted one, not the first slot.
		archer.m_6504_(player, 1.0F);
		assertEquals(5, EnchantmentHelper.m_44843_(Enchantments.f_44988_, archer.m_21205_()));
		AbstractArrow arrow = all(AbstractArrow.class).get(0);
		assertSame(archer, arrow.m_37282_());
		// The arrow belongs to the archer and points at the player's eyes within the 0.95 bound.
		assertTrue(towardPlayer(archer, arrow.m_20184_()) > 0.95D);

		// 398 ticks leave it, the 399th removes it.
		ticks(398);
		assertFalse(archer.m_213877_());
		server.tick();
		assertTrue(archer.m_213877_());
	}

	@Test
	void noSecondArcherComesWhileOneLives() {
		MimicArcherEntityEntity first = MimicDisguiseModEntities.MIMIC_ARCHER_ENTITY.get().m_20615_(level);
		first.m_7678_(10.5D, 64.0D, 0.5D, 0.0F, 0.0F);
		assertTrue(level.m_7967_(first));

		// With one archer placed by hand, a million handler calls add no second one.
		for (int i = 0; i < 1_000_000; i++)
			MimicArcherSpawnSystem.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
		assertEquals(List.of(first), all(MimicArcherEntityEntity.class));
	}

	@Test
	void fightArmsItselfThrowsEggsKeepsItsDistanceWithoutSwordAndGoesAfterAKill() {
		MimicFightEntity fight = spawnedBy(() -> MimicFightSpawn.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player)), MimicFightEntity.class);
		// Within 30 blocks, standing on a block that passes m_60783_ for its top face.
		assertTrue(fight.m_20270_(player) <= 30.0F);
		BlockPos ground = fight.m_20183_().m_7495_();
		assertTrue(level.m_8055_(ground).m_60783_(level, ground, Direction.UP));

		// Armour fills all four slots after 40 ticks, and both hands are filled 10 ticks later.
		ticks(40);
		assertHolds(fight, EquipmentSlot.HEAD, Items.f_42476_);
		assertHolds(fight, EquipmentSlot.CHEST, Items.f_42477_);
		assertHolds(fight, EquipmentSlot.LEGS, Items.f_42478_);
		assertHolds(fight, EquipmentSlot.FEET, Items.f_42479_);
		ticks(10);
		assertHolds(fight, EquipmentSlot.MAINHAND, Items.f_42430_);
		assertHolds(fight, EquipmentSlot.OFFHAND, Items.f_42747_);

		// In the game its NearestAttackableTargetGoal picks the player; the stand-in runs no goals.
		fight.m_6710_(player);
		// With the player 10 blocks along +x, one tick throws an egg from the mimic toward the
		// player, and its hit leaves health at 19.
		player.setPos(fight.m_20185_() + 10.0D, fight.m_20186_(), fight.m_20189_());
		server.tick();
		ThrownEgg egg = all(ThrownEgg.class).get(0);
		assertSame(fight, egg.m_37282_());
		assertTrue(towardPlayer(fight, egg.m_20184_()) > 0.95D);
		server.projectileHit(egg, player);
		assertEquals(19.0F, player.m_21223_());

		fight.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		// With its main hand emptied and the player 5 blocks along +x, its path leads more than 4
		// blocks along -x.
		player.setPos(fight.m_20185_() + 5.0D, fight.m_20186_(), fight.m_20189_());
		server.tick();
		assertTrue(fight.m_21573_().destination().f_82479_ < fight.m_20185_() - 4.0D);

		ticks(20);
		Snowball snowball = all(Snowball.class).get(0);
		// A snowball exists after 20 more ticks, and its hit on a player at health 1 removes the
		// mimic.
		player.setHealth(1.0F);
		server.projectileHit(snowball, player);
		assertTrue(fight.m_213877_());
	}

	@Test
	void tridentMimicThrowsItsLoyalTridentTakesItBackAndLives400Ticks() {
		MimicTridentEntityEntity mimic = spawnedBy(() -> MimicTridentSpawnSystem.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server)),
				MimicTridentEntityEntity.class);
		assertEquals(20.0D, horizontalDistance(mimic), 0.01D);
		// Its main-hand item carries Enchantments.f_44955_ at level 3.
		assertEquals(3, EnchantmentHelper.m_44843_(Enchantments.f_44955_, mimic.m_21205_()));

		mimic.m_6504_(player, 1.0F);
		// Throwing empties its main hand and puts a ThrownTrident it owns into the world.
		assertTrue(mimic.m_21205_().m_41619_());
		ThrownTrident trident = all(ThrownTrident.class).get(0);
		assertSame(mimic, trident.m_37282_());

		// A wall two ticks along its flight, where it lands.
		Vec3 wall = trident.m_20182_().m_82549_(trident.m_20184_().m_82490_(2.0D));
		level.putBlock(new BlockPos(wall.f_82479_, wall.f_82480_, wall.f_82481_), Blocks.STONE.m_49966_());
		ticks(2);
		assertTrue(trident.m_20096_());
		int ticked = 2;
		// ticked counts server ticks since the throw, starting with the two already run, and keeps
		// ticking up to 60 until the main hand fills.
		for (; ticked < 60 && mimic.m_21205_().m_41619_(); ticked++)
			server.tick();
		assertTrue(trident.m_213877_());
		assertHolds(mimic, EquipmentSlot.MAINHAND, Items.f_42713_);

		// 398 - ticked brings the total since the throw to 398: a return after 10 loop ticks gives
		// ticked 12 and 386 more ticks. The 399th removes it.
		ticks(398 - ticked);
		assertFalse(mimic.m_213877_());
		server.tick();
		assertTrue(mimic.m_213877_());
	}

	@Test
	void watcherAppearsOnSolidGroundAndVanishesInCloudNearAPlayerOrAfter200Ticks() {
		Runnable handler = () -> MimicWatcherSpawnSystem.onLevelTick(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		MimicWatcherEntityEntity watcher = spawnedBy(handler, MimicWatcherEntityEntity.class);
		assertEquals(30.0D, horizontalDistance(watcher), 0.01D);
		// 30 blocks away horizontally, above a block whose state reports blocksMotion.
		assertTrue(level.m_8055_(watcher.m_20183_().m_7495_()).blocksMotion());

		player.setPos(watcher.m_20185_() + 5.0D, watcher.m_20186_(), watcher.m_20189_());
		// A player 5 blocks away makes one handler call remove it and record a particle line
		// starting with cloud.
		handler.run();
		assertTrue(watcher.m_213877_());
		assertTrue(level.particles.stream().anyMatch(line -> line.startsWith("cloud")));

		player.setPos(0.5D, 64.0D, 0.5D);
		MimicWatcherEntityEntity next = spawnedBy(handler, MimicWatcherEntityEntity.class);
		// The second one survives 200 server ticks and goes on the 201st.
		ticks(200);
		assertFalse(next.m_213877_());
		server.tick();
		assertTrue(next.m_213877_());
	}

	@Test
	void watchingMimicAppears30AwayFrozenFacingThePlayerAndGoesAfter300Ticks() {
		Runnable handler = () -> MimicWatcherSystem.onWorldTick(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		MimicEntity mimic = spawnedBy(handler, MimicEntity.class);
		assertEquals(30.0D, horizontalDistance(mimic), 0.01D);
		assertTrue(mimic.m_21525_());
		// Its m_20154_ points at the player's eyes within the 0.99 bound, and m_21525_ is set.
		assertTrue(towardPlayer(mimic, mimic.m_20154_()) > 0.99D);
		// 299 ticks keep it, the 300th removes it.
		ticks(299);
		assertFalse(mimic.m_213877_());
		server.tick();
		assertTrue(mimic.m_213877_());

		mimic = spawnedBy(handler, MimicEntity.class);
		// Logging its player out removes it on the next tick.
		server.logOut(player);
		server.tick();
		assertTrue(mimic.m_213877_(), "goes when its player leaves");
	}
}
