// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
	private final DimensionDataStorage dataStorage;
	public final List<String> particles = new ArrayList<>();
	public final List<String> destroyProgress = new ArrayList<>();
	private boolean raining;
	private boolean thundering;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, Path dataFolder) {
		super(false, dimension, server, seed);
		this.dataStorage = new DimensionDataStorage(dataFolder);
	}

	/** One level tick as the server runs it: entities tick, removed ones leave, players get their tick events. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
		for (Entity entity : new ArrayList<>(entities)) {
			if (!entity.m_213877_())
				entity.m_8119_();
			if (entity.m_213877_())
				leave(entity);
		}
		for (ServerPlayer player : m_6907_()) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
		gameTime++;
		dayTime++;
	}

	public void leave(Entity entity) {
		if (entities.remove(entity))
			joinedAndLeft.add("left " + entity);
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof ServerPlayer player && !player.m_213877_())
				players.add(player);
		return players;
	}

	@Override
	public List<ServerPlayer> players() {
		return m_6907_();
	}

	public Iterable<Entity> m_8583_() {
		return new ArrayList<>(entities);
	}

	public Iterable<Entity> getAllEntities() {
		return m_8583_();
	}

	public Entity m_8791_(UUID uuid) {
		for (Entity entity : entities)
			if (entity.m_20148_().equals(uuid) && !entity.m_213877_())
				return entity;
		return null;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	public void m_8615_(long time) {
		this.dayTime = time;
	}

	/**
	 * The clear and weather durations are ignored; Minecraft stores them as the ticks until the
	 * weather changes.
	 */
	public void m_8606_(int clearTime, int weatherTime, boolean isRaining, boolean isThundering) {
		this.raining = isRaining;
		this.thundering = isThundering;
	}

	public boolean isRaining() {
		return raining;
	}

	public boolean isThundering() {
		return thundering;
	}

	/**
	 * Minecraft sends the particles to nearby players and returns how many players received them;
	 * this stub only logs a line and returns the particle count.
	 */
	public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
		particles.add(type + " x" + count + " at " + new BlockPos(x, y, z));
		return count;
	}

	public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
		destroyProgress.add(breakerId + " " + pos + " " + progress);
	}

	public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
		if (m_46859_(pos))
			return false;
		if (dropBlock)
			Block.dropResources(m_8055_(pos), this, pos);
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}
}
