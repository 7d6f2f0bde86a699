/*
 * Gives a mimic standing under an open sky at night a rare chance to vanish or turn into a
 * herobrine. Each server living tick, entities of type mimic_disguise:mimic check the time window
 * and m_45527_ at their position, then look for a player within 12 blocks. If
 * CopyskinplayerAdvancement.canRun passes and a 0.00009 roll succeeds, the mimic emits particles
 * and a sound. It is then either removed outright or replaced by a herobrine with a lightning bolt
 * at its old spot, with equal odds.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class MimicLogicHandler {
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        Entity entity = event.getEntity();
        if (entity == null) return;
        Level world = entity.f_19853_;
        if (world.m_5776_()) return;

        // The type key string is built on every tick for every living entity before the mimic
        // check.
        String entityTypeId = EntityType.m_20613_(entity.m_6095_()).toString();

        if (entityTypeId.equals("mimic_disguise:mimic")) {
            BlockPos _pos = entity.m_20183_();
            // Uses the day time modulo 24000, with both bounds exclusive. For example, 37000 %
            // 24000 = 13000, which does not count, while 37001 does.
            boolean isNight = world.m_8044_() % 24000 > 13000 && world.m_8044_() % 24000 < 23000;

            if (isNight && world.m_45527_(_pos)) {
                Player player = world.m_45930_(entity, 12);
                if (player != null) {

                    try {
                        // An exception thrown by canRun is caught and ignored, and the code then
                        // goes on as if the check had passed.
                        if (!CopyskinplayerAdvancement.canRun(player)) return;
                    } catch (Exception e) {}

                    if (Math.random() < 0.00009) {

                        ServerLevel serverWorld = (ServerLevel) world;
                        double x = entity.m_20185_();
                        double y = entity.m_20186_();
                        double z = entity.m_20189_();

                        // 15 particles, spread 0.5 on each axis, at speed 0.1.
                        serverWorld.m_8767_(ParticleTypes.f_123747_, x, y, z, 15, 0.5, 0.5, 0.5, 0.1);

                        world.m_6263_(null, x, y, z, SoundEvents.f_12090_, SoundSource.NEUTRAL, 1.0f, 1.0f);

                        if (Math.random() < 0.5) {
                            entity.m_146870_();
                        } else {
                            try {
                                // If m_20632_ finds no type, the mapped result is null, so the
                                // mimic is left in place.
                                Entity herobrine = EntityType.m_20632_("mimic_disguise:herobrine")
                                        .map(t -> t.m_20615_(world))
                                        .orElse(null);

                                if (herobrine != null) {
                                    // The herobrine takes the mimic's exact position and rotation.
                                    herobrine.m_7678_(x, y, z, entity.m_146908_(), entity.m_146909_());
                                    world.m_7967_(herobrine);

                                    LightningBolt lightning = EntityType.f_20465_.m_20615_(world);
                                    if (lightning != null) {
                                        lightning.m_20219_(Vec3.m_82539_(_pos));
                                        lightning.m_20874_(true);
                                        world.m_7967_(lightning);
                                    }
                                    // The mimic is discarded only after the herobrine was added.
                                    // An exception thrown earlier in this block is swallowed and
                                    // the mimic survives.
                                    entity.m_146870_();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }
}
