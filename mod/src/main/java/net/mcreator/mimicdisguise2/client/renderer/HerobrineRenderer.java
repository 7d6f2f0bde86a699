/*
 * Renders a HerobrineEntity wearing a player's skin: m_5478_ picks a player, returns its
 * m_108560_() texture and points f_115290_ at steveModel or alexModel to match. The pick is stored
 * in cachedPlayer on the renderer, so every entity this renderer draws shares one disguise, and
 * the cape and skin layers read that field through lambdas. With at most one player in the list,
 * the m_45924_ result is taken fresh on each call. With more players, a random pick is held until
 * it fails m_6084_() or three minutes pass.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Random;

import net.mcreator.mimicdisguise2.entity.HerobrineEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class HerobrineRenderer extends HumanoidMobRenderer<HerobrineEntity, HumanoidModel<HerobrineEntity>> {
    private final HumanoidModel<HerobrineEntity> steveModel;
    private final HumanoidModel<HerobrineEntity> alexModel;
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");
    private static final Random RANDOM = new Random();
    /**
     * Null whenever the last call fell back to DEFAULT_SKIN, so the layer lambdas can receive
     * null.
     */
    private AbstractClientPlayer cachedPlayer = null;
    /**
     * Starts at 0 and only the multi-player path sets it, so the first such call always exceeds
     * SWITCH_INTERVAL.
     */
    private long lastSwitchTime = 0L;
    private static final long SWITCH_INTERVAL = 180_000L; // 3 dakika

    public HerobrineRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);

        // f_115290_ still holds the model passed to super here, so it is kept as steveModel before
        // any swap overwrites the field.
        this.steveModel = this.f_115290_;
        this.alexModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_));

        // The lambda ignores its argument and returns cachedPlayer as it stands each time the
        // layer calls it.
        this.m_115326_(new PlayerCapeLayer<>(this, (entity) -> cachedPlayer));
        this.m_115326_(new HumanoidArmorLayer<>(
                this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_))
        ));
        this.m_115326_(new PlayerSkinLayers<>(this, (entity) -> cachedPlayer, context));
        // Scales by 1.015 on every axis and passes a constant instead of packedLight, so the
        // incoming light value never affects this layer.
        this.m_115326_(new EyesLayer<>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, HerobrineEntity entity,
                                float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                poseStack.m_85836_();
                poseStack.m_85841_(1.015F, 1.015F, 1.015F); // Ekstra boyut
                // Set packedLight to full brightness (15,15 = 0xF000F0)
                super.m_6494_(poseStack, bufferSource, 15728880, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                poseStack.m_85849_();
            }

            @Override
            public RenderType m_5708_() {
                return RenderType.m_110488_(new ResourceLocation("mimic_disguise", "textures/entities/hero.png"));
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(HerobrineEntity entity) {
        List<? extends Player> players = entity.f_19853_.m_6907_();

        // Covers both zero and one player: the m_45924_ result replaces cachedPlayer on every
        // call, and lastSwitchTime is left alone.
        if (players.size() <= 1) {
            Player nearest = entity.f_19853_.m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 128.0D, false);
            if (nearest instanceof AbstractClientPlayer clientPlayer) {
                cachedPlayer = clientPlayer;
                updateModel(clientPlayer);
                return clientPlayer.m_108560_();
            } else {
                cachedPlayer = null;
                f_115290_ = alexModel;
                return DEFAULT_SKIN;
            }
        }

        // For example, a pick made at 1,000,000 ms is kept through 1,180,000 ms and replaced on
        // the first call after that, because the test is strictly greater.
        long currentTime = System.currentTimeMillis();

        // Cachelenen oyuncu çıkmışsa veya 3 dakika geçmişse, yenisini seç
        if (cachedPlayer == null || !cachedPlayer.m_6084_() || currentTime - lastSwitchTime > SWITCH_INTERVAL) {
            // size() is at least 2 here, so the nextInt bound is positive; a pick that is not an
            // AbstractClientPlayer changes nothing, and the next call tries again.
            Player randomPlayer = players.get(RANDOM.nextInt(players.size()));
            if (randomPlayer instanceof AbstractClientPlayer clientPlayer) {
                cachedPlayer = clientPlayer;
                lastSwitchTime = currentTime;
            }
        }

        // Checked again because a failed pick can leave a null cache or one that fails m_6084_().
        if (cachedPlayer != null && cachedPlayer.m_6084_()) {
            updateModel(cachedPlayer);
            return cachedPlayer.m_108560_();
        }

        cachedPlayer = null;
        f_115290_ = alexModel;
        return DEFAULT_SKIN;
    }

    private void updateModel(AbstractClientPlayer player) {
        if (player.m_108564_().equals("slim")) {
            f_115290_ = alexModel;
        } else {
            f_115290_ = steveModel;
        }
        // Modelin şapka katmanını gizle
        f_115290_.f_102809_.f_104207_ = false;
    }

    @Override
    public void m_7392_(HerobrineEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The fallback branches put alexModel in place without clearing this flag, so it is
        // cleared on whichever model is current before super draws.
        f_115290_.f_102809_.f_104207_ = false; // Şapka her render’da kapalı
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
