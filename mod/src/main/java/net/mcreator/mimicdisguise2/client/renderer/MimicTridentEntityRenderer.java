/*
 * Draws a MimicTridentEntityEntity with a client player's look. With at most one player it uses
 * the level's player near the entity; otherwise it uses a random player held in cachedPlayer for
 * up to three minutes; failing both, it uses DEFAULT_SKIN on the slim model. Every body model it
 * builds, armor included, is a TridentHumanoidModel, which lays a throw pose driven by
 * getThrowAnimationTicks over the base pose.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import java.util.List;
import java.util.Random;

import net.mcreator.mimicdisguise2.entity.MimicTridentEntityEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MimicTridentEntityRenderer
	extends HumanoidMobRenderer<MimicTridentEntityEntity, HumanoidModel<MimicTridentEntityEntity>> {

	private final HumanoidModel<MimicTridentEntityEntity> steveModel;
	private final HumanoidModel<MimicTridentEntityEntity> alexModel;

	private static final ResourceLocation DEFAULT_SKIN =
		new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

	private static final Random RANDOM = new Random();

	private AbstractClientPlayer cachedPlayer = null;
	private long lastSwitchTime = 0;
	private static final long SWITCH_INTERVAL = 3 * 60 * 1000; // 3 минуты

	public MimicTridentEntityRenderer(EntityRendererProvider.Context context) {
		// The model given to super becomes steveModel, and alexModel is a TridentHumanoidModel
		// too, so the throw pose applies whichever of the two is active.
		super(context,
			new TridentHumanoidModel(
				context.m_174023_(ModelLayers.f_171162_)
			),
			0.5f
		);

		this.steveModel =
			this.f_115290_;

		this.alexModel =
			new TridentHumanoidModel(
				context.m_174023_(ModelLayers.f_171166_)
			);

		this.m_115326_(
			new PlayerCapeLayer<>(this, e -> cachedPlayer)
		);

		this.m_115326_(
			new HumanoidArmorLayer<>(
				this,
				new TridentHumanoidModel(
					context.m_174023_(ModelLayers.f_171164_)
				),
				new TridentHumanoidModel(
					context.m_174023_(ModelLayers.f_171165_)
				)
			)
		);

		this.m_115326_(
			new PlayerSkinLayers<>(this, e -> cachedPlayer, context)
		);
	}

	@Override
	public ResourceLocation m_5478_(MimicTridentEntityEntity entity) {
		Level level = entity.f_19853_;
		List<? extends Player> players = level.m_6907_();

		// =========================
		// СОЛО
		// =========================
		if (players.size() <= 1) {
			Player nearest = level.m_45924_(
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

			cachedPlayer = null;
			this.f_115290_ = alexModel;
			return DEFAULT_SKIN;
		}

		// =========================
		// МУЛЬТИПЛЕЕР
		// =========================
		long now = System.currentTimeMillis();

		// Here the pick also renews when the cached player is no longer in the level's list. The
		// interval test uses >=, so a pick exactly 180000 ms old is replaced.
		if (cachedPlayer == null
			|| !cachedPlayer.m_6084_()
			|| now - lastSwitchTime >= SWITCH_INTERVAL
			|| !players.contains(cachedPlayer)) {

			Player randomPlayer =
				players.get(RANDOM.nextInt(players.size()));

			// A draw that is not an AbstractClientPlayer leaves the old pick and timer in place,
			// so the check above runs again next call.
			if (randomPlayer instanceof AbstractClientPlayer p) {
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
		if ("slim".equals(player.m_108564_())) {
			this.f_115290_ = alexModel;
		} else {
			this.f_115290_ = steveModel;
		}
	}

	// ============================================================
	// ANIMATION
	// ============================================================

	private static class TridentHumanoidModel extends HumanoidModel<MimicTridentEntityEntity> {

		public TridentHumanoidModel(ModelPart root) {
			super(root);
		}

		@Override
		public void m_6973_(
			MimicTridentEntityEntity entity,
			float limbSwing,
			float limbSwingAmount,
			float ageInTicks,
			float netHeadYaw,
			float headPitch
		) {
			super.m_6973_(
				entity,
				limbSwing,
				limbSwingAmount,
				ageInTicks,
				netHeadYaw,
				headPitch
			);

			// This runs after super, so the fields set below override the base pose. Ticks of 0 or
			// less leave the base pose untouched.
			int ticks = entity.getThrowAnimationTicks();

			if (ticks > 0) {
				// Maps the countdown to progress: 12 ticks gives 0, 9 gives 0.25 and 3 gives 0.75.
				// More than 12 ticks gives a negative value before the m_14036_ call with bounds 0
				// and 1.
				float progress = 1.0F - (ticks / 12.0F);
				progress = Mth.m_14036_(progress, 0.0F, 1.0F);

				float swingAngle;

				// The first 30% of progress and the remaining 70% each get their own 0-to-1
				// fraction for m_14179_. At progress 0.25, p is about 0.833; at 0.75, t is about
				// 0.643. Both phases share the -2.35 end.
				if (progress < 0.30F) {
					float p = progress / 0.30F;
					swingAngle = Mth.m_14179_(p, -0.35F, -2.35F);
				} else {
					float t = (progress - 0.30F) / 0.70F;
					swingAngle = Mth.m_14179_(t, -2.35F, 0.15F);
				}

				this.f_102811_.f_104203_ = swingAngle;
				this.f_102811_.f_104204_ = -0.15F;
				this.f_102811_.f_104205_ = -0.10F;

				// This term goes from -0.12 at progress 0 to 0 at progress 1, for example -0.09 at
				// progress 0.25.
				this.f_102810_.f_104204_ =
					-0.12F * (1.0F - progress);
			}
		}
	}
}
