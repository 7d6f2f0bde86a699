/*
 * Refuses to let an entity from the mimic_disguise namespace join a level while another living
 * entity from that namespace is loaded anywhere on the server. On each such join it scans every
 * entity in every loaded level and cancels the join at the first match.
 */
package net.mcreator.mimicdisguise2.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class GlobalSpawnLock {

    private static final String MOD_ID = "mimic_disguise";

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {

        // Client copies are never blocked; the check runs only on the server.
        if (event.getLevel().isClientSide()) return;

        Entity newEntity = event.getEntity();

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(newEntity.getType());
        // Entity types with no registry key are let through.
        if (entityId == null) return;

        // Only apply lock for this mod's entities
        if (!MOD_ID.equals(entityId.getNamespace())) return;

        MinecraftServer server = newEntity.getServer();
        if (server == null) return;

        // Check all loaded worlds
        for (ServerLevel level : server.getAllLevels()) {
            // The scan runs for every join of a mod entity, so its cost grows with the number of
            // loaded entities.
            for (Entity existingEntity : level.getAllEntities()) {

                // Skips the joining entity so it cannot block itself.
                if (existingEntity == newEntity) continue;
                // Dead or removed entities do not count, so a replacement can join once the
                // previous one is gone.
                if (!existingEntity.isAlive()) continue;

                ResourceLocation existingId =
                        ForgeRegistries.ENTITY_TYPES.getKey(existingEntity.getType());

                if (existingId == null) continue;

                if (MOD_ID.equals(existingId.getNamespace())) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }
}
