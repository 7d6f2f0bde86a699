/*
 * Watches right-clicks and, when a given item is used on a given block that tops a small
 * structure, runs a summoning that happens at most once per world. The flow is: check the
 * structure, check the triggering player's advancements, change time and weather, strike
 * lightning, swap blocks, clear a sphere of selected block types, broadcast chat, give effects,
 * grant an advancement, and spawn the entity registered as mimic_disguise:herobrine. A spawned
 * flag kept in the level's saved data under herobrine_data blocks repeat summonings. Three static
 * fields hold the one spawned entity being tracked, and the level tick handler reads them to
 * remove that entity after 600 ticks alive.
 */
package net.mcreator.mimicdisguise2.procedures;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.mcreator.mimicdisguise2.HerobrineManager;
import net.mcreator.mimicdisguise2.world.HerobrineWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HerobrineTotemSpawner {

    /**
     * Static, so it is shared across all levels and is not saved. A later spawn replaces this
     * reference and restarts tracking.
     */
    private static Entity spawnedHerobrine = null;
    /**
     * Counts only ticks during which the tracked entity is alive. The level that holds the entity
     * advances it once per server tick.
     */
    private static int herobrineTimer = 0;
    /**
     * Set back to false only when the 600-tick removal happens. If the entity dies first, tracking
     * stays on and the counter stays frozen.
     */
    private static boolean isTrackingHerobrine = false;

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level world = event.getLevel();
        BlockPos clickedPos = event.getPos();

        // Checks the held item type, then the clicked block type, then the structure below. If any
        // check fails, the event is left untouched and normal item use goes ahead.
        if (event.getItemStack().m_150930_(Items.f_42409_)) {
            if (world.m_8055_(clickedPos).m_60713_(Blocks.f_50134_)) {
                BlockPos goldCenterPos = clickedPos.m_7495_();

                if (checkTotemStructure(world, goldCenterPos)) {
                    if (world instanceof ServerLevel serverWorld) {
                        // When the entity is not a ServerPlayer, triggeringPlayer stays null. Both
                        // advancement checks below are then skipped and the storm still runs.
                        ServerPlayer triggeringPlayer = (event.getEntity() instanceof ServerPlayer sp) ? sp : null;

                        if (triggeringPlayer != null) {
                            // Güvenlik 1: Custom Advancement kontrolü
                            if (!CopyskinplayerAdvancement.canRun(triggeringPlayer))
                                return;

                            // Güvenlik 2: Gelişme kontrolü
                            Advancement forbidden = triggeringPlayer.f_8924_.m_129889_().m_136041_(
                                    new ResourceLocation("mimic_disguise", "theforbiddenritual"));
                            // The theforbiddenritual advancement must be both registered and
                            // complete. A missing advancement blocks the ritual just as an
                            // unfinished one does.
                            if (forbidden == null || !triggeringPlayer.m_8960_().m_135996_(forbidden).m_8193_())
                                return;
                        }

                        // goldCenterPos is one block below the clicked block, so the clicked block
                        // sits in the middle of the torch layer and firePos is one block above it.
                        triggerHerobrineStorm(serverWorld, clickedPos.m_7494_(), clickedPos, goldCenterPos,
                                triggeringPlayer);
                        // The event is cancelled even when triggerHerobrineStorm returns early
                        // because this world already had its spawn, so the click still does
                        // nothing else.
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    /**
     * Requires a 3x3 square of one block type at center's height, at offsets -1 to 1 on x and z.
     * It also requires the second block type on all four diagonal corners of the layer above. The
     * middle and edge spots of that upper layer are not checked here.
     */
    private static boolean checkTotemStructure(Level world, BlockPos center) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (!world.m_8055_(center.m_7918_(x, 0, z)).m_60713_(Blocks.f_50074_))
                    return false;
            }
        }
        BlockPos torchLayer = center.m_7494_();
        return (world.m_8055_(torchLayer.m_7918_(-1, 0, -1)).m_60713_(Blocks.f_50174_) &&
                world.m_8055_(torchLayer.m_7918_(1, 0, -1)).m_60713_(Blocks.f_50174_) &&
                world.m_8055_(torchLayer.m_7918_(-1, 0, 1)).m_60713_(Blocks.f_50174_) &&
                world.m_8055_(torchLayer.m_7918_(1, 0, 1)).m_60713_(Blocks.f_50174_));
    }

    /**
     * Runs only while the saved data says nothing has spawned. spawnHerobrine sets that flag only
     * after a successful spawn, so if the herobrine type is not registered, every valid ritual
     * replays the storm but spawns nothing.
     */
    private static void triggerHerobrineStorm(ServerLevel serverWorld, BlockPos firePos, BlockPos netherrackPos,
            BlockPos goldCenter, ServerPlayer triggeringPlayer) {
        // SAVED DATA YÖNETİMİ (Bir dünya için sadece bir kez spawn kuralı)
        HerobrineWorldData data = serverWorld.m_8895_().m_164858_(
                HerobrineWorldData::load, "herobrine_data");
        // On first use in a level, the saved data is created and registered under the same key so
        // that later lookups find it.
        if (data == null) {
            data = new HerobrineWorldData();
            serverWorld.m_8895_().m_164855_("herobrine_data", data);
        }

        if (data.hasSpawned()) {
            return; // Zaten bu dünyada var oldu, geri dön.
        }

        // 1. Ateşi yak, zamanı geceye al ve fırtınayı başlat
        serverWorld.m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
        // 18000 in day ticks is midnight. The weather call lasts 140 ticks, the same length as the
        // effects given below.
        serverWorld.m_8615_(18000L);
        serverWorld.m_8606_(0, 140, true, true);

        // One bolt strikes the fire block and one strikes each corner that checkTotemStructure
        // checks.
        spawnLightning(serverWorld, firePos);
        BlockPos torchLayer = goldCenter.m_7494_();
        spawnLightning(serverWorld, torchLayer.m_7918_(-1, 0, -1));
        spawnLightning(serverWorld, torchLayer.m_7918_(1, 0, -1));
        spawnLightning(serverWorld, torchLayer.m_7918_(-1, 0, 1));
        spawnLightning(serverWorld, torchLayer.m_7918_(1, 0, 1));

        // Both replacements come after the bolts are added, and they overwrite the clicked block
        // and the fire placed above it.
        serverWorld.m_7731_(netherrackPos, Blocks.f_50136_.m_49966_(), 3);
        serverWorld.m_7731_(firePos, Blocks.f_50084_.m_49966_(), 3);

        // This runs after the swap, so the new blocks at netherrackPos and firePos are among the
        // kept types and survive the clearing.
        clearAreaAroundTotem(serverWorld, firePos);

        serverWorld.m_5594_(null, firePos, SoundEvents.f_12563_, SoundSource.AMBIENT, 1.0F, 0.5F);
        serverWorld.m_5594_(null, firePos, SoundEvents.f_11860_, SoundSource.AMBIENT, 1.0F, 0.5F);

        // Twenty blank system messages push earlier chat lines upward before the announcement.
        for (int i = 0; i < 20; i++) {
            serverWorld.m_7654_().m_6846_().m_240416_(Component.m_237113_(""), false);
        }
        serverWorld.m_7654_().m_6846_().m_240416_(
                Component.m_237113_("[ HEROBRINE HAS BEEN SUMMONED ]")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD, ChatFormatting.UNDERLINE),
                false);

        // Efektleri başlat
        for (ServerPlayer player : serverWorld.m_7654_().m_6846_().m_11314_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 140, 0, false, false)); // Körlük
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 140, 0, false, false)); // Karanlık
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 140, 2, false, false)); // Yavaşlatma
        }

        // Tetikleyen oyuncuya gelişmeyi ver
        if (triggeringPlayer != null) {
            grantSummonAdvancement(triggeringPlayer);
        }

        // data is passed along so that the spawned flag is set only if the entity is really
        // created.
        spawnHerobrine(serverWorld, firePos, data);
    }

    /**
     * m_20615_ may return null, and in that case no bolt is added.
     */
    private static void spawnLightning(ServerLevel world, BlockPos pos) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(world);
        if (bolt != null) {
            bolt.m_20219_(Vec3.m_82539_(pos));
            world.m_7967_(bolt);
        }
    }

    /**
     * Tries two identifiers in turn and awards each remaining criterion, which completes the
     * advancement. An advancement that is already complete or not registered is left alone.
     */
    private static void grantSummonAdvancement(ServerPlayer player) {
        Advancement adv = player.f_8924_.m_129889_().m_136041_(
                new ResourceLocation("mimic_disguise", "summon_herobrine"));
        if (adv == null) {
            adv = player.f_8924_.m_129889_().m_136041_(
                    new ResourceLocation("mimic_disguise", "summonherobrine"));
        }
        if (adv != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(adv);
            if (!progress.m_8193_()) {
                for (String criterion : progress.m_8219_()) {
                    player.m_8960_().m_135988_(adv, criterion);
                }
            }
        }
    }

    private static void spawnHerobrine(ServerLevel serverWorld, BlockPos firePos, HerobrineWorldData data) {
        // Unknown ids fall back to f_20510_, which is used here only as a not-found marker.
        EntityType<?> herobrineType = EntityType.m_20632_("mimic_disguise:herobrine")
                .orElse(EntityType.f_20510_); // Kayıt bulunamazsa kullanılan yedek tür

        if (herobrineType == EntityType.f_20510_)
            return; // Herobrine türü bulunamıyorsa hiçbir şey çağırma

        Entity herobrine = herobrineType.m_20615_(serverWorld);
        if (herobrine != null) {
            // Centres the entity on the block above firePos, with zero yaw and pitch.
            herobrine.m_7678_(firePos.m_7494_().m_123341_() + 0.5, firePos.m_7494_().m_123342_(),
                    firePos.m_7494_().m_123343_() + 0.5, 0, 0);
            serverWorld.m_7967_(herobrine);

            // Dünyaya "bu öcü spawn oldu" de
            data.setSpawned(true);

            herobrine.m_20340_(false);

            // Gözetlemeye başla
            spawnedHerobrine = herobrine;
            herobrineTimer = 0;
            isTrackingHerobrine = true;
            HerobrineManager.activate(); // Başlat

            serverWorld.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_("Herobrine joined the game").m_130940_(ChatFormatting.YELLOW), false);
        }
    }

    /**
     * Walks a box from -8 to 8 on x and z and from -5 to 15 on y, but the squared-distance test
     * keeps only a sphere of radius 8, so nothing above +8 is touched. For example, offset (8,0,0)
     * has distance 64 and is kept, while (8,1,0) has 65 and is skipped.
     */
    private static void clearAreaAroundTotem(ServerLevel serverWorld, BlockPos totemPos) {
        int radius = 8;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -5; y <= 15; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos target = totemPos.m_7918_(x, y, z);
                    if (totemPos.m_123331_(target) > radius * radius)
                        continue;

                    BlockState state = serverWorld.m_8055_(target);
                    // The five totem block types are kept even when they would match the tests
                    // below.
                    if (state.m_60713_(Blocks.f_50074_) || state.m_60713_(Blocks.f_50134_) ||
                            state.m_60713_(Blocks.f_50136_) || state.m_60713_(Blocks.f_50174_) ||
                            state.m_60713_(Blocks.f_50084_)) {
                        continue;
                    }
                    // Matching blocks are replaced with the default state of f_50016_. Blocks of
                    // any other kind stay as they are.
                    if (state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13106_) ||
                            state.m_204336_(BlockTags.f_13105_) || state.m_60713_(Blocks.f_50034_) ||
                            state.m_60713_(Blocks.f_50359_) || state.m_60713_(Blocks.f_50035_) ||
                            state.m_60713_(Blocks.f_50360_) || state.m_60713_(Blocks.f_50125_) ||
                            state.m_204336_(BlockTags.f_13041_)) {
                        serverWorld.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Every level fires this event each tick. The level check below makes only the level
        // holding the entity count, so the timer advances once per server tick.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel serverWorld) {
            // Sayaç yalnızca Herobrine'in bulunduğu dünyanın tick'inde ilerler
            if (isTrackingHerobrine && spawnedHerobrine != null && spawnedHerobrine.m_20193_() == serverWorld) {
                // If the entity is dead or removed, the counter freezes and tracking is not
                // cleared.
                if (spawnedHerobrine.m_6084_()) {
                    herobrineTimer++;
                    if (herobrineTimer >= 600) { // 30 saniye sonra (600 tick)
                        isTrackingHerobrine = false;
                        // Oyundan çıktı mesajı
                        serverWorld.m_7654_().m_6846_().m_240416_(
                                Component.m_237113_("Herobrine left the game").m_130940_(ChatFormatting.YELLOW),
                                false);

                        // Duman efekti
                        serverWorld.m_8767_(ParticleTypes.f_123755_,
                                spawnedHerobrine.m_20185_(), spawnedHerobrine.m_20186_() + 1, spawnedHerobrine.m_20189_(),
                                20, 0.5, 1, 0.5, 0.05);

                        // Ortam sesi (Enderman teleport sesi benzeri bir ses)
                        serverWorld.m_6263_(null, spawnedHerobrine.m_20185_(), spawnedHerobrine.m_20186_(),
                                spawnedHerobrine.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.5f);

                        // Objeyi sil
                        spawnedHerobrine.m_146870_();
                        // Together with the cleared flag, nulling the reference stops the checks
                        // above on later ticks.
                        spawnedHerobrine = null;
                    }
                }
            }
        }
    }
}
