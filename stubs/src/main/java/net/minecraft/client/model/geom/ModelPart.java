// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.model.geom.builders.CubeDeformation;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float f_104203_;
	public float f_104204_;
	public float f_104205_;
	public boolean f_104207_ = true;
	public int drawCount;
	public final List<Cube> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public ModelPart getChild(String name) {
		ModelPart part = children.get(name);
		if (part == null) throw new NoSuchElementException("Can't find part " + name);
		return part;
	}

	public void m_104315_(ModelPart part) {
		f_104203_ = part.f_104203_;
		f_104204_ = part.f_104204_;
		f_104205_ = part.f_104205_;
		x = part.x;
		y = part.y;
		z = part.z;
	}

	public void m_104299_(PoseStack poseStack) {
		poseStack.m_85837_(x / 16.0F, y / 16.0F, z / 16.0F);
		if (f_104205_ != 0.0F) poseStack.m_85845_(new Quaternion(Vector3f.f_122227_, f_104205_, false));
		if (f_104204_ != 0.0F) poseStack.m_85845_(new Quaternion(Vector3f.f_122225_, f_104204_, false));
		if (f_104203_ != 0.0F) poseStack.m_85845_(new Quaternion(Vector3f.f_122223_, f_104203_, false));
	}

	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
		if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
		poseStack.m_85836_();
		m_104299_(poseStack);
		// Records the part instead of writing its cube vertices, which the real part does with the
		// current pose, light and overlay.
		if (!cubes.isEmpty()) {
			drawCount++;
			buffer.drawn.add(this);
		}
		for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay);
		poseStack.m_85849_();
	}

	public record Cube(float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ, CubeDeformation deformation) {
	}
}
