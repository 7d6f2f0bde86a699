// Stand-in of the Minecraft 1.19.2 server (not the game): its levels, players and ticks, and the host calls for what a player does.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
	private final Path worldFolder;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final ServerAdvancementManager advancements = ServerAdvancementManager.fromClasspath();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	/** Starts a server on a fresh temporary world folder. */
	public MinecraftServer() {
		this(temporaryFolder());
	}

	/** Starts a server on the given world folder; the saved data found there is read back when the mod asks for it. */
	public MinecraftServer(Path worldFolder) {
		this.worldFolder = worldFolder;
		for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END))
			levels.put(dimension, new ServerLevel(this, dimension, 0L, worldFolder.resolve(dimension.location().getPath()).resolve("data")));
		ServerLifecycleHooks.setCurrentServer(this);
	}

	private static Path temporaryFolder() {
		try {
			return Files.createTempDirectory("world");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Lays a flat world in the overworld: stone, dirt and grass block up to y 63 within 64 of the origin, open sky above. */
	public MinecraftServer flatWorld() {
		for (int x = -64; x <= 64; x++)
			for (int z = -64; z <= 64; z++) {
				overworld().putBlock(new BlockPos(x, 60, z), Blocks.STONE.m_49966_());
				overworld().putBlock(new BlockPos(x, 61, z), Blocks.DIRT.m_49966_());
				overworld().putBlock(new BlockPos(x, 62, z), Blocks.DIRT.m_49966_());
				overworld().putBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.m_49966_());
			}
		return this;
	}

	/** Writes each level's saved data into the world folder. */
	public void stop() {
		for (ServerLevel level : levels.values())
			level.m_8895_().save();
		ServerLifecycleHooks.setCurrentServer(null);
	}

	public void tick() {
		while (!tasks.isEmpty())
			tasks.poll().run();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : levels.values())
			level.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	public ServerPlayer logIn(String name) {
		ServerPlayer player = new ServerPlayer(this, overworld(), name);
		player.setPos(0.5D, overworld().m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5D);
		return logIn(player);
	}

	public ServerPlayer logIn(ServerPlayer player) {
		playerList.m_11314_().add(player);
		player.getLevel().m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public void logOut(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		playerList.m_11314_().remove(player);
		player.getLevel().leave(player);
	}

	public boolean breakBlock(ServerPlayer player, BlockPos pos) {
		ServerLevel level = player.getLevel();
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player)))
			return false;
		return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	public void placeBlock(ServerPlayer player, BlockPos pos, BlockState state) {
		player.getLevel().m_7731_(pos, state, 3);
		MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player.getLevel(), pos, state, player));
	}

	/** The player right-clicks the block with the item in the main hand; answers whether the event was canceled. */
	public boolean rightClickBlock(ServerPlayer player, BlockPos pos) {
		return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
	}

	/** The projectile hits the entity; unless the event is canceled it is used up. */
	public void projectileHit(Projectile projectile, Entity target) {
		if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, new EntityHitResult(target))))
			projectile.m_146870_();
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public Iterable<ServerLevel> m_129785_() {
		return levels.values();
	}

	public Iterable<ServerLevel> getAllLevels() {
		return m_129785_();
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public PlayerList getPlayerList() {
		return m_6846_();
	}

	public ServerAdvancementManager m_129889_() {
		return advancements;
	}

	public ServerAdvancementManager getAdvancements() {
		return m_129889_();
	}

	public Path getWorldPath(LevelResource resource) {
		return worldFolder.resolve(resource.id()).normalize();
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}
}
