// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
	public final ModelPart f_103374_;
	public final ModelPart f_103375_;
	public final ModelPart f_103376_;
	public final ModelPart f_103377_;
	public final ModelPart f_103378_;
	public final ModelPart cloak;

	/**
	 * The slim flag is ignored here; the real model keeps it.
	 */
	public PlayerModel(ModelPart root, boolean slim) {
		super(root);
		this.f_103374_ = root.getChild("left_sleeve");
		this.f_103375_ = root.getChild("right_sleeve");
		this.f_103376_ = root.getChild("left_pants");
		this.f_103377_ = root.getChild("right_pants");
		this.f_103378_ = root.getChild("jacket");
		this.cloak = root.getChild("cloak");
	}

	public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) {
		MeshDefinition mesh = HumanoidModel.createMesh(deformation, 0.0F);
		CubeDeformation outer = deformation.extend(0.25F);
		mesh.addOrReplaceChild("cloak", new ModelPart.Cube(-5, 0, -1, 10, 16, 1, deformation), 0, 0, 0);
		float armWidth = slim ? 3 : 4;
		float armY = slim ? 2.5F : 2.0F;
		mesh.addOrReplaceChild("left_arm", new ModelPart.Cube(-1, -2, -2, armWidth, 12, 4, deformation), 5, armY, 0);
		mesh.addOrReplaceChild("left_sleeve", new ModelPart.Cube(-1, -2, -2, armWidth, 12, 4, outer), 5, armY, 0);
		mesh.addOrReplaceChild("right_arm", new ModelPart.Cube(1 - armWidth, -2, -2, armWidth, 12, 4, deformation), -5, armY, 0);
		mesh.addOrReplaceChild("right_sleeve", new ModelPart.Cube(1 - armWidth, -2, -2, armWidth, 12, 4, outer), -5, armY, 0);
		mesh.addOrReplaceChild("left_pants", new ModelPart.Cube(-2, 0, -2, 4, 12, 4, outer), 1.9F, 12, 0);
		mesh.addOrReplaceChild("right_pants", new ModelPart.Cube(-2, 0, -2, 4, 12, 4, outer), -1.9F, 12, 0);
		mesh.addOrReplaceChild("jacket", new ModelPart.Cube(-4, 0, -2, 8, 12, 4, outer), 0, 0, 0);
		return mesh;
	}

	/**
	 * No pose method is overridden, so sleeves, pants and jacket keep their rest pose while the
	 * limbs move; the real player model copies each limb's pose onto them.
	 */
	@Override
	public void m_8009_(boolean visible) {
		super.m_8009_(visible);
		f_103374_.f_104207_ = visible;
		f_103375_.f_104207_ = visible;
		f_103376_.f_104207_ = visible;
		f_103377_.f_104207_ = visible;
		f_103378_.f_104207_ = visible;
	}

	@Override
	protected List<ModelPart> parts() {
		List<ModelPart> parts = new ArrayList<>(super.parts());
		parts.addAll(List.of(f_103376_, f_103377_, f_103374_, f_103375_, f_103378_));
		return parts;
	}

	public void m_103411_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
		cloak.render(poseStack, buffer, packedLight, packedOverlay);
	}
}
