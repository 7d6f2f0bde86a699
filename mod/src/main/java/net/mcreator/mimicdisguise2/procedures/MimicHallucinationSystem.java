/*
 * Runs a scripted hallucination for each player on the server side. Each tick, a player who is
 * above y 62 and under open sky has a tiny chance to start it. From then on the state lives in the
 * player's persistent data as the InHallucination flag and the HalTimer count. The timer drives
 * three phases: fakes tagged IsFake are moved around the player while the view is turned toward
 * one, then they are replaced by four fakes around the player, and at 300 ticks the flag is
 * cleared and the fakes removed. Fakes are found again each tick by searching boxes around the
 * player for the tag, so no entity references are kept.
 */
package net.mcreator.mimicdisguise2.procedures;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class MimicHallucinationSystem {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player != null) {
            Player player = event.player;

            // Güvenlik: Custom Advancement kontrolü
            if (!CopyskinplayerAdvancement.canRun(player))
                return;

            Level world = player.m_20193_();
            if (world.m_5776_())
                return; // Sadece Server taraf

            // Oyuncunun bulunduğu yer yerden yüksek mi?
            BlockPos playerPos = new BlockPos((int) Math.floor(player.m_20185_()), (int) Math.floor(player.m_20186_()),
                    (int) Math.floor(player.m_20189_()));
            // The sky test uses the block holding the player's feet, with each axis rounded down.
            boolean isUnderOpenSky = world.m_45527_(playerPos);

            int minY = 62;

            // 1. Adım: Halüsinasyonu Başlatma Şansı (%0.001)
            if (player.m_20186_() > minY && isUnderOpenSky && Math.random() < 0.00001) {
                // A start is skipped while one is already running, so the timer is not reset.
                if (!player.getPersistentData().m_128471_("InHallucination")) {
                    startHallucination(player, (ServerLevel) world);
                }
            }

            // 2. Adım: Halüsinasyon Döngüsü
            if (player.getPersistentData().m_128471_("InHallucination")) {
                updateHallucination(player, world);
            }
        }
    }

    private static void startHallucination(Player player, ServerLevel world) {
        player.getPersistentData().m_128379_("InHallucination", true);
        // Stored as a double. Each update adds exactly 1, so the whole numbers compared later are
        // matched exactly.
        player.getPersistentData().m_128347_("HalTimer", 0);

        // Sahte Mimic'i oyuncunun 5 blok önüne spawnla
        Vec3 spawnPos = player.m_20182_().m_82549_(player.m_20154_().m_82490_(5));
        spawnFakeMimic(player, world, spawnPos.f_82479_, player.m_20186_(), spawnPos.f_82481_);
    }

    private static void updateHallucination(Player player, Level world) {
        double timer = player.getPersistentData().m_128459_("HalTimer") + 1;
        player.getPersistentData().m_128347_("HalTimer", timer);

        // Hareket Kilitleme Efekti (Yavaşlık ve zıplama engeli)
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 10, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 20, 250, false, false));

        // 3. Adım: Fase 1 - Mimic Dansı/Kayması (0 - 5 sn / 100 tick)
        if (timer < 100) {
            // Fires at ticks 20, 40, 60 and 80. During ticks 100 to 104 no phase code runs, only
            // the effects.
            if (timer % 20 == 0) {
                teleportAndFocus(player, world);
            }
            focusCameraOnMimic(player, world);
        }

        // 4. Adım: Fase 2 - Save Me (Yakalanma Anı)
        if (timer == 105) {
            clearHallucinationEntities(player, world);
            // Oyuncunun etrafına dört sahte mimic spawnla
            if (world instanceof ServerLevel serverLevel) {
                spawnFourChains(player, serverLevel);
            }
        }

        if (timer > 105 && timer < 300) {
            // Zincir izleme mantığı (Zinciri takip modu)
            focusCameraOnMimic(player, world);
        }

        // 5. Adım: Fase 3 - Aydınlanma (Gerçeğe Dönüş)
        if (timer >= 300) {
            player.getPersistentData().m_128379_("InHallucination", false);
            clearHallucinationEntities(player, world);
        }
    }

    private static void spawnFakeMimic(Player player, ServerLevel world) {
    }

    /**
     * Tags the entity with IsFake so the other methods can find it, and records the bound player's
     * UUID. The effects are applied only if the entity is living.
     */
    private static void spawnFakeMimic(Player player, ServerLevel world, double x, double y, double z) {
        Entity mimic = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("mimic_disguise:mimic"))
                .m_20615_(world);
        if (mimic != null) {
            mimic.m_7678_(x, y, z, 0, 0);
            mimic.getPersistentData().m_128379_("IsFake", true);
            mimic.getPersistentData().m_128362_("BoundPlayer", player.m_20148_());

            // Parlama ve hareket kısıtlaması
            if (mimic instanceof LivingEntity livingMimic) {
                livingMimic.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000, 0, false, false)); // Parlama
                livingMimic.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1000, 10, false, false)); // Dondurma
                                                                                                          // (hareketsiz)
            }

            world.m_7967_(mimic);
        }
    }

    /**
     * Matches any IsFake entity within 10 blocks, whichever player it was bound to, and moves each
     * one to its own random point 4 blocks away. For example, angle 0 puts it at x+4, z+0.
     */
    private static void teleportAndFocus(Player player, Level world) {
        // Sahte mimicleri teleport yap
        world.m_45976_(Entity.class, player.m_20191_().m_82400_(10)).forEach(e -> {
            if (e.getPersistentData().m_128471_("IsFake")) {
                double angle = Math.random() * Math.PI * 2;
                double tx = player.m_20185_() + Math.cos(angle) * 4;
                double tz = player.m_20189_() + Math.sin(angle) * 4;
                // Y koordinatını zemine göre ayarla
                BlockPos checkPos = new BlockPos((int) Math.floor(tx), (int) Math.floor(player.m_20186_()), (int) Math.floor(tz));
                // The heightmap gives the surface height of the column, so the starting y of
                // checkPos does not decide where the entity lands.
                BlockPos targetPos = world.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, checkPos);
                e.m_6021_(tx, targetPos.m_123342_(), tz);
            }
        });
    }

    /**
     * Each call turns the player's eyes toward the first fake found, overriding the player's own
     * view.
     */
    private static void focusCameraOnMimic(Player player, Level world) {
        // İlk bulunan sahte mimic'e bak
        world.m_45976_(Entity.class, player.m_20191_().m_82400_(10)).stream()
                .filter(e -> e.getPersistentData().m_128471_("IsFake")).findFirst()
                .ifPresent(mimic -> player.m_7618_(EntityAnchorArgument.Anchor.EYES,
                        mimic.m_20299_(1.0f)));
    }

    private static void spawnFourChains(Player player, ServerLevel world) {
        // Oyuncunun dört bir yanından sahte Mimic'leri spawnla (Fase 2 uyarınca)

        // Kuzey, Güney, Doğu, Batı yönünde birer tane
        double[][] positions = {
                { 2.5, 0 }, { -2.5, 0 }, { 0, 2.5 }, { 0, -2.5 }
        };

        for (double[] pos : positions) {
            double x = player.m_20185_() + pos[0];
            double z = player.m_20189_() + pos[1];
            // Y koordinatını zemine göre ayarla
            BlockPos checkPos = new BlockPos((int) Math.floor(x), (int) Math.floor(player.m_20186_()), (int) Math.floor(z));
            BlockPos targetPos = world.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, checkPos);
            spawnFakeMimic(player, world, x, targetPos.m_123342_(), z);
        }
    }

    /**
     * Removes fakes within 15 blocks of the player. A fake further away stays in the world.
     */
    private static void clearHallucinationEntities(Player player, Level world) {
        world.m_45976_(Entity.class, player.m_20191_().m_82400_(15)).forEach(e -> {
            if (e.getPersistentData().m_128471_("IsFake")) {
                e.m_146870_();
            }
        });
    }
}
