/*
 * Occasionally posts a chat line saying a player earned a vanilla advancement, with the matching
 * sound, without touching that player's advancement progress. At the end of each server level's
 * tick it rolls a tiny chance, picks one player in that level who passes
 * CopyskinplayerAdvancement.canRun, and draws an unused path from the pool for the dimension. The
 * path is resolved from the server's advancement list and formatted by broadcastFakeAdvancement.
 * USED_ADVANCEMENTS is shared by all levels and held only in memory, so each path is announced at
 * most once per server run.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.FrameType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class FakeAdvancementProcedure {

    /**
     * One generator serves the chance roll, the player pick and the path pick.
     */
    private static final Random RANDOM = new Random();
    /**
     * Rolled once per level per tick, so with three levels loaded the chance per game tick is
     * roughly three times this.
     */
    private static final double CHANCE = 0.00009; // 0.009%

    // Track which advancements have been shown since startup
    private static final Set<String> USED_ADVANCEMENTS = new HashSet<>();

    /**
     * Paths are resolved under the minecraft namespace in getAdvancement; each pool serves only
     * players in its dimension.
     */
    private static final String[] OVERWORLD_POOL = {

        "story/mine_diamond",
        "story/enchant_item",
        "story/follow_ender_eye",
        "story/enter_the_nether",
        "adventure/monster_hunter",
        "adventure/hero_of_the_village",
        "adventure/totem_of_undying",
        "adventure/very_very_frightening",
        "adventure/sniper_duel",
        "adventure/arbalistic",
        "adventure/summon_iron_golem",
        "adventure/sleep_in_bed",
        "adventure/kill_all_mobs",
        "adventure/adventuring_time"
    };

    private static final String[] NETHER_POOL = {

        "nether/return_to_sender",
        "nether/create_full_beacon",
        "nether/netherite_armor",
        "nether/uneasy_alliance",
        "nether/all_effects",
        "nether/create_beacon",
        "nether/fast_travel",
        "nether/obtain_blaze_rod",
        "nether/find_fortress",
        "nether/obtain_ancient_debris",
        "nether/explore_nether"
    };

    private static final String[] END_POOL = {

        "end/kill_dragon",
        "end/elytra",
        "end/levitate",
        "end/enter_end_gateway",
        "end/find_end_city",
        "end/dragon_egg",
        "end/respawn_dragon"
    };

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {

        // Only the END phase, so the roll happens once per level tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Client levels fire this event too; only the server holds advancements and can broadcast.
        if (!(event.level instanceof ServerLevel world)) return;

        if (RANDOM.nextDouble() >= CHANCE) return;

        // ===== Collect Eligible Players =====
        List<net.minecraft.server.level.ServerPlayer> eligiblePlayers = new ArrayList<>();

        // Candidates come only from this level, and the same list later receives the sound.
        for (net.minecraft.server.level.ServerPlayer p : world.players()) {
            if (CopyskinplayerAdvancement.canRun(p)) {
                eligiblePlayers.add(p);
            }
        }

        if (eligiblePlayers.isEmpty()) return;

        net.minecraft.server.level.ServerPlayer target = eligiblePlayers.get(RANDOM.nextInt(eligiblePlayers.size()));

        // The target was taken from this level, so the pool follows this level's dimension; any
        // other dimension yields null and nothing is sent.
        String[] pool = getPoolForDimension(target.level.dimension());
        if (pool == null || pool.length == 0) return;

        // Filter out already used advancements
        List<String> available = new ArrayList<>();
        for (String path : pool) {
            if (!USED_ADVANCEMENTS.contains(path)) {
                available.add(path);
            }
        }

        // Once every path in a pool has been used, that dimension stays silent until restart.
        if (available.isEmpty()) return;

        String selectedPath = available.get(RANDOM.nextInt(available.size()));
        // Marked used before the lookup, so a path that fails to resolve is not tried again.
        USED_ADVANCEMENTS.add(selectedPath);

        // ===== Get Advancement =====
        Advancement selectedAdv = getAdvancement(world, selectedPath);
        // Without display data there is no title or frame to show.
        if (selectedAdv == null || selectedAdv.getDisplay() == null) return;

        broadcastFakeAdvancement(world, target, selectedAdv, eligiblePlayers);
    }

    // ===== Dimension Pool Selection =====
    private static String[] getPoolForDimension(ResourceKey<Level> dimension) {

        // Compared by identity against the three vanilla dimension keys.
        if (dimension == Level.OVERWORLD) return OVERWORLD_POOL;
        if (dimension == Level.NETHER) return NETHER_POOL;
        if (dimension == Level.END) return END_POOL;

        return null;
    }

    // ===== Get Advancement Object =====
    private static Advancement getAdvancement(ServerLevel world, String path) {
        // Any exception during lookup is treated as a missing advancement.
        try {
            return world.getServer().getAdvancements()
                    .getAdvancement(new ResourceLocation("minecraft", path));
        } catch (Exception e) {
            return null;
        }
    }

    // ===== Chat Only Fake Advancement =====
    private static void broadcastFakeAdvancement(ServerLevel world,
                                                 net.minecraft.server.level.ServerPlayer target,
                                                 Advancement advancement,
                                                 List<net.minecraft.server.level.ServerPlayer> players) {

        String playerName = target.getName().getString();
        // Copied so the colour applied below does not change the advancement's own title
        // component.
        MutableComponent advTitle = advancement.getDisplay().getTitle().copy();
        FrameType frame = advancement.getDisplay().getFrame();

        MutableComponent message =
                Component.literal(playerName);

        // Challenge frames get purple text and the challenge sound; task and goal frames both fall
        // to the green branch.
        if (frame == FrameType.CHALLENGE) {

            message.append(" has completed the challenge ");

            message.append(Component.literal("[")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));

            message.append(advTitle.withStyle(ChatFormatting.LIGHT_PURPLE));

            message.append(Component.literal("]")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));

            playSound(world, players, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);

        } else {

            message.append(" has made the advancement ");

            message.append(Component.literal("[")
                    .withStyle(ChatFormatting.GREEN));

            message.append(advTitle.withStyle(ChatFormatting.GREEN));

            message.append(Component.literal("]")
                    .withStyle(ChatFormatting.GREEN));

            playSound(world, players, SoundEvents.PLAYER_LEVELUP, 0.5f, 1.2f);
        }

        // Goes to every player on the server, not only the eligible ones; false puts it in chat
        // rather than the action bar.
        world.getServer().getPlayerList()
                .broadcastSystemMessage(message, false);
    }

    private static void playSound(ServerLevel world,
                                  List<net.minecraft.server.level.ServerPlayer> players,
                                  SoundEvent sound,
                                  float volume,
                                  float pitch) {

        for (net.minecraft.server.level.ServerPlayer p : players) {
            // With a null source player everyone near each position hears it, so players standing
            // together hear one copy per nearby eligible player.
            world.playSound(null,
                    p.getX(),
                    p.getY(),
                    p.getZ(),
                    sound,
                    SoundSource.MASTER,
                    volume,
                    pitch);
        }
    }
}
