/*
 * JUnit tests for the Herobrine events: each test builds a fresh flat world with one logged-in
 * player and drives the mod's handlers either through server ticks or by calling a handler
 * directly with a hand-made tick event. Chance-gated spawners are called in a loop by repeatUntil
 * until exactly one entity of the wanted type appears. The tests cover the totem ritual built by
 * buildTotem and set off by ritual, the logic manager's stalking and chasing Herobrines, the night
 * spawn that copies the player's gear, the cave stalker and the monster night that sends other
 * mobs at the player.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.mimicdisguise2.entity.HerobrineEntity;
import net.mcreator.mimicdisguise2.entity.HerobrineeventEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

class HerobrineJobsTest {
	private static final BlockPos GOLD = new BlockPos(5, 64, 5);
	/**
	 * Derived from GOLD by m_7494_; it holds the totem's centre block and is where the ritual
	 * click lands.
	 */
	private static final BlockPos NETHERRACK = GOLD.m_7494_();
	/**
	 * 400 by 400 blocks and -64 to 320 high, so all() also finds the zombie placed at (200, 64,
	 * 200).
	 */
	private static final AABB WORLD = new AABB(-200, -64, -200, 200, 320, 200);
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

	private <T extends Entity> List<T> all(Class<T> type) {
		return level.m_45976_(type, WORLD);
	}

	/** Repeats a chance-gated handler call until the entity it should bring exists. */
	private <T extends Entity> T repeatUntil(Class<T> type, int bound, Runnable handler) {
		// Stops once one exists, so a type already present means the handler never runs;
		// afterwards exactly one is required, so both no spawn and a double spawn fail the test.
		for (int i = 0; i < bound && all(type).isEmpty(); i++)
			handler.run();
		assertEquals(1, all(type).size());
		return all(type).get(0);
	}

	private void playerTick(Consumer<TickEvent.PlayerTickEvent> handler) {
		// Always the END phase and always this test's logged-in player.
		handler.accept(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
	}

	private void buildTotem(boolean allTorches) {
		// Fills a 3 by 3 layer of Blocks.f_50074_ centred on GOLD.
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++)
				level.putBlock(GOLD.m_7918_(x, 0, z), Blocks.f_50074_.m_49966_());
		for (int[] corner : new int[][] { { -1, -1 }, { 1, -1 }, { -1, 1 }, { 1, 1 } })
			if (allTorches || corner[0] + corner[1] != 2)
				level.putBlock(NETHERRACK.m_7918_(corner[0], 0, corner[1]), Blocks.f_50174_.m_49966_());
		level.putBlock(NETHERRACK, Blocks.f_50134_.m_49966_());
		// Clears the block above the centre so a rebuilt totem starts from the same state as the
		// first.
		level.putBlock(NETHERRACK.m_7494_(), Blocks.f_50016_.m_49966_());
	}

	private boolean ritual() {
		// Grants theforbiddenritual and puts Items.f_42409_ in slot 0 before the click; returns
		// whether the right-click on NETHERRACK was handled.
		player.m_8960_().m_135988_(server.m_129889_().m_136041_(new ResourceLocation("mimic_disguise", "theforbiddenritual")), "granted");
		player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42409_));
		return server.rightClickBlock(player, NETHERRACK);
	}

	private boolean chatHas(String line) {
		return player.chat().stream().map(Component::getString).anyMatch(line::equals);
	}

	private void lookAt(Entity entity) {
		player.m_7618_(EntityAnchorArgument.Anchor.EYES, entity.m_20299_(1.0F));
	}

	private void lookAwayFrom(Entity entity) {
		// Aims at the point mirrored through the player's eyes: eyes at (0, 65, 0) and an entity
		// at (10, 65, 0) give (-10, 65, 0), straight away.
		player.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20299_(1.0F).m_82549_(player.m_20299_(1.0F).m_82546_(entity.m_20299_(1.0F))));
	}

	@Test
	void totemRitualSummonsHerobrineForSixHundredTicks() {
		buildTotem(true);

		assertTrue(ritual());

		assertSame(Blocks.f_50136_, level.m_8055_(NETHERRACK).m_60734_());
		assertSame(Blocks.f_50084_, level.m_8055_(NETHERRACK.m_7494_()).m_60734_());
		// 18000 is the same value the night-spawn tests later hand to m_8615_.
		assertEquals(18000L, level.m_46468_());
		assertEquals(5, all(LightningBolt.class).size());
		HerobrineEntity herobrine = all(HerobrineEntity.class).get(0);
		assertTrue(chatHas("[ HEROBRINE HAS BEEN SUMMONED ]"));
		assertTrue(chatHas("Herobrine joined the game"));
		assertTrue(player.hasEffect(MobEffects.f_19610_) && player.hasEffect(MobEffects.f_216964_) && player.hasEffect(MobEffects.f_19597_));
		assertTrue(player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("mimic_disguise", "summonherobrine"))).m_8193_());

		// 599 ticks leave Herobrine in the game; the 600th sends the leave message and removes it.
		for (int i = 0; i < 599; i++)
			server.tick();
		assertFalse(chatHas("Herobrine left the game"));
		server.tick();
		assertTrue(chatHas("Herobrine left the game"));
		assertTrue(herobrine.m_213877_());
	}

	@Test
	void ritualNeedsTheWholeTotemAndHappensOncePerWorld() {
		buildTotem(false);
		// With one corner missing the click is not handled and the centre block stays as it was.
		assertFalse(ritual());
		assertSame(Blocks.f_50134_, level.m_8055_(NETHERRACK).m_60734_());

		buildTotem(true);
		assertTrue(ritual());
		all(HerobrineEntity.class).get(0).m_146870_();
		buildTotem(true);
		// A second full ritual after the first Herobrine is gone changes nothing: the centre
		// block, the five bolts from the first ritual and the empty Herobrine list show it happens
		// once per world.
		ritual();

		assertSame(Blocks.f_50134_, level.m_8055_(NETHERRACK).m_60734_());
		assertEquals(5, all(LightningBolt.class).size());
		assertTrue(all(HerobrineEntity.class).isEmpty());
	}

	@Test
	void logicSpawnsHerobrineNearTheGatedPlayerAndStalkerVanishesWhenLookedAt() {
		HerobrineEntity stalker = null;
		for (int i = 0; i < 20 && stalker == null; i++) {
			// Each round waits for one Herobrine; ones without isStalking are removed so the next
			// repeatUntil can again require exactly one, and twenty rounds bound the search.
			HerobrineEntity herobrine = repeatUntil(HerobrineEntity.class, 2_000_000, () -> playerTick(HerobrineLogicManager::onPlayerTick));
			assertTrue(herobrine.m_20270_(player) < 64);
			if (herobrine.getPersistentData().m_128471_("isStalking"))
				stalker = herobrine;
			else
				herobrine.m_146870_();
		}
		assertNotNull(stalker);

		lookAwayFrom(stalker);
		// Looking away keeps it; looking at it and one more handler call removes it.
		playerTick(HerobrineLogicManager::onPlayerTick);
		assertFalse(stalker.m_213877_());
		lookAt(stalker);
		playerTick(HerobrineLogicManager::onPlayerTick);
		assertTrue(stalker.m_213877_());
	}

	@Test
	void untaggedHerobrineChasesWithThePlayersItemOnceLookedAt() {
		player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42430_));
		// Spawned directly rather than by the manager, at (20, 64, 0).
		HerobrineEntity herobrine = MimicDisguiseModEntities.HEROBRINE.get().m_20600_(level, null, null, null, new BlockPos(20, 64, 0), MobSpawnType.NATURAL, false, false);

		lookAwayFrom(herobrine);
		playerTick(HerobrineLogicManager::onPlayerTick);
		assertFalse(herobrine.getPersistentData().m_128471_("isChasing"));
		lookAt(herobrine);
		playerTick(HerobrineLogicManager::onPlayerTick);

		// Once looked at it is tagged isChasing, holds the same item as the player's slot 0 and
		// targets the player.
		assertTrue(herobrine.getPersistentData().m_128471_("isChasing"));
		assertSame(Items.f_42430_, herobrine.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
		assertSame(player, herobrine.m_5448_());
	}

	@Test
	void nightHerobrineSpawnsOnGroundWithThePlayersGear() {
		Item[] armour = { Items.f_42479_, Items.f_42478_, Items.f_42477_, Items.f_42476_ };
		for (int i = 0; i < armour.length; i++)
			player.m_150109_().armor.set(i, new ItemStack(armour[i]));
		ItemStack sword = new ItemStack(Items.f_42393_);
		sword.m_41663_(Enchantments.f_44977_, 5);
		// The sword sits in slot 4 of f_35974_ and the later item in slot 7, and both reach
		// Herobrine's main hand.
		player.m_150109_().f_35974_.set(4, sword);
		level.m_8615_(18000L);

		HerobrineEntity herobrine = repeatUntil(HerobrineEntity.class, 2_000_000, () -> playerTick(HerobrineSpawnSystem::onPlayerTick));

		// Placed 30 blocks from the player within 1.5, at y 64 and on the ground.
		assertEquals(30.0D, herobrine.m_20270_(player), 1.5D);
		assertEquals(64.0D, herobrine.m_20186_());
		assertTrue(herobrine.m_20096_());
		for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD))
			assertTrue(ItemStack.m_41728_(player.m_6844_(slot), herobrine.m_6844_(slot)), slot.name());
		assertTrue(ItemStack.m_41728_(sword, herobrine.m_6844_(EquipmentSlot.MAINHAND)));

		player.m_150109_().f_35974_.set(7, new ItemStack(Items.f_42436_));
		// One more handler call after a new item appears in slot 7 updates the main hand of the
		// Herobrine already spawned.
		playerTick(HerobrineSpawnSystem::onPlayerTick);
		assertSame(Items.f_42436_, herobrine.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
	}

	@Test
	void caveStalkerStaresFromTwentyAwayAndGoesNearOrAfterItsTime() {
		player.setPos(0.5D, 30.0D, 0.5D);
		Supplier<HerobrineEntity> spawn = () -> repeatUntil(HerobrineEntity.class, 5_000_000, () -> playerTick(HerobrineStalkerSystem::onPlayerTick));

		HerobrineEntity stalker = spawn.get();
		// Exactly 20 blocks away within 0.001, and tagged isStalker.
		assertEquals(20.0D, stalker.m_20270_(player), 1.0E-3D);
		assertTrue(stalker.getPersistentData().m_128471_("isStalker"));
		// Moving the player to 9 blocks from it removes it on the next handler call.
		player.setPos(stalker.m_20185_() + 9.0D, 30.0D, stalker.m_20189_());
		playerTick(HerobrineStalkerSystem::onPlayerTick);
		assertTrue(stalker.m_213877_());

		player.setPos(0.5D, 30.0D, 0.5D);
		stalker = spawn.get();
		// After a fresh one appears, 99 further calls leave it and the 100th removes it.
		for (int i = 0; i < 99; i++)
			playerTick(HerobrineStalkerSystem::onPlayerTick);
		assertFalse(stalker.m_213877_());
		playerTick(HerobrineStalkerSystem::onPlayerTick);
		assertTrue(stalker.m_213877_());
	}

	@Test
	void monsterNightHerobrineSetsMonstersOnThePlayerAndGoesAfterItsTime() {
		Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
		zombie.setPos(200.0D, 64.0D, 200.0D);
		level.m_7967_(zombie);
		Runnable worldTick = () -> HerobrineMonsterAttackSystem.onWorldTick(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));

		for (int i = 0; i < 200_000; i++)
			worldTick.run();
		assertTrue(all(HerobrineeventEntity.class).isEmpty());

		level.m_8615_(18000L);
		HerobrineeventEntity herobrine = repeatUntil(HerobrineeventEntity.class, 2_000_000, worldTick);
		double distance = herobrine.m_20270_(player);
		assertTrue(distance >= 14.0D && distance <= 41.0D, "distance " + distance);
		assertTrue(herobrine.m_21525_());
		// The zombie far away at (200, 64, 200) already targets the player once Herobrine appears.
		assertSame(player, zombie.m_5448_());

		server.tick();
		zombie.m_6710_(null);
		// Clearing the zombie's target and running a server tick gives it the player again, so the
		// effect holds while Herobrine stays.
		server.tick();
		assertSame(player, zombie.m_5448_());
		for (int i = 0; i < 397; i++)
			worldTick.run();
		assertFalse(herobrine.m_213877_());
		worldTick.run();
		assertTrue(herobrine.m_213877_());
	}
}
