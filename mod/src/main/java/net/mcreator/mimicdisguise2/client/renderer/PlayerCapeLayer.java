/*
 * Draws a cape behind a mob, using the cape texture of the player the provider returns for it.
 * Each entity gets a CapeMotion that trails the entity's position once per tick. These are kept in
 * a WeakHashMap, so entries do not keep entities alive. The render method turns the gap between
 * that trailing point and the entity into tilt angles for the cape model. Nothing is drawn when
 * there is no player, when the player fails m_6084_, when either one returns true from m_20145_,
 * or when the player has no cape texture.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class PlayerCapeLayer<T extends LivingEntity> extends RenderLayer<T, HumanoidModel<T>> {

	public interface PlayerProvider<T> {
		AbstractClientPlayer getPlayer(T entity);
	}

	private final PlayerProvider<T> playerProvider;
	private final PlayerModel<AbstractClientPlayer> capeModel;

	private final Map<T, CapeMotion> capeMotions = new WeakHashMap<>();

	/**
	 * Holds the current and the previous trailing point, so rendering can blend between them by
	 * partialTick.
	 */
	private static class CapeMotion {
		double xCloak;
		double yCloak;
		double zCloak;

		double xCloakO;
		double yCloakO;
		double zCloakO;

		int lastTick;

		CapeMotion(LivingEntity entity) {
			this.xCloak = this.xCloakO = entity.m_20185_();
			this.yCloak = this.yCloakO = entity.m_20186_();
			this.zCloak = this.zCloakO = entity.m_20189_();

			this.lastTick = entity.f_19797_; // tickCount
		}

		void tick(LivingEntity entity) {
			// A new f_19797_ value is required before stepping, so several render calls within one
			// tick move the trail only once.
			if (lastTick == entity.f_19797_) {
				return; // уже обновили в этом тике
			}
			lastTick = entity.f_19797_;

			this.xCloakO = xCloak;
			this.yCloakO = yCloak;
			this.zCloakO = zCloak;

			double dx = entity.m_20185_() - xCloak;
			double dy = entity.m_20186_() - yCloak;
			double dz = entity.m_20189_() - zCloak;

			// A gap over 10 on an axis snaps both points to the entity, so a jump does not swing
			// the cape. For example, xCloak 0 and entity x 20 ends with both at 20.
			final double max = 10.0;
			if (Math.abs(dx) > max) {
				this.xCloakO = this.xCloak = entity.m_20185_();
			}
			if (Math.abs(dy) > max) {
				this.yCloakO = this.yCloak = entity.m_20186_();
			}
			if (Math.abs(dz) > max) {
				this.zCloakO = this.zCloak = entity.m_20189_();
			}

			// Each step closes a quarter of the gap: xCloak 0 and entity x 4 gives 1, then 1.75 on
			// the next tick.
			this.xCloak += (entity.m_20185_() - xCloak) * 0.25;
			this.yCloak += (entity.m_20186_() - yCloak) * 0.25;
			this.zCloak += (entity.m_20189_() - zCloak) * 0.25;
		}
	}

	public PlayerCapeLayer(
		RenderLayerParent<T, HumanoidModel<T>> parent,
		PlayerProvider<T> playerProvider
	) {
		super(parent);
		this.playerProvider = playerProvider;
		this.capeModel = new PlayerModel<>(
			LayerDefinition
				.m_171565_(
					PlayerModel.m_170825_(
						CubeDeformation.f_171458_,
						false
					),
					64,
					64
				)
				.m_171564_(),
			false
		);
	}

	@Override
	public void m_6494_(
		PoseStack poseStack,
		MultiBufferSource buffer,
		int packedLight,
		T entity,
		float limbSwing,
		float limbSwingAmount,
		float partialTick,
		float ageInTicks,
		float netHeadYaw,
		float headPitch
	) {
		AbstractClientPlayer player = playerProvider.getPlayer(entity);
		if (player == null || !player.m_6084_()) return;
		if (player.m_20145_() || entity.m_20145_()) return;

		ResourceLocation capeLocation = player.m_108561_();
		if (capeLocation == null) return;

		CapeMotion motion = capeMotions.computeIfAbsent(entity, CapeMotion::new);
		motion.tick(entity);

		// This push is paired with m_85849_ at the end. Every early return comes before it, so the
		// stack stays balanced.
		poseStack.m_85836_();
		this.m_117386_().f_102810_.m_104299_(poseStack);
		poseStack.m_85837_(0.0, 0.0, 0.125);

		// Each delta is the trailing point minus the entity's position, both passed through
		// m_14139_ with partialTick. It grows while the entity moves and shrinks as the trail
		// catches up.
		double dx = Mth.m_14139_(partialTick, motion.xCloakO, motion.xCloak)
			- Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
		double dy = Mth.m_14139_(partialTick, motion.yCloakO, motion.yCloak)
			- Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
		double dz = Mth.m_14139_(partialTick, motion.zCloakO, motion.zCloak)
			- Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());

		float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
		// 0.017453292 is π/180, converting the body yaw from degrees.
		double sin = Mth.m_14031_(bodyYaw * 0.017453292F);
		double cos = -Mth.m_14089_(bodyYaw * 0.017453292F);

		float pitch = (float) (dx * sin + dz * cos) * 100.0F;
		float roll  = (float) (dx * cos - dz * sin) * 100.0F;
		float yOffset = (float) dy * 10.0F;

		// The m_14036_ calls bound each value: a pitch sum of 0.5 gives 50, a negative pitch ends
		// at 0, and roll stops at ±165.
		yOffset = Mth.m_14036_(yOffset, -6.0F, 32.0F);
		pitch = Mth.m_14036_(pitch, 0.0F, 150.0F);
		roll = Mth.m_14036_(roll, -165.0F, 165.0F);

		// With pitch 50 and yOffset 0, the first angle is 6 + 25 = 31. The fixed 180 turn is
		// applied last.
		poseStack.m_85845_(Vector3f.f_122223_.m_122240_(6.0F + pitch / 2.0F + yOffset));
		poseStack.m_85845_(Vector3f.f_122227_.m_122240_(roll / 2.0F));
		poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F));

		VertexConsumer vc = buffer.m_6299_(RenderType.m_110446_(capeLocation));
		this.capeModel.m_103411_(
			poseStack,
			vc,
			packedLight,
			OverlayTexture.f_118083_
		);

		poseStack.m_85849_();
	}
}
