/*
 * Checks the mod's world pranks on a flat-world server with Steve logged in: torches turning into
 * redstone torches, fake advancement lines, a fake totem, lava evaporating, a whispered name,
 * lightning on a player kill and a timed creepy sign. callUntil returns whether its condition came
 * true instead of asserting, so a test can require both that a chance-based handler fires and that
 * it does not fire again within a bounded number of further calls. Unqualified handler names
 * resolve to classes in this test's own package and fully qualified ones to the procedures
 * package, so several tests run both versions.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.mimicdisguise2.procedures.FakeTotemSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModLoader;

class WorldPrankJobsTest {
	private MinecraftServer server;
	private ServerPlayer player;
	private ServerLevel level;

	@BeforeEach
	void startServer() {
		ModLoader.load(Dist.CLIENT);
		server = new MinecraftServer().flatWorld();
		player = server.logIn("Steve");
		level = server.overworld();
	}

	/** Makes the call up to max times, stopping once done; answers whether it got done. */
	private static boolean callUntil(int max, Runnable call, BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++)
			call.run();
		return done.getAsBoolean();
	}

	private static TickEvent.PlayerTickEvent end(ServerPlayer player) {
		return new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
	}

	private static List<String> lines(ServerPlayer player) {
		return player.chat().stream().map(Component::getString).toList();
	}

	/**
	 * getDeclaredField looks only at the object's own class, not its superclasses, so the named
	 * field must be declared there; setAccessible lets the value be read even when private.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	void placedTorchTurnsIntoRedstoneTorchWithSmokeAndSounds() {
		BlockPos pos = new BlockPos(2, 64, 0);
		// Each call places a standing torch anew until the spot holds the other block, so the
		// change may take many placements; the wall torch facing east must keep that facing after
		// its change.
		assertTrue(callUntil(1_000_000, () -> server.placeBlock(player, pos, Blocks.f_50081_.m_49966_()), () -> level.m_8055_(pos).m_60713_(Blocks.f_50174_)));
		BlockPos wall = new BlockPos(3, 64, 0);
		BlockState wallTorch = Blocks.f_50082_.m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.EAST);
		assertTrue(callUntil(1_000_000, () -> server.placeBlock(player, wall, wallTorch), () -> level.m_8055_(wall).m_60713_(Blocks.f_50123_)));

		assertEquals(Direction.EAST, level.m_8055_(wall).m_61143_(HorizontalDirectionalBlock.f_54117_));
		// Only the standing torch's spot is checked for the eight smoke particles and the two
		// sounds.
		assertTrue(level.particles.contains("smoke x8 at " + pos));
		assertTrue(level.sounds.containsAll(List.of("minecraft:block.fire.extinguish at " + pos, "minecraft:block.redstone_torch.burnout at " + pos)));
	}

	@Test
	void fakeAdvancementNamesVanillaOnesOfThePlayersDimensionNeverTwice() {
		TickEvent.LevelTickEvent overworldEnd = new TickEvent.LevelTickEvent(TickEvent.Phase.END, level);
		Runnable fake = () -> net.mcreator.mimicdisguise2.procedures.FakeAdvancementProcedure.onWorldTick(overworldEnd);
		// In the overworld Steve collects exactly 14 lines, all different, and 300,000 more calls
		// add none.
		assertTrue(callUntil(3_000_000, fake, () -> player.chat().size() == 14));
		assertFalse(callUntil(300_000, fake, () -> player.chat().size() > 14));
		assertEquals(14, new HashSet<>(lines(player)).size());
		assertTrue(lines(player).containsAll(List.of("Steve has made the advancement [Diamonds!]", "Steve has completed the challenge [Monsters Hunted]")));

		// Alex is created in the Nether and logged in, and the Nether level's handler gives him 11
		// lines.
		ServerPlayer alex = server.logIn(new ServerPlayer(server, server.getLevel(Level.NETHER), "Alex"));
		TickEvent.LevelTickEvent netherEnd = new TickEvent.LevelTickEvent(TickEvent.Phase.END, server.getLevel(Level.NETHER));
		assertTrue(callUntil(3_000_000, () -> net.mcreator.mimicdisguise2.procedures.FakeAdvancementProcedure.onWorldTick(netherEnd), () -> alex.chat().size() == 11));
		assertTrue(lines(alex).contains("Alex has completed the challenge [Return to Sender]"));

		// After Alex joins, one more overworld line does reach Steve, and it must be one of these
		// eight names; after a server tick, no further line comes within 3,000,000 calls.
		int before = player.chat().size();
		assertTrue(callUntil(3_000_000, () -> FakeAdvancementProcedure.onWorldTick(overworldEnd), () -> player.chat().size() > before));
		assertTrue(List.of("Steve has made the advancement [Monster Hunter]", "Steve has completed the challenge [Hero of the Village]",
				"Steve has completed the challenge [Return to Sender]", "Steve has made the advancement [Diamonds!]", "Steve has made the advancement [Beaconator]",
				"Steve has completed the challenge [Cover Me in Debris]", "Steve has made the advancement [Free the End]", "Steve has made the advancement [Postmortal]")
				.contains(lines(player).get(before)));
		server.tick();
		int afterTick = player.chat().size();
		assertFalse(callUntil(3_000_000, () -> FakeAdvancementProcedure.onWorldTick(overworldEnd), () -> player.chat().size() > afterTick));
	}

	@Test
	void fakeTotemPlaysOncePerWorldKeepingTheOffhand() {
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));
		TickEvent.PlayerTickEvent tick = end(player);
		// Runs until the level has recorded entity event 35 for Steve; the offhand item must be
		// unchanged afterwards.
		assertTrue(callUntil(1_000_000, () -> FakeTotemSystem.onPlayerTick(tick), () -> level.entityEvents.contains("Steve 35")));

		assertTrue(player.getOffhandItem().m_150930_(Items.f_42740_));
		// The world root gains mimic_fake_totem.dat, and no second entity event follows within
		// 300,000 calls.
		assertTrue(Files.exists(server.getWorldPath(LevelResource.ROOT).resolve("mimic_fake_totem.dat")));
		assertFalse(callUntil(300_000, () -> FakeTotemSystem.onPlayerTick(tick), () -> level.entityEvents.size() > 1));
	}

	@Test
	void lavaNearThePlayerEvaporatesAndTheProceduresVersionOncePerWorld() {
		// Lava goes at four spots; the run must clear (10, 59, -10) and (0, 69, 0) but leave (11,
		// 64, 0) and (0, 70, 0), one block beyond on x and on y respectively.
		BlockPos near = new BlockPos(10, 59, -10), above = new BlockPos(0, 69, 0), far = new BlockPos(11, 64, 0), high = new BlockPos(0, 70, 0);
		for (BlockPos pos : List.of(near, above, far, high))
			level.putBlock(pos, Blocks.f_49991_.m_49966_());
		TickEvent.PlayerTickEvent tick = end(player);
		assertTrue(callUntil(3_000_000, () -> LavaEvaporatorSystem.onPlayerTick(tick), () -> level.m_46859_(near)));

		assertTrue(level.m_46859_(above));
		assertTrue(level.m_8055_(far).m_60713_(Blocks.f_49991_) && level.m_8055_(high).m_60713_(Blocks.f_49991_));
		assertTrue(level.particles.contains("large_smoke x5 at " + near));
		assertTrue(level.sounds.contains("minecraft:block.fire.extinguish at " + near));

		// The procedures version clears lava once; after stopping and restarting the server on the
		// same world folder it no longer does, so its once-per-world limit survives the restart.
		level.putBlock(near, Blocks.f_49991_.m_49966_());
		assertTrue(callUntil(1_000_000, () -> net.mcreator.mimicdisguise2.procedures.LavaEvaporatorSystem.onPlayerTick(tick), () -> level.m_46859_(near)));
		Path world = server.getWorldPath(LevelResource.ROOT);
		server.stop();
		server = new MinecraftServer(world).flatWorld();
		ServerPlayer again = server.logIn("Steve");
		server.overworld().putBlock(near, Blocks.f_49991_.m_49966_());
		assertFalse(callUntil(300_000, () -> net.mcreator.mimicdisguise2.procedures.LavaEvaporatorSystem.onPlayerTick(end(again)), () -> server.overworld().m_46859_(near)));
	}

	@Test
	void whisperCallsThePlayerByNameInDarkRedBoldItalic() {
		TickEvent.PlayerTickEvent tick = end(player);
		// The same-package whisper reaches Steve once and not again in 3,000,000 calls; the
		// procedures version adds one more line for him and one for Alex, so its limit is per
		// player.
		assertTrue(callUntil(3_000_000, () -> MimicPersonalMessageSystem.onPlayerTick(tick), () -> player.chat().size() == 1));
		assertFalse(callUntil(3_000_000, () -> MimicPersonalMessageSystem.onPlayerTick(tick), () -> player.chat().size() > 1));

		Runnable once = () -> net.mcreator.mimicdisguise2.procedures.MimicPersonalMessageSystem.onPlayerTick(tick);
		assertTrue(callUntil(1_000_000, once, () -> player.chat().size() == 2));
		assertFalse(callUntil(300_000, once, () -> player.chat().size() > 2));
		ServerPlayer alex = server.logIn("Alex");
		assertTrue(callUntil(1_000_000, () -> net.mcreator.mimicdisguise2.procedures.MimicPersonalMessageSystem.onPlayerTick(end(alex)), () -> alex.chat().size() == 1));

		assertEquals(List.of("Is that you, Steve?", "Is that you, Steve?"), lines(player));
		assertEquals(List.of("Is that you, Alex?"), lines(alex));
		// Each line's style must equal exactly these three formats, not just contain them.
		for (Component line : List.of(player.chat().get(0), player.chat().get(1), alex.chat().get(0)))
			assertEquals(EnumSet.of(ChatFormatting.DARK_RED, ChatFormatting.BOLD, ChatFormatting.ITALIC), ((MutableComponent) line).getStyle());
	}

	@Test
	void mobKilledByThePlayerDrawsLightningOncePerWorld() {
		// The zombie is only built and positioned, not added to the level, yet a death event for
		// it still drives the handler.
		Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
		zombie.setPos(5.5D, 64.0D, 5.5D);
		int joined = level.joinedAndLeft.size();
		// Without a killing entity no lightning joins in 3,000,000 calls; with Steve as killer one
		// bolt joins at the zombie's block, 5.5 flooring to 5, and no second follows.
		LivingDeathEvent byNobody = new LivingDeathEvent(zombie, DamageSource.f_19318_);
		assertFalse(callUntil(3_000_000, () -> MobDeathLightningSystem.onMobKilled(byNobody), () -> level.joinedAndLeft.size() > joined));

		LivingDeathEvent bySteve = new LivingDeathEvent(zombie, new DamageSource("player", player, player));
		assertTrue(callUntil(3_000_000, () -> MobDeathLightningSystem.onMobKilled(bySteve), () -> level.joinedAndLeft.size() > joined));
		assertEquals("joined lightning_bolt (minecraft:lightning_bolt) at [5, 64, 5]", level.joinedAndLeft.get(joined));
		assertFalse(callUntil(1_000_000, () -> MobDeathLightningSystem.onMobKilled(bySteve), () -> level.joinedAndLeft.size() > joined + 1));
	}

	@Test
	void creepySignStandsNearTheSurfaceAndGoesAfterThirtySeconds() throws Exception {
		TickEvent.PlayerTickEvent tick = end(player);
		// Runs until any block changes, then finds the sign by scanning 21 by 21 columns at
		// heights 63 to 65, 1,323 positions; it must sit at y 64.
		assertTrue(callUntil(1_000_000, () -> SmartCreepySign.onPlayerTick(tick), () -> !level.changedBlocks.isEmpty()));
		long placed = System.nanoTime();
		BlockPos sign = signNear();

		assertEquals(64, sign.m_123342_());
		Object entity = level.m_7702_(sign);
		Component[] messages = (Component[]) field(entity, "messages");
		assertEquals(List.of("I AM", "YOU"), List.of(messages[0].getString(), messages[1].getString()));
		assertEquals(DyeColor.RED, field(entity, "color"));
		assertEquals(true, field(entity, "hasGlowingText"));

		server.tick();
		assertTrue(level.m_8055_(sign).m_60713_(Blocks.f_50095_));
		// Ticks with 200 ms sleeps for up to 40 s of wall-clock time; that allows at most about
		// 200 ticks, well short of the 600 that thirty seconds take at 20 per second, so the sign
		// must go by elapsed time, and not before 30 s.
		while (level.m_8055_(sign).m_60713_(Blocks.f_50095_) && System.nanoTime() - placed < 40_000_000_000L) {
			Thread.sleep(200);
			server.tick();
		}
		assertTrue(level.m_46859_(sign));
		assertTrue(System.nanoTime() - placed >= 30_000_000_000L);
	}

	/**
	 * Returns the first matching position scanning x, then z, then y, or null when no such block
	 * is there.
	 */
	private BlockPos signNear() {
		for (int x = -10; x <= 10; x++)
			for (int z = -10; z <= 10; z++)
				for (int y = 63; y <= 65; y++)
					if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50095_))
						return new BlockPos(x, y, z);
		return null;
	}
}
