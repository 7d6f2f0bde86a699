/*
 * JUnit tests for the mod's advancements, each run against a fresh flat test world built after
 * loading mods for Dist.CLIENT. The has and grant helpers look an advancement up under the
 * mimic_disguise namespace on every call, so they always work on the server's current progress.
 * The tests cover what logging in grants, the order of the four signs, the conditions for
 * theforbiddenritual and the direct grant of summonherobrine.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

class AdvancementJobsTest {
	private MinecraftServer server;

	@BeforeEach
	void startServer() {
		ModLoader.load(Dist.CLIENT);
		server = new MinecraftServer().flatWorld();
	}

	private boolean has(ServerPlayer player, String path) {
		// True only when the player's progress for that id reports m_8193_.
		return player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("mimic_disguise", path))).m_8193_();
	}

	private void grant(ServerPlayer player, String path) {
		// Awards the criterion named granted, so a test can start from that advancement without
		// earning it.
		player.m_8960_().m_135988_(server.m_129889_().m_136041_(new ResourceLocation("mimic_disguise", path)), "granted");
	}

	@Test
	void loginGrantsTheGateAndOnlyServerPlayersCanRun() {
		// Built directly instead of logged in, so canRun must refuse this player.
		ServerPlayer stranger = new ServerPlayer(server, server.overworld(), "Alex");
		assertFalse(CopyskinplayerAdvancement.canRun(stranger));

		ServerPlayer player = server.logIn("Steve");

		assertTrue(has(player, "copyskinplayer"));
		assertTrue(CopyskinplayerAdvancement.canRun(player));
		// A client-side player is refused even with the same name as the logged-in one.
		assertFalse(CopyskinplayerAdvancement.canRun(new AbstractClientPlayer(server.overworld(), "Steve")));
	}

	@Test
	void signsFollowEachOtherFromTheLegend() {
		ServerPlayer player = server.logIn("Steve");
		assertTrue(has(player, "thelegend"));

		String[] signs = { "thefirstsign", "thesecondsign", "thethirdsign", "thefinalsign" };
		ItemStack[] items = { new ItemStack(Items.f_41978_), new ItemStack(Items.f_42409_), new ItemStack(Items.f_42048_), new ItemStack(Items.f_41912_) };
		// Each item is added and one tick runs before its sign is checked, so the signs arrive one
		// per tick in array order.
		for (int i = 0; i < signs.length; i++) {
			player.m_150109_().m_36054_(items[i]);
			server.tick();
			assertTrue(has(player, signs[i]), signs[i]);
		}

		// Alex has only the last item and none of the earlier signs, and does not get
		// thefinalsign.
		ServerPlayer other = server.logIn("Alex");
		other.m_150109_().m_36054_(new ItemStack(Items.f_41912_));
		server.tick();
		assertFalse(has(other, "thefinalsign"));
	}

	@Test
	void forbiddenRitualNeedsTheFinalSignWaterAndLowHealth() {
		ServerPlayer player = server.logIn("Steve");
		grant(player, "thefinalsign");
		// Health 9 with Blocks.f_49990_ at the player's spot fails, health 8 without it fails, and
		// health 8 with it passes.
		player.setHealth(9.0F);
		server.overworld().putBlock(player.m_20183_(), Blocks.f_49990_.m_49966_());
		server.tick();
		assertFalse(has(player, "theforbiddenritual"));

		server.overworld().putBlock(player.m_20183_(), Blocks.f_50016_.m_49966_());
		player.setHealth(8.0F);
		server.tick();
		assertFalse(has(player, "theforbiddenritual"));

		server.overworld().putBlock(player.m_20183_(), Blocks.f_49990_.m_49966_());
		server.tick();
		assertTrue(has(player, "theforbiddenritual"));
	}

	@Test
	void summonHerobrineGrantsItsAdvancement() {
		ServerPlayer player = server.logIn("Steve");

		SummonHerobrineAdvancement.giveAdvancement(player);

		assertTrue(has(player, "summonherobrine"));
	}
}
