// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	public final ModelPart f_102808_;
	public final ModelPart f_102809_;
	public final ModelPart f_102810_;
	public final ModelPart f_102811_;
	public final ModelPart f_102812_;
	public final ModelPart f_102813_;
	public final ModelPart f_102814_;
	public int renderCount;

	public HumanoidModel(ModelPart root) {
		this.f_102808_ = root.getChild("head");
		this.f_102809_ = root.getChild("hat");
		this.f_102810_ = root.getChild("body");
		this.f_102811_ = root.getChild("right_arm");
		this.f_102812_ = root.getChild("left_arm");
		this.f_102813_ = root.getChild("right_leg");
		this.f_102814_ = root.getChild("left_leg");
	}

	public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
		MeshDefinition mesh = new MeshDefinition();
		mesh.addOrReplaceChild("head", new ModelPart.Cube(-4, -8, -4, 8, 8, 8, deformation), 0, yOffset, 0);
		mesh.addOrReplaceChild("hat", new ModelPart.Cube(-4, -8, -4, 8, 8, 8, deformation.extend(0.5F)), 0, yOffset, 0);
		mesh.addOrReplaceChild("body", new ModelPart.Cube(-4, 0, -2, 8, 12, 4, deformation), 0, yOffset, 0);
		mesh.addOrReplaceChild("right_arm", new ModelPart.Cube(-3, -2, -2, 4, 12, 4, deformation), -5, 2 + yOffset, 0);
		mesh.addOrReplaceChild("left_arm", new ModelPart.Cube(-1, -2, -2, 4, 12, 4, deformation), 5, 2 + yOffset, 0);
		mesh.addOrReplaceChild("right_leg", new ModelPart.Cube(-2, 0, -2, 4, 12, 4, deformation), -1.9F, 12 + yOffset, 0);
		mesh.addOrReplaceChild("left_leg", new ModelPart.Cube(-2, 0, -2, 4, 12, 4, deformation), 1.9F, 12 + yOffset, 0);
		return mesh;
	}

	/**
	 * Covers only walking, head turn and idle arm sway; the real method also poses crouching,
	 * riding, held-item arms, attack swings and swimming, and none of those happen here.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float pi = (float) Math.PI;
		f_102808_.f_104204_ = netHeadYaw * pi / 180.0F;
		f_102808_.f_104203_ = headPitch * pi / 180.0F;
		f_102810_.f_104204_ = 0.0F;
		f_102811_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + pi) * limbSwingAmount;
		f_102812_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
		f_102811_.f_104204_ = 0.0F;
		f_102812_.f_104204_ = 0.0F;
		f_102811_.f_104205_ = Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F;
		f_102812_.f_104205_ = -(Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F);
		f_102811_.f_104203_ += Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
		f_102812_.f_104203_ -= Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
		f_102813_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		f_102814_.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + pi) * 1.4F * limbSwingAmount;
		f_102813_.f_104204_ = 0.0F;
		f_102814_.f_104204_ = 0.0F;
		f_102813_.f_104205_ = 0.0F;
		f_102814_.f_104205_ = 0.0F;
		f_102809_.m_104315_(f_102808_);
	}

	public void m_8009_(boolean visible) {
		f_102808_.f_104207_ = visible;
		f_102809_.f_104207_ = visible;
		f_102810_.f_104207_ = visible;
		f_102811_.f_104207_ = visible;
		f_102812_.f_104207_ = visible;
		f_102813_.f_104207_ = visible;
		f_102814_.f_104207_ = visible;
	}

	public void m_102872_(HumanoidModel<T> model) {
		model.f_102808_.m_104315_(f_102808_);
		model.f_102809_.m_104315_(f_102809_);
		model.f_102810_.m_104315_(f_102810_);
		model.f_102811_.m_104315_(f_102811_);
		model.f_102812_.m_104315_(f_102812_);
		model.f_102813_.m_104315_(f_102813_);
		model.f_102814_.m_104315_(f_102814_);
	}

	protected List<ModelPart> parts() {
		return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		renderCount++;
		for (ModelPart part : parts()) part.render(poseStack, buffer, packedLight, packedOverlay);
	}
}
