/*
 * Shows a MimicKillerEntity in a player's skin: m_5478_ picks a player, returns its m_108560_()
 * texture and sets f_115290_ to steveModel or alexModel, or falls back to DEFAULT_SKIN with
 * alexModel. The pick stays in cachedPlayer, which the cape and skin layers read through lambdas.
 * A list of zero or one player uses m_45924_ every call. Larger lists hold a random pick while it
 * passes m_6084_(), remains in the list and is no older than three minutes.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import java.util.List;
import java.util.Random;

import net.mcreator.mimicdisguise2.entity.MimicKillerEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class MimicKillerRenderer extends HumanoidMobRenderer<MimicKillerEntity, HumanoidModel<MimicKillerEntity>> {
    private final HumanoidModel<MimicKillerEntity> steveModel;
    private final HumanoidModel<MimicKillerEntity> alexModel;
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft",
            "textures/entity/player/slim/alex.png");
    private static final Random RANDOM = new Random();
    /**
     * Shared by all MimicKillerEntity draws and both player layers; null after any fallback.
     */
    private AbstractClientPlayer cachedPlayer = null;
    private long lastSwitchTime = 0L;
    private static final long SWITCH_INTERVAL = 180_000L; // 3 dakika

    public MimicKillerRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        // The super model becomes steveModel before m_5478_ starts swapping f_115290_.
        this.steveModel = this.f_115290_;
        this.alexModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_));

        this.m_115326_(new PlayerCapeLayer<>(this, (entity) -> cachedPlayer));
        this.m_115326_(new HumanoidArmorLayer<>(
                this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_))));
        // The lambda reads cachedPlayer when the layer calls it, not when the layer is built.
        this.m_115326_(new PlayerSkinLayers<>(this, (entity) -> cachedPlayer, context));
    }

    @Override
    public ResourceLocation m_5478_(MimicKillerEntity entity) {
        List<? extends Player> players = entity.f_19853_.m_6907_();

        // With one or zero players, m_45924_ is used directly and the timer is skipped, leaving
        // lastSwitchTime untouched.
        if (players.size() <= 1) {
            Player nearest = entity.f_19853_.m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 128.0D,
                    false);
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

        // Once more than 180,000 ms have passed since lastSwitchTime, for example 180,001, the
        // cache expires.
        long currentTime = System.currentTimeMillis();

        // Any one of the four conditions forces a re-pick, including a cached player who passes
        // m_6084_() but is no longer in players.
        boolean invalidCache = cachedPlayer == null
                || !cachedPlayer.m_6084_()
                || !players.contains(cachedPlayer)
                || currentTime - lastSwitchTime > SWITCH_INTERVAL;

        if (invalidCache) {
            // nextInt gets a bound of at least 2 here; a pick that is not a client player changes
            // nothing, so an invalid cache is handled by the check below.
            Player randomPlayer = players.get(RANDOM.nextInt(players.size()));
            if (randomPlayer instanceof AbstractClientPlayer clientPlayer) {
                cachedPlayer = clientPlayer;
                lastSwitchTime = currentTime;
            }
        }

        // Repeats the validity checks except time, so an expired but otherwise valid player is
        // still shown after a failed re-pick and is tried again on the next call.
        if (cachedPlayer != null && cachedPlayer.m_6084_() && players.contains(cachedPlayer)) {
            updateModel(cachedPlayer);
            return cachedPlayer.m_108560_();
        }

        cachedPlayer = null;
        f_115290_ = alexModel;
        return DEFAULT_SKIN;
    }

    /**
     * "slim" from m_108564_() selects alexModel; any other value, null included, selects
     * steveModel.
     */
    private void updateModel(AbstractClientPlayer player) {
        if ("slim".equals(player.m_108564_())) {
            f_115290_ = alexModel;
        } else {
            f_115290_ = steveModel;
        }
    }
}
