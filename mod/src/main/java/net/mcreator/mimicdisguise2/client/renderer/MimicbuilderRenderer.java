/*
 * Draws a MimicbuilderEntity with a client player's look, and requires the chosen player to still
 * be in the level's player list. The texture method stores the pick in cachedPlayer and sets the
 * active model f_115290_ to match; the cape and skin layers read cachedPlayer through lambdas.
 * With at most one player it uses the level's player near the entity. With more players it uses a
 * random pick held for up to three minutes; otherwise it uses DEFAULT_SKIN with the slim model.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import java.util.List;
import java.util.Random;

import net.mcreator.mimicdisguise2.entity.MimicbuilderEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MimicbuilderRenderer
		extends HumanoidMobRenderer<MimicbuilderEntity, HumanoidModel<MimicbuilderEntity>> {

	private final HumanoidModel<MimicbuilderEntity> steveModel;
	private final HumanoidModel<MimicbuilderEntity> alexModel;

	private static final ResourceLocation DEFAULT_SKIN =
			new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

	private static final Random RANDOM = new Random();

	private AbstractClientPlayer cachedPlayer = null;

	// ===== мультиплеер: переключение раз в 3 минуты =====
	private long lastSwitchTime = 0;
	private static final long SWITCH_INTERVAL = 3 * 60 * 1000; // 3 минуты

	public MimicbuilderRenderer(EntityRendererProvider.Context context) {
		super(
				context,
				new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)),
				0.5f
		);

		// The model given to super is kept as steveModel so updateModel can switch back to it
		// after the slim model was set.
		this.steveModel =
				this.f_115290_;

		this.alexModel =
				new HumanoidModel<>(
						context.m_174023_(ModelLayers.f_171166_)
				);

		// ===== слои =====
		this.m_115326_(
				new PlayerCapeLayer<>(this, e -> cachedPlayer)
		);

		this.m_115326_(
				new HumanoidArmorLayer<>(
						this,
						new HumanoidModel<>(
								context.m_174023_(ModelLayers.f_171164_)
						),
						new HumanoidModel<>(
								context.m_174023_(ModelLayers.f_171165_)
						)

				)
		);

		this.m_115326_(
				new PlayerSkinLayers<>(
						this,
						e -> cachedPlayer,
						context
				)
		);
	}

	// ============================================================
	// ВЫБОР СКИНА
	// ============================================================

	@Override
	public ResourceLocation m_5478_(MimicbuilderEntity entity) {

		Level level = entity.f_19853_;
		List<? extends Player> players = level.m_6907_();

		// =========================
		// СИНГЛПЛЕЕР / 1 ИГРОК
		// =========================
		if (players.size() <= 1) {
			Player nearest = level.m_45924_(
					entity.m_20185_(),
					entity.m_20186_(),
					entity.m_20189_(),
					128,
					false
			);

			if (nearest instanceof AbstractClientPlayer p) {
				cachedPlayer = p;
				updateModel(p);
				return p.m_108560_();
			}

			cachedPlayer = null;
			this.f_115290_ = alexModel;
			return DEFAULT_SKIN;
		}

		// =========================
		// МУЛЬТИПЛЕЕР
		// =========================
		long now = System.currentTimeMillis();

		// Re-picks when there is no pick, when it fails m_6084_, when it has left the list, or
		// when more than 180000 ms have passed since lastSwitchTime.
		if (cachedPlayer == null
				|| !cachedPlayer.m_6084_()
				|| !players.contains(cachedPlayer)
				|| now - lastSwitchTime > SWITCH_INTERVAL) {

			Player randomPlayer =
					players.get(RANDOM.nextInt(players.size()));

			// If the drawn player is not an AbstractClientPlayer, nothing changes and the check
			// above repeats next call.
			if (randomPlayer instanceof AbstractClientPlayer p) {
				cachedPlayer = p;
				lastSwitchTime = now;
			}
		}

		// The list check repeats here because a failed draw above can leave a pick that has left
		// the list. Such a pick falls through to DEFAULT_SKIN, and cachedPlayer is cleared.
		if (cachedPlayer != null && cachedPlayer.m_6084_() && players.contains(cachedPlayer)) {
			updateModel(cachedPlayer);
			return cachedPlayer.m_108560_();
		}

		cachedPlayer = null;
		this.f_115290_ = alexModel;
		return DEFAULT_SKIN;
	}

	// ============================================================
	// ВЫБОР МОДЕЛИ СКИНА
	// ============================================================

	private void updateModel(AbstractClientPlayer player) {
		// Only "slim" selects alexModel; other strings or null select steveModel.
		if ("slim".equals(player.m_108564_())) {
			this.f_115290_ = alexModel;
		} else {
			this.f_115290_ = steveModel;
		}
	}
}
