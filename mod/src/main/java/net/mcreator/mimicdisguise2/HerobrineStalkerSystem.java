/*
 * Rarely spawns a short-lived herobrine "stalker" that watches a player at low Y and vanishes on
 * approach. On the end phase of each server player tick, when CopyskinplayerAdvancement.canRun
 * allows it, it may spawn a stalker 20 blocks away if the player's Y is below 40 and m_46803_ at
 * their position is under 7. Stalkers are marked in persistent data with isStalker and a
 * stalkTimer countdown, and that data is the only state. Every tick, checkAndVanish counts down
 * each stalker near the player and removes it when the player comes close or the timer runs out.
 */
package net.mcreator.mimicdisguise2;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class HerobrineStalkerSystem {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player == null || event.player.f_19853_.m_5776_()) return;
        Player player = event.player;

        if (!CopyskinplayerAdvancement.canRun(player)) return;

        ServerLevel world = (ServerLevel) player.f_19853_;

        if (player.m_20186_() < 40 && world.m_46803_(player.m_20183_()) < 7) {
            // 0.00001 per qualifying tick, or about one spawn per 100,000 such ticks.
            if (Math.random() < 0.00001) {
                spawnStalker(player, world);
            }
        }

        checkAndVanish(player, world);
    }

    private static void spawnStalker(Player player, ServerLevel world) {
        double angle = Math.random() * Math.PI * 2;
        double x = player.m_20185_() + Math.cos(angle) * 20;
        double z = player.m_20189_() + Math.sin(angle) * 20;
        // The spawn block is at the player's own floored Y, with no search for ground.
        BlockPos spawnPos = new BlockPos((int) Math.floor(x), (int) Math.floor(player.m_20186_()), (int) Math.floor(z));

        // If the exact position fails m_46859_, this roll is simply lost.
        if (world.m_46859_(spawnPos)) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mimic_disguise", "herobrine"));

            Entity entity = type.m_20615_(world);

            if (entity != null) {
                entity.m_7678_(x, player.m_20186_(), z, world.m_213780_().m_188501_() * 360F, 0F);
                // These flags separate stalkers from other entities of the same type, which
                // checkAndVanish ignores.
                entity.getPersistentData().m_128379_("isStalker", true);
                // The timer drops once per tick for each player whose check reaches this stalker.
                // With one player, it goes 100 → 0 over 100 ticks and is removed on the next tick.
                // Two nearby players make it drop twice as fast.
                entity.getPersistentData().m_128405_("stalkTimer", 100);
                entity.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20299_(1f));
                world.m_7967_(entity);
            }
        }
    }

    private static void checkAndVanish(Player player, ServerLevel world) {
        // Entities are matched by comparing the registry key as a string, within a cube grown by
        // 25 blocks.
        List<Entity> entities = world.m_6443_(Entity.class, player.m_20191_().m_82400_(25), e -> {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            return key != null && key.toString().equals("mimic_disguise:herobrine");
        });

        for (Entity stalker : entities) {
            if (!stalker.getPersistentData().m_128471_("isStalker")) continue;
            double dist = stalker.m_20270_(player);
            int timer = stalker.getPersistentData().m_128451_("stalkTimer");

            // A player within 10 blocks removes the stalker at once, whatever the timer says.
            if (dist < 10) {
                stalker.m_146870_();
                continue;
            }

            if (timer <= 0) {
                stalker.m_146870_();
                continue;
            }
            stalker.getPersistentData().m_128405_("stalkTimer", timer - 1);

            if (stalker instanceof Mob mob) {
                mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
            }
        }
    }
}
