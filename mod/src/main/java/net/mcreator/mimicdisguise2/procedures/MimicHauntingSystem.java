package net.mcreator.mimicdisguise2.procedures;

import java.util.List;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MimicHauntingSystem {

    /**
     * Counts the entity as seen when the line from the eyes to the entity's mid-height lies close
     * to the view direction. There is no line-of-sight test, so a wall between them does not
     * matter.
     */
    private static boolean isPlayerLooking(Player player, Entity entity) {
        // Kamera-Position = Augen des Spielers
        Vec3 eyePos = player.m_20299_(1.0F); // 1.0F = kein Render-Offset
        Vec3 lookVec = player.m_20252_(1.0F); // Blickrichtung
        // Richtung vom Spieler zum Mimic
        Vec3 toEntity = new Vec3(
                entity.m_20185_() - eyePos.f_82479_,
                (entity.m_20186_() + entity.m_20206_() / 2.0) - eyePos.f_82480_,
                entity.m_20189_() - eyePos.f_82481_
        ).m_82541_();
        // Dot Product > 0.7 = Blick ungefähr auf Mimic
        double dot = lookVec.m_82526_(toEntity);
        // With unit vectors, 0.7 is the cosine of about 45.6 degrees, so the cone is roughly 91
        // degrees wide.
        return dot > 0.7;
    }
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player == null) return;
        Player player = event.player;
        // Only the server spawns and drives mimics. The ServerLevel cast below relies on this
        // return.
        if (player.f_19853_.m_5776_()) return;
        if (!CopyskinplayerAdvancement.canRun(player)) return;

        Level world = player.f_19853_;

        // Spawn-Chance pro Tick
        if (Math.random() < 0.00009) {
            // At 20 ticks per second, 0.00009 per tick averages one attempt about every 11,111
            // ticks, roughly 9 minutes, per eligible player.
            spawnMimicFar(player, (ServerLevel) world);
        }

        processMimicLogic(player, world);
    }


    // Spawn Mimic 20 Blöcke entfernt vom Spieler
    private static void spawnMimicFar(Player player, ServerLevel world) {
        // Picks a point on a circle of radius 20 around the player, at the player's own height.
        // Only that one block is tested, so the mimic may start above ground and fall.
        double angle = Math.random() * Math.PI * 2;
        double distance = 20;
        double rx = player.m_20185_() + Math.cos(angle) * distance;
        double rz = player.m_20189_() + Math.sin(angle) * distance;
        BlockPos spawnPos = new BlockPos((int) Math.floor(rx), (int) Math.floor(player.m_20186_()), (int) Math.floor(rz));

        // Nur auf freiem Feld spawnen (wenigstens Luft)
        if (world.m_46859_(spawnPos)) {
            Entity mimic = MimicDisguiseModEntities.MIMIC.get().m_20615_(world);
            if (mimic != null) {
                mimic.m_7678_(rx, player.m_20186_(), rz, 0.0f, 0.0f); // Yaw 0, Pitch 0
                mimic.getPersistentData().m_128379_("WaitingToBeSeen", true);
                mimic.getPersistentData().m_128347_("MimicLifeTimer", 0.0); // Timer für Autodespawn
                world.m_7967_(mimic); // Spawn Entity
            }
        }
    }

    // Haupt-Logik für alle aktiven Mimics
    private static void processMimicLogic(Player player, Level world) {
        // Scanne alle Mobs im 40-Block-Umkreis (LivingEntities, nicht nur Mobs)
        List<? extends LivingEntity> mimics = world.m_45976_(
                LivingEntity.class,
                player.m_20191_().m_82400_(40.0)
        );

        // Entities match on either tag or on the mimic type, so mimics spawned elsewhere also get
        // the lifetime. A missing timer reads as 0.
        for (LivingEntity mimic : mimics) {
            // Check ob es einer unserer Mimics ist (Eintrag über custom NBT oder Entity-Typ)
            if (!mimic.getPersistentData().m_128441_("WaitingToBeSeen") && !mimic.getPersistentData().m_128441_("MimicLifeTimer") && mimic.m_6095_() != MimicDisguiseModEntities.MIMIC.get())
                continue;

            Mob mimicMob = (mimic instanceof Mob) ? (Mob)mimic : null;

            // Timer für Autodespawn (z.B. 60 Sekunden = 1200 Ticks)
            double timer = mimic.getPersistentData().m_128459_("MimicLifeTimer");
            // Every player within 40 blocks processes the same mimic in the same tick. The stored
            // tick stamp lets the timer advance only once per level tick, so 1200 stays 60
            // seconds; without it, two players in range would end the mimic after 30 seconds.
            if (mimic.getPersistentData().m_128459_("MimicLifeTick") != world.m_46467_()) timer += 1.0;
            mimic.getPersistentData().m_128347_("MimicLifeTick", world.m_46467_());
            mimic.getPersistentData().m_128347_("MimicLifeTimer", timer);
            if (timer >= 1200.0) { // 60 Sekunden = 1200 Ticks
                mimic.m_146870_(); // *** Löscht Mimic nach 60 Sekunden automatisch ***
                continue; // Verarbeite keine weitere Logik für diesen Mimic mehr
            }

            // Wenn Mimic den Spieler berührt:
            if (mimic.m_20270_(player) < 1.5) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1)); // 5s Übelkeit
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1)); // 2s Blindheit
                mimic.m_146870_(); // Entferne Mimic
                continue;
            }
            // Wenn noch wartend:
            if (mimic.getPersistentData().m_128471_("WaitingToBeSeen")) {
                // Wenn Spieler schaut, fange an zu jagen
                if (isPlayerLooking(player, mimic)) {
                    // The flag is never set back here, so once seen the mimic stays out of the
                    // waiting branch until it despawns or touches the player.
                    mimic.getPersistentData().m_128379_("WaitingToBeSeen", false);
                    if (mimicMob != null) mimicMob.m_6710_(player);
                } else {
                    // Keine Bewegung (X/Z auf 0, Y bleibt, damit er fallen kann)
                    mimic.m_20334_(0, mimic.m_20184_().f_82480_, 0);
                    // Sicherheitshalber Ziel auf null setzen
                    if (mimicMob != null) mimicMob.m_6710_(null);
                }
            }
        }
    }
}
