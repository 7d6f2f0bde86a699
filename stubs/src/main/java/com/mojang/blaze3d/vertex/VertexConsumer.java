// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
	public final RenderType renderType;
	public final List<ModelPart> drawn = new ArrayList<>();

	public VertexConsumer(RenderType renderType) {
		this.renderType = renderType;
	}
}
