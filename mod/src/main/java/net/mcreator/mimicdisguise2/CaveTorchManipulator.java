/*
 * When a player places either of two particular block types, a rare roll swaps it for a different
 * block, emits particles over it and plays two sounds. The handler is gated by
 * CopyskinplayerAdvancement.canRun, and the roll is made once per placement.
 */
package net.mcreator.mimicdisguise2;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CaveTorchManipulator {

    private static final Random random = new Random();

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Get the entity that placed it and cast to Player
        if (!(event.getEntity() instanceof Player player)) return;

        // canRun returns false for any player that is not a ServerPlayer, so only such players
        // with the advancement complete get past here; if the check throws, the roll still
        // happens.
        try {
            if (!CopyskinplayerAdvancement.canRun(player)){
                return;
            }
        } catch (Exception e) {
            // A failing advancement check does not stop the effect
        }

        // Cast LevelAccessor to Level
        Level world = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        BlockState placedBlock = event.getPlacedBlock();

        // The odds are 0.00009 per matching placement, about one in 11,111, and the roll is taken
        // only after the block type matches.
        if ((placedBlock.m_60713_(Blocks.f_50081_) || placedBlock.m_60713_(Blocks.f_50082_)) && random.nextFloat() < 0.00009f) {
            if (placedBlock.m_60713_(Blocks.f_50081_)) {
                world.m_7731_(pos, Blocks.f_50174_.m_49966_(), 3);
            } else {
                // The replacement copies HorizontalDirectionalBlock.f_54117_ from the placed
                // state, so it keeps that property's value.
                BlockState wallRedstone = Blocks.f_50123_.m_49966_()
                        .m_61124_(HorizontalDirectionalBlock.f_54117_, placedBlock.m_61143_(HorizontalDirectionalBlock.f_54117_));
                world.m_7731_(pos, wallRedstone, 3);
            }

            // Smoke particles
            if (world instanceof ServerLevel serverWorld) {
                // Eight particles are placed half a block in and 0.6 up from the corner, spread
                // 0.1 on each axis; a level that is not a ServerLevel skips them.
                serverWorld.m_8767_(
                        ParticleTypes.f_123762_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.6, pos.m_123343_() + 0.5,
                        8, 0.1, 0.1, 0.1, 0.02
                );
            }

            // Sounds
            world.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 1f);
            // Both sounds play at the block's corner coordinates; the second is louder (0.8) and
            // at half pitch.
            world.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    SoundEvents.f_12374_, SoundSource.BLOCKS, 0.8f, 0.5f);
        }
    }
}
