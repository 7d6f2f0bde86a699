/*
 * Draws a MimicWatcherEntityEntity with a client player's look. With at most one player, the
 * texture method uses the one the level returns near the entity. Otherwise it uses a random player
 * kept in cachedPlayer for up to three minutes, and failing that, DEFAULT_SKIN. It also sets the
 * active model f_115290_ to the wide or the slim model to match. Only a cape layer and an armor
 * layer are added, and the cape layer reads cachedPlayer through a lambda.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import java.util.List;
import java.util.Random;

import net.mcreator.mimicdisguise2.entity.MimicWatcherEntityEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class MimicWatcherEntityRenderer
		extends HumanoidMobRenderer<MimicWatcherEntityEntity, HumanoidModel<MimicWatcherEntityEntity>> {

	private final HumanoidModel<MimicWatcherEntityEntity> steveModel;
	private final HumanoidModel<MimicWatcherEntityEntity> alexModel;

	private static final ResourceLocation DEFAULT_SKIN =
			new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

	private static final Random RANDOM = new Random();

	/**
	 * One pick per renderer, shared by every entity it draws.
	 */
	private AbstractClientPlayer cachedPlayer = null;

	// Переключение в мультиплеере каждые 3 минуты
	private long lastSwitchTime = 0;
	private static final long SWITCH_INTERVAL = 3 * 60 * 1000;

	public MimicWatcherEntityRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);

		this.steveModel = this.f_115290_;
		this.alexModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_));

		this.m_115326_(new PlayerCapeLayer<>(this, entity -> cachedPlayer));

		this.m_115326_(
				new HumanoidArmorLayer<>(this,
						new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
						new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_))

				)
		);
	}

	@Override
	public ResourceLocation m_5478_(MimicWatcherEntityEntity entity) {
		List<? extends Player> players = entity.f_19853_.m_6907_();

		// =========================
		// СИНГЛПЛЕЕР
		// =========================
		if (players.size() <= 1) {
			Player nearest = entity.f_19853_.m_45924_(
					entity.m_20185_(),
					entity.m_20186_(),
					entity.m_20189_(),
					128.0,
					false
			);

			if (nearest instanceof AbstractClientPlayer p) {
				cachedPlayer = p;
				updateModel(p);
				return p.m_108560_();
			}

			// fallback: alex
			cachedPlayer = null;
			this.f_115290_ = alexModel;
			return DEFAULT_SKIN;
		}

		long now = System.currentTimeMillis();

		// Re-picks when there is no pick, when the pick fails m_6084_, or when more than 180000 ms
		// have passed. The initial lastSwitchTime of 0 makes the first call re-pick.
		if (cachedPlayer == null || !cachedPlayer.m_6084_() || (now - lastSwitchTime) > SWITCH_INTERVAL) {
			Player chosen = players.get(RANDOM.nextInt(players.size()));

			// A draw that is not an AbstractClientPlayer changes nothing, so the old pick stays
			// and the next call draws again.
			if (chosen instanceof AbstractClientPlayer p) {
				cachedPlayer = p;
				lastSwitchTime = now;
			}
		}

		if (cachedPlayer != null && cachedPlayer.m_6084_()) {
			updateModel(cachedPlayer);
			return cachedPlayer.m_108560_();
		}

		cachedPlayer = null;
		this.f_115290_ = alexModel;
		return DEFAULT_SKIN;
	}

	private void updateModel(AbstractClientPlayer player) {
		// Only "slim" selects alexModel; any other string or null selects steveModel.
		String model = player.m_108564_();
		if ("slim".equals(model)) {
			this.f_115290_ = alexModel;
		} else {
			this.f_115290_ = steveModel;
		}
	}
}
