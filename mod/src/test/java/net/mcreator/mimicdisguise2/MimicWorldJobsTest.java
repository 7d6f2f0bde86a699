/*
 * Checks the mod's mimic behaviours on a flat-world server with one logged-in player, Steve: spawn
 * limits, which player a mimic faces, night lightning, the two hauntings, the stalker, the two
 * cave traps, the hallucination and the item thief. Each test gets a fresh mod load, server and
 * player from startServer, then either advances the server with tick() or feeds events straight
 * into a handler. Chance-based handlers are driven through until, and mimics() then finds what
 * they spawned near Steve.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.mimicdisguise2.entity.HerobrineEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.mcreator.mimicdisguise2.procedures.MimicHallucinationSystem;
import net.mcreator.mimicdisguise2.procedures.MimicStalkerSystem;
import net.mcreator.mimicdisguise2.procedures.Playmimic;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;

class MimicWorldJobsTest {
	/**
	 * Set anew by startServer before every test, so nothing one test spawns reaches the next
	 * through these fields.
	 */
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

	/**
	 * Builds the entity at the given coordinates without adding it to the level; tests that need
	 * the level's accept-or-refuse answer pass the result to the level call themselves.
	 */
	private <T extends Entity> T create(EntityType<T> type, double x, double y, double z) {
		T entity = type.m_20615_(level);
		entity.m_7678_(x, y, z, 0.0F, 0.0F);
		return entity;
	}

	private <T extends Entity> T join(EntityType<T> type, double x, double y, double z) {
		T entity = create(type, x, y, z);
		level.m_7967_(entity);
		return entity;
	}

	/**
	 * Retries call while done is false, at most 5,000,000 times, then asserts done, so a
	 * chance-based handler gets many tries yet one that never succeeds fails the test instead of
	 * hanging it; a one-in-a-thousand event is practically certain well within the cap.
	 */
	private static void until(BooleanSupplier done, Runnable call) {
		for (int i = 0; i < 5_000_000 && !done.getAsBoolean(); i++)
			call.run();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Only MIMIC-type mobs within 60 blocks of Steve's box that still count as living, so removed
	 * or dead mimics are skipped; callers take get(0).
	 */
	private List<Mob> mimics() {
		return level.m_6443_(Mob.class, player.m_20191_().m_82400_(60.0D), mob -> mob.m_6095_() == MimicDisguiseModEntities.MIMIC.get() && mob.m_6084_());
	}

	private TickEvent.PlayerTickEvent playerTick() {
		return new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
	}

	private static List<Double> at(Entity entity) {
		return List.of(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
	}

	/**
	 * Dots the normalised direction from the entity to the target with the entity's look vector;
	 * with both of unit length, a result above 0.99 means they point within about 8 degrees of
	 * each other.
	 */
	private static boolean facing(Entity entity, Entity target) {
		Vec3 to = target.m_20299_(1.0F).m_82546_(entity.m_20299_(1.0F)).m_82541_();
		return entity.m_20252_(1.0F).m_82526_(to) > 0.99D;
	}

	private static double horizontalDistance(Entity a, Entity b) {
		return Math.hypot(a.m_20185_() - b.m_20185_(), a.m_20189_() - b.m_20189_());
	}

	private boolean heard(String message, ChatFormatting color) {
		return player.chat().stream().anyMatch(line -> line.getString().equals(message) && ((MutableComponent) line).getStyle().contains(color));
	}

	@Test
	void modMobsFaceAPlayerAndSwitchBetweenTwoEvery40Ticks() {
		Mob mimic = join(MimicDisguiseModEntities.MIMIC.get(), 0.5D, 64.0D, 20.5D);
		server.tick();
		assertTrue(facing(mimic, player));

		ServerPlayer alex = server.logIn("Alex");
		alex.setPos(20.5D, 64.0D, 20.5D);
		// The mimic keeps facing Steve through 40 ticks after Alex joins and faces Alex on the
		// very next tick, so the switch falls exactly on the 41st.
		for (int tick = 0; tick < 40; tick++)
			server.tick();
		assertTrue(facing(mimic, player));
		server.tick();
		assertTrue(facing(mimic, alex));
	}

	@Test
	void oneMimicPerLevelOnFreeGroundNearAPlayerWhoCanRunAndOneModMobAtATime() {
		EntityType<?> mimic = MimicDisguiseModEntities.MIMIC.get();
		// The level's boolean answer shows refusal: y 62 is inside the ground, and once lava goes
		// in at y 63 the spot above it is refused as well.
		assertFalse(level.m_7967_(create(mimic, 5.5D, 62.0D, 5.5D)), "inside the ground");
		level.putBlock(new BlockPos(5, 63, 5), Blocks.f_49991_.m_49966_());
		assertFalse(level.m_7967_(create(mimic, 5.5D, 64.0D, 5.5D)), "over lava");
		// A player added to the level directly instead of logged in still blocks a mimic 5 blocks
		// away, for the reason the message names.
		ServerPlayer stranger = new ServerPlayer(server, level, "Alex");
		stranger.setPos(40.5D, 64.0D, 40.5D);
		level.m_7967_(stranger);
		assertFalse(level.m_7967_(create(mimic, 40.5D, 64.0D, 45.5D)), "near a player who cannot run");

		// Only one mod mob at a time: the killer is refused while the builder is there and
		// accepted after m_146870_ on the builder; the killer then gets the same call so the
		// mimics below meet no mod mob.
		Entity builder = join(MimicDisguiseModEntities.MIMICBUILDER.get(), 10.5D, 64.0D, 0.5D);
		Entity killer = create(MimicDisguiseModEntities.MIMIC_KILLER.get(), -10.5D, 64.0D, 0.5D);
		assertFalse(level.m_7967_(killer));
		builder.m_146870_();
		assertTrue(level.m_7967_(killer));
		killer.m_146870_();

		// A second mimic that joined while the first lay dying is removed once both live.
		Mob first = join(MimicDisguiseModEntities.MIMIC.get(), 0.5D, 64.0D, 10.5D);
		// Zero health lets the second mimic in while the first counts as dying; with 20 health
		// restored, one tick keeps the first, gives it Steve as target and removes the second.
		first.setHealth(0.0F);
		Mob second = create(MimicDisguiseModEntities.MIMIC.get(), 0.5D, 64.0D, -10.5D);
		assertTrue(level.m_7967_(second));
		first.setHealth(20.0F);
		server.tick();
		assertTrue(first.m_6084_());
		assertSame(player, first.m_5448_());
		assertTrue(second.m_213877_());
	}

	@Test
	void atNightAMimicFlashesAndIsGoneOrTurnsUnderAVisualLightningBolt() {
		level.m_8615_(18000L);
		BlockPos stood = new BlockPos(0, 64, 5);
		List<LightningBolt> bolts = List.of();
		// Up to 60 fresh mimics at (0.5, 64, 5.5) are each ticked until removed, stopping at the
		// first that leaves a lightning bolt, since a mimic may also vanish with only the flash.
		for (int attempt = 0; attempt < 60 && bolts.isEmpty(); attempt++) {
			Mob mimic = join(MimicDisguiseModEntities.MIMIC.get(), 0.5D, 64.0D, 5.5D);
			int flashes = level.particles.size();
			until(mimic::m_213877_, () -> MimicLogicHandler.onEntityTick(new LivingEvent.LivingTickEvent(mimic)));
			assertEquals(flashes + 1, level.particles.size());
			assertTrue(level.particles.get(flashes).startsWith("flash"));
			assertTrue(level.sounds.get(level.sounds.size() - 1).startsWith("minecraft:entity.lightning_bolt.thunder"));
			bolts = level.m_45976_(LightningBolt.class, mimic.m_20191_().m_82400_(1.0D));
		}
		// The single bolt stands on the mimic's block, x 0.5 and z 5.5 flooring to (0, 64, 5), is
		// only visual, and has no Herobrine beside it.
		assertEquals(1, bolts.size());
		assertTrue(level.m_45976_(HerobrineEntity.class, bolts.get(0).m_20191_().m_82400_(1.0D)).isEmpty(), "refused while the mimic lived");
		assertTrue(bolts.get(0).isVisualOnly());
		assertEquals(stood, bolts.get(0).m_20183_());
	}

	@Test
	void bothHauntingsShowAFrozenMimicThatChasesOnceSeenAndBlindsOnTouch() {
		haunt(net.mcreator.mimicdisguise2.procedures.MimicHauntingSystem::onPlayerTick);
		haunt(net.mcreator.mimic_disguise.procedures.MimicHauntingSystem::onPlayerTick);
	}

	private void haunt(Consumer<TickEvent.PlayerTickEvent> handler) {
		// Effects are cleared so the checks at the end prove this handler applied them; the pitch
		// of -90 is the unseen start, and the later turn toward the mimic's eyes is the seen case.
		player.removeAllEffects();
		player.m_146926_(-90.0F);
		until(() -> !mimics().isEmpty(), () -> handler.accept(playerTick()));
		Mob mimic = mimics().get(0);
		assertEquals(20.0D, horizontalDistance(mimic, player), 1.0D);
		// One handler call on an unseen mimic that was given motion must zero its x and z motion
		// and leave it without a target.
		mimic.m_20334_(0.3D, 0.0D, 0.3D);
		handler.accept(playerTick());
		assertEquals(List.of(0.0D, 0.0D), List.of(mimic.m_20184_().x, mimic.m_20184_().z));
		assertNull(mimic.m_5448_());

		player.m_7618_(EntityAnchorArgument.Anchor.EYES, mimic.m_20299_(1.0F));
		handler.accept(playerTick());
		assertSame(player, mimic.m_5448_());

		mimic.m_6021_(player.m_20185_() + 1.0D, player.m_20186_(), player.m_20189_());
		handler.accept(playerTick());
		assertTrue(player.hasEffect(MobEffects.f_19604_) && player.hasEffect(MobEffects.f_19610_));
		assertTrue(mimic.m_213877_());
	}

	@Test
	void theStalkerFreezesWhileWatchedRunsOtherwiseAndKillsOnTouch() {
		until(() -> !mimics().isEmpty(), () -> MimicStalkerSystem.onPlayerTick(playerTick()));
		Mob mimic = mimics().get(0);
		assertEquals(List.of(0.5D, 64.0D, 15.5D), at(mimic));
		assertNull(mimic.m_5448_());
		assertTrue(mimic.m_21573_().m_26571_());

		ServerPlayer alex = server.logIn("Alex");
		alex.setPos(0.5D, 64.0D, 30.5D);
		// With Alex at z 30.5 beyond the mimic, 400 server ticks must neither remove it, which per
		// the message needs its life to advance once per game tick however many players are near,
		// nor unfreeze it while one player watches.
		for (int tick = 0; tick < 400; tick++)
			server.tick();
		assertFalse(mimic.m_213877_(), "one tick of life a game tick, however many players are near");
		assertTrue(mimic.m_21573_().m_26571_(), "frozen while one of two players watches");
		server.logOut(alex);

		// Turning Steve's body and head by 180 with Alex gone leaves nobody watching, so Steve
		// becomes the target at speed 1.3; moving the mimic from z 15.5 to 6.5 raises that to 1.8,
		// and at z 1.5 the touch kills Steve.
		player.m_146922_(180.0F);
		player.m_5616_(180.0F);
		MimicStalkerSystem.onPlayerTick(playerTick());
		assertSame(player, mimic.m_5448_());
		assertEquals(1.3D, mimic.m_21573_().speed());
		mimic.m_6021_(0.5D, 64.0D, 6.5D);
		MimicStalkerSystem.onPlayerTick(playerTick());
		assertEquals(1.8D, mimic.m_21573_().speed());

		mimic.m_6021_(0.5D, 64.0D, 1.5D);
		MimicStalkerSystem.onPlayerTick(playerTick());
		assertFalse(player.m_6084_());
		assertTrue(mimic.m_213877_());
	}

	@Test
	void aBlockBrokenInACaveBringsAMimicThatMinesOrClearsItsWayAndPossessesOnTouch() {
		player.setPos(0.5D, 30.0D, 0.5D);
		level.putBlock(new BlockPos(0, 29, 0), Blocks.STONE.m_49966_());
		BlockPos broken = new BlockPos(3, 30, 0);
		level.putBlock(broken, Blocks.STONE.m_49966_());
		server.breakBlock(player, broken);
		BlockEvent.BreakEvent breaking = new BlockEvent.BreakEvent(level, broken, Blocks.STONE.m_49966_(), player);
		for (int i = 0; i < 1_000_000; i++)
			net.mcreator.mimicdisguise2.procedures.CaveMimicTrapSystem.onBlockBreak(breaking);
		server.tick();
		Mob mimic = mimics().get(0);
		assertSame(player, mimic.m_5448_());
		for (int tick = 0; tick < 400; tick++)
			server.tick();
		assertFalse(mimic.m_213877_(), "both trap systems count one chase tick a game tick");

		BlockPos between = new BlockPos(2, 30, 0);
		// With stone placed between mimic and Steve, the first update arms the mimic with a
		// netherite pickaxe at efficiency 5 and the second digs the block, recorded as progress 5,
		// 9, then -1.
		level.putBlock(between, Blocks.STONE.m_49966_());
		net.mcreator.mimicdisguise2.procedures.CaveMimicTrapSystem.onMimicUpdate(new LivingEvent.LivingTickEvent(mimic));
		ItemStack tool = mimic.m_6844_(EquipmentSlot.MAINHAND);
		assertTrue(tool.m_150930_(Items.NETHERITE_PICKAXE));
		assertEquals(5, EnchantmentHelper.m_44843_(Enchantments.BLOCK_EFFICIENCY, tool));
		net.mcreator.mimicdisguise2.procedures.CaveMimicTrapSystem.onMimicUpdate(new LivingEvent.LivingTickEvent(mimic));
		String at = mimic.getId() + " " + between + " ";
		assertEquals(List.of(at + 5, at + 9, at + -1), level.destroyProgress);
		assertTrue(level.m_46859_(between));
		// The cobblestone drop lies at the block's centre: (2, 30, 0) plus 0.5 on each axis gives
		// (2.5, 30.5, 0.5).
		ItemEntity drop = level.m_45976_(ItemEntity.class, mimic.m_20191_().m_82400_(3.0D)).get(0);
		assertEquals(List.of(2.5D, 30.5D, 0.5D), at(drop));
		assertTrue(drop.getItem().m_150930_(Items.COBBLESTONE));
		touch(mimic, net.mcreator.mimicdisguise2.procedures.CaveMimicTrapSystem::onMimicUpdate);

		player.setPos(-0.5D, 30.0D, -3.0D);
		level.putBlock(new BlockPos(-1, 29, -3), Blocks.STONE.m_49966_());
		// Unqualified, CaveMimicTrapSystem names the class in this test's own package, as nothing
		// imports it, so this half runs a second implementation; its mimic appears at (-0.5, 30,
		// -0.5), 2.5 blocks along z from Steve.
		until(() -> !mimics().isEmpty(), () -> CaveMimicTrapSystem.onBlockBreak(breaking));
		mimic = mimics().get(0);
		assertEquals(List.of(-0.5D, 30.0D, -0.5D), at(mimic));
		BlockPos ahead = new BlockPos(-1, 30, -2);
		level.putBlock(ahead, Blocks.STONE.m_49966_());
		int drops = level.m_45976_(ItemEntity.class, mimic.m_20191_().m_82400_(3.0D)).size();
		// This system clears the stone at (-1, 30, -2) in one update and adds no item entity
		// nearby.
		CaveMimicTrapSystem.onMimicUpdate(new LivingEvent.LivingTickEvent(mimic));
		assertTrue(level.m_46859_(ahead));
		assertEquals(drops, level.m_45976_(ItemEntity.class, mimic.m_20191_().m_82400_(3.0D)).size());
		touch(mimic, CaveMimicTrapSystem::onMimicUpdate);
	}

	private void touch(Mob mimic, Consumer<LivingEvent.LivingTickEvent> handler) {
		// Clearing effects and chat first means the checks can pass only through this touch, which
		// is the mimic set 1 block along x from Steve at his height.
		player.removeAllEffects();
		player.chat().clear();
		mimic.m_6021_(player.m_20185_() + 1.0D, player.m_20186_(), player.m_20189_());
		handler.accept(new LivingEvent.LivingTickEvent(mimic));
		assertTrue(player.hasEffect(MobEffects.f_19604_));
		assertTrue(heard("I have possessed you...", ChatFormatting.RED));
		assertTrue(mimic.m_213877_());
	}

	@Test
	void theHallucinationShowsAGlowingFakeThenOneBesideThePlayerThenNothing() {
		player.setPos(-0.5D, 64.0D, -0.5D);
		level.putBlock(new BlockPos(0, 70, 0), Blocks.STONE.m_49966_());
		until(() -> player.getPersistentData().m_128471_("InHallucination"), () -> MimicHallucinationSystem.onPlayerTick(playerTick()));
		Mob fake = mimics().get(0);
		assertTrue(fake.getPersistentData().m_128471_("IsFake"));
		assertEquals(List.of(-0.5D, 64.0D, 4.5D), at(fake));
		assertTrue(fake.hasEffect(MobEffects.f_19619_));
		assertTrue(player.hasEffect(MobEffects.f_19597_));
		assertTrue(facing(player, fake));

		// Each handler call must raise HalTimer or this loop does not end; by 105 the fake is gone
		// and one mimic stands 2.5 blocks from Steve horizontally, and once the flag clears the
		// timer reads 300 with no mimic left.
		while (player.getPersistentData().m_128459_("HalTimer") < 105.0D)
			MimicHallucinationSystem.onPlayerTick(playerTick());
		assertTrue(fake.m_213877_());
		List<Mob> beside = mimics();
		assertEquals(1, beside.size());
		assertEquals(2.5D, horizontalDistance(beside.get(0), player), 1.0E-6D);

		while (player.getPersistentData().m_128471_("InHallucination"))
			MimicHallucinationSystem.onPlayerTick(playerTick());
		assertEquals(300.0D, player.getPersistentData().m_128459_("HalTimer"));
		assertTrue(mimics().isEmpty());
	}

	@Test
	void theThiefTakesTheHeldItemAndGivesItBackOnTouchRelogAndDeath() {
		Mob thief = steal();
		assertTrue(thief.m_6844_(EquipmentSlot.MAINHAND).m_150930_(Items.f_42393_));
		assertSame(player, thief.m_5448_());
		Playmimic.onMimicTick(new LivingEvent.LivingTickEvent(thief));
		assertTrue(thief.m_20184_().m_82526_(thief.m_20182_().m_82546_(player.m_20182_())) > 0.0D, "runs away");
		thief.m_6021_(player.m_20185_() + 1.0D, player.m_20186_(), player.m_20189_());
		Playmimic.onMimicTick(new LivingEvent.LivingTickEvent(thief));
		assertTrue(player.m_21205_().m_150930_(Items.f_42393_));
		assertTrue(thief.m_213877_());

		thief = steal();
		server.logOut(player);
		assertTrue(thief.m_213877_());
		server.logIn(player);
		assertTrue(player.m_21205_().m_150930_(Items.f_42393_));

		thief = steal();
		// The thief leaves the level before Steve logs out and rejoins after he logs back in;
		// touching it must return the item once, leaving exactly one such stack in the inventory.
		level.leave(thief);
		server.logOut(player);
		server.logIn(player);
		assertTrue(level.m_7967_(thief));
		thief.m_6021_(player.m_20185_() + 1.0D, player.m_20186_(), player.m_20189_());
		Playmimic.onMimicTick(new LivingEvent.LivingTickEvent(thief));
		assertTrue(thief.m_213877_());
		assertEquals(1L, player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(Items.f_42393_)).count(), "given back once");

		thief = steal();
		// A fall-named damage source with no entities is refused, while 1000 damage from
		// DamageSource.f_19318_ kills the thief and puts the item back in Steve's hand.
		assertFalse(thief.m_6469_(new DamageSource("fall", null, null), 5.0F));
		thief.m_6469_(DamageSource.f_19318_, 1000.0F);
		assertFalse(thief.m_6084_());
		assertTrue(player.m_21205_().m_150930_(Items.f_42393_));
	}

	private Mob steal() {
		// Adds the item only when Steve's hand is empty; after each return he already holds it, so
		// no second copy is made and the given-back-once count stays meaningful.
		if (player.m_21205_().m_41619_())
			player.m_150109_().m_36054_(new ItemStack(Items.f_42393_));
		until(() -> player.m_21205_().m_41619_(), () -> Playmimic.onPlayerTick(playerTick()));
		return mimics().get(0);
	}
}
