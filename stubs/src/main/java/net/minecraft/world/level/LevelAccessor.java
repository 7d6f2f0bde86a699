// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Gathers onto one interface methods that the game spreads over several parent interfaces, such as
 * block writing and entity lookup.
 */
public interface LevelAccessor extends BlockGetter {
	MinecraftServer m_7654_();

	boolean m_5776_();

	long m_8044_();

	DifficultyInstance m_6436_(BlockPos pos);

	void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

	boolean m_7731_(BlockPos pos, BlockState state, int flags);

	boolean m_7967_(Entity entity);

	boolean m_46859_(BlockPos pos);

	boolean m_46805_(BlockPos pos);

	boolean m_45527_(BlockPos pos);

	int m_46803_(BlockPos pos);

	int m_6924_(Heightmap.Types type, int x, int z);

	BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

	boolean m_45786_(Entity entity);

	List<? extends Player> m_6907_();

	Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers);

	Player m_45930_(Entity entity, double distance);

	<T extends Entity> List<T> m_6443_(Class<T> entityClass, AABB area, Predicate<? super T> filter);

	<T extends Entity> List<T> m_45976_(Class<T> entityClass, AABB area);

	default MinecraftServer getServer() {
		return m_7654_();
	}

	default boolean isClientSide() {
		return m_5776_();
	}

	default boolean isEmptyBlock(BlockPos pos) {
		return m_46859_(pos);
	}
}
