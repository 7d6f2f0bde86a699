/*
 * Plays a one-time totem-style effect on a player: the offhand briefly holds a Totem of Undying
 * while an entity event is broadcast and all effects are cleared, then the original offhand item
 * is put back. A marker file in the world's root folder records that it has happened, so across
 * restarts it fires at most once per world. Each server-side player tick rolls the chance until
 * the marker exists.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.io.File;
import java.io.IOException;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FakeTotemSystem {

    private static final String SAVE_FILE = "mimic_fake_totem.dat";

    /**
     * Only the file's existence matters; any failure to resolve the folder reads as not yet
     * triggered.
     */
    private static boolean hasTriggered(Level level) {
        try {
            File worldFolder = level.getServer().getWorldPath(LevelResource.ROOT).toFile();
            File saveFile = new File(worldFolder, SAVE_FILE);
            return saveFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates an empty marker file; on IOException the trace is printed and the marker stays
     * absent.
     */
    private static void setTriggered(Level level) {
        try {
            File worldFolder = level.getServer().getWorldPath(LevelResource.ROOT).toFile();
            if (!worldFolder.exists()) {
                worldFolder.mkdirs();
            }
            File saveFile = new File(worldFolder, SAVE_FILE);
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void triggerFakeTotem(Player player) {
        if (player == null) return;

        Level level = player.level;

        if (hasTriggered(level)) return;
        // The marker is written before the effect plays, so another call in the same tick returns
        // early.
        setTriggered(level);

        // Copied so the stack put back does not depend on what the slot holds in between.
        ItemStack originalOffhandItem = player.getOffhandItem().copy();
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));

        level.broadcastEntityEvent(player, (byte) 35);
        player.removeAllEffects();

        // Swapped back within the same call, so the totem never stays in the inventory.
        player.setItemInHand(InteractionHand.OFF_HAND, originalOffhandItem);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player == null) return;
        // Server side only, where the world folder can be resolved.
        if (player.level.isClientSide()) return;

        if (!CopyskinplayerAdvancement.canRun(player)) return;

        if (hasTriggered(player.level)) return;

        double chance = Math.random();
        // Per eligible player per tick, the same 0.00009 rate as the other systems.
        if (chance < 0.00009) {
            triggerFakeTotem(player);
        }
    }
}
