/*
 * On the end phase of each server-side player tick, rolls a 0.00009 chance to place a sign near
 * the player reading "I AM" and "YOU" in red. This runs when CopyskinplayerAdvancement.canRun
 * allows it or throws. spawnSmartSign picks a column within 10 blocks on each axis and checks the
 * surface spot. It then places the sign, writes the first two lines through reflection and pushes
 * a block update. A separate thread waits 30 seconds, then queues the sign's removal onto the
 * server's executor.
 */
package net.mcreator.mimicdisguise2;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class SmartCreepySign {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so each player is handled once per tick.
        if (event.phase != TickEvent.Phase.END || event.player == null) return;

        Player player = event.player;
        Level level = player.f_19853_;
        if (level.m_5776_()) return;

        try {
            if (!CopyskinplayerAdvancement.canRun(player)) {
                return;
            }
        } catch (Exception ignored) {
        }

        // The cast relies on the m_5776_ check above having excluded the other level kind.
        ServerLevel world = (ServerLevel) level;
        // The roll happens per player per tick, so with more players a sign appears more often
        // overall.
        if (Math.random() < 0.00009) {
            spawnSmartSign(player, world);
        }
    }

    private static void spawnSmartSign(Player player, ServerLevel world) {
        // Offsets fall in [-10, 10). The (int) cast truncates toward zero, so 100 + (-3.7) = 96.3
        // becomes 96, while -100 + 3.7 = -96.3 becomes -96.
        double offsetX = (Math.random() - 0.5) * 20;
        double offsetZ = (Math.random() - 0.5) * 20;
        BlockPos playerPos = player.m_20183_();
        // The Y of 0 does not matter, since the heightmap lookup that follows supplies the height.
        BlockPos targetSurface = new BlockPos((int) (playerPos.m_123341_() + offsetX), 0, (int) (playerPos.m_123343_() + offsetZ));
        BlockPos topPos = world.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetSurface);

        BlockState belowBlock = world.m_8055_(topPos.m_7495_());
        // Any failing check abandons the attempt before anything is placed.
        if (!world.m_45527_(topPos) || !world.m_46859_(topPos) || !belowBlock.m_60796_(world, topPos.m_7495_())) {
            return;
        }

        BlockState signState = Blocks.f_50095_.m_49966_();
        // Flag 3 combines a neighbour update with notifying clients.
        world.m_7731_(topPos, signState, 3);

        if (world.m_7702_(topPos) instanceof SignBlockEntity signEntity) {
            try {
                // The field is looked up by the name "messages". If the lookup or the cast fails,
                // the exception is swallowed, and the sign keeps its default text but still gets
                // the colour and update below.
                Field messageField = SignBlockEntity.class.getDeclaredField("messages");
                messageField.setAccessible(true);
                net.minecraft.network.chat.Component[] messages = (net.minecraft.network.chat.Component[]) messageField.get(signEntity);
                messages[0] = net.minecraft.network.chat.Component.m_237113_("I AM");
                messages[1] = net.minecraft.network.chat.Component.m_237113_("YOU");
            } catch (Exception ignored) {
            }

            signEntity.m_59739_(DyeColor.RED);
            signEntity.m_155722_(true);
            signEntity.m_6596_();
            // The same state is passed as both old and new, since only the block entity's data
            // changed.
            world.m_7260_(topPos, signState, signState, 3);
        }

        // Remove the sign again after 30 seconds, on the server thread
        new Thread(() -> {
            try {
                Thread.sleep(30000);
                // Only the sleep runs on the new thread; the block change is queued onto the
                // server's executor, so the world is modified only from there.
                world.m_7654_().execute(() -> {
                    // The block is cleared only if a sign is still at that position, so any other
                    // block put there in the meantime is left alone.
                    if (world.m_8055_(topPos).m_60734_() instanceof SignBlock) {
                        world.m_7731_(topPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
