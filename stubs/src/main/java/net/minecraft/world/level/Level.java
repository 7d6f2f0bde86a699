// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Keeps blocks in per-column maps and only records sounds, entity events, block changes and joins
 * in lists, where the game would send them to clients.
 */
public class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("overworld"));
	public static final ResourceKey<Level> NETHER = new ResourceKey<>(new ResourceLocation("the_nether"));
	public static final ResourceKey<Level> END = new ResourceKey<>(new ResourceLocation("the_end"));
	public static final int MIN_BUILD_HEIGHT = -64;

	public final boolean f_46443_;
	public final RandomSource f_46441_;
	private final ResourceKey<Level> dimension;
	private final MinecraftServer server;
	private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;
	protected long dayTime;
	private Difficulty difficulty = Difficulty.NORMAL;
	public final List<String> sounds = new ArrayList<>();
	public final List<String> entityEvents = new ArrayList<>();
	public final List<String> changedBlocks = new ArrayList<>();
	public final List<String> joinedAndLeft = new ArrayList<>();

	public Level(boolean clientSide, ResourceKey<Level> dimension, MinecraftServer server, long seed) {
		this.f_46443_ = clientSide;
		this.dimension = dimension;
		this.server = server;
		this.f_46441_ = new RandomSource(seed);
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}

	public RandomSource m_213780_() {
		return f_46441_;
	}

	public long m_46467_() {
		return gameTime;
	}

	public long getGameTime() {
		return m_46467_();
	}

	public long m_46468_() {
		return dayTime;
	}

	@Override
	public long m_8044_() {
		return dayTime;
	}

	/**
	 * Night here is a fixed day-time window, 13000 to 22999 of each 24000, whereas the game
	 * derives it from sky darkening.
	 */
	public boolean m_46462_() {
		long time = dayTime % 24000L;
		return time >= 13000L && time < 23000L;
	}

	public Difficulty m_46791_() {
		return difficulty;
	}

	@Override
	public DifficultyInstance m_6436_(BlockPos pos) {
		return new DifficultyInstance(difficulty);
	}

	private static long columnKey(int x, int z) {
		return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
	}

	private TreeMap<Integer, BlockState> column(int x, int z) {
		return columns.getOrDefault(columnKey(x, z), new TreeMap<>());
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return column(pos.m_123341_(), pos.m_123343_()).getOrDefault(pos.m_123342_(), Blocks.f_50016_.m_49966_());
	}

	@Override
	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).getFluidState();
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		putBlock(pos, state);
		changedBlocks.add(pos + " " + state);
		if (state.m_60734_() instanceof SignBlock)
			blockEntities.put(pos, new SignBlockEntity(pos));
		return true;
	}

	/** The host's world generation: sets a block without counting it as a change. */
	public void putBlock(BlockPos pos, BlockState state) {
		blockEntities.remove(pos);
		TreeMap<Integer, BlockState> column = columns.computeIfAbsent(columnKey(pos.m_123341_(), pos.m_123343_()), key -> new TreeMap<>());
		if (state.m_60795_())
			column.remove(pos.m_123342_());
		else
			column.put(pos.m_123342_(), state);
	}

	/**
	 * Does nothing here, unlike the game's server level, which notifies clients.
	 */
	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	@Override
	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	@Override
	public boolean m_46805_(BlockPos pos) {
		// Every position counts as loaded here.
		return true;
	}

	@Override
	public boolean m_45527_(BlockPos pos) {
		return column(pos.m_123341_(), pos.m_123343_()).higherKey(pos.m_123342_()) == null;
	}

	@Override
	public int m_46803_(BlockPos pos) {
		// Only 15 or 0 here, by sky access alone, unlike the game's light levels spanning 0 to 15.
		return m_45527_(pos) ? 15 : 0;
	}

	@Override
	public int m_6924_(Heightmap.Types type, int x, int z) {
		for (Map.Entry<Integer, BlockState> block : column(x, z).descendingMap().entrySet())
			if (block.getValue().blocksMotion() && !(type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && block.getValue().m_204336_(BlockTags.f_13035_)))
				return block.getKey() + 1;
		return MIN_BUILD_HEIGHT;
	}

	@Override
	public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
		return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
	}

	@Override
	public boolean m_45786_(Entity entity) {
		AABB box = entity.m_20191_();
		for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
			for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
				for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
					if (m_8055_(new BlockPos(x, y, z)).blocksMotion())
						return false;
		return true;
	}

	public boolean clearLineBetween(Vec3 from, Vec3 to) {
		Vec3 step = to.m_82546_(from);
		int steps = (int) Math.ceil(step.m_82553_() * 4.0D);
		for (int i = 1; i < steps; i++) {
			Vec3 at = from.m_82549_(step.m_82490_((double) i / steps));
			if (m_8055_(new BlockPos(at.x, at.y, at.z)).blocksMotion())
				return false;
		}
		return true;
	}

	@Override
	public boolean m_7967_(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
			return false;
		entities.add(entity);
		joinedAndLeft.add("joined " + entity);
		return true;
	}

	public boolean addFreshEntity(Entity entity) {
		return m_7967_(entity);
	}

	@Override
	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof Player player && !player.m_213877_())
				players.add(player);
		return players;
	}

	public List<? extends Player> players() {
		return m_6907_();
	}

	@Override
	public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
		Player nearest = null;
		double best = -1.0D;
		for (Player player : m_6907_()) {
			if (player.m_5833_() || (creativePlayers && player.m_7500_()))
				continue;
			double dist = player.m_20275_(x, y, z);
			if ((distance < 0.0D || dist < distance * distance) && (best < 0.0D || dist < best)) {
				best = dist;
				nearest = player;
			}
		}
		return nearest;
	}

	public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
		return m_45924_(x, y, z, distance, creativePlayers);
	}

	@Override
	public Player m_45930_(Entity entity, double distance) {
		return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false);
	}

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> entityClass, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities)
			if (entityClass.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area) && filter.test(entityClass.cast(entity)))
				found.add(entityClass.cast(entity));
		return found;
	}

	@Override
	public <T extends Entity> List<T> m_45976_(Class<T> entityClass, AABB area) {
		return m_6443_(entityClass, area, entity -> true);
	}

	/**
	 * Nothing is played; the sound and rounded block position are only recorded.
	 */
	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound + " at " + new BlockPos(x, y, z));
	}

	public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, x, y, z, sound, source, volume, pitch);
	}

	@Override
	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
	}

	/**
	 * Only recorded, not sent to clients.
	 */
	public void broadcastEntityEvent(Entity entity, byte event) {
		entityEvents.add(entity.m_6302_() + " " + event);
	}
}
