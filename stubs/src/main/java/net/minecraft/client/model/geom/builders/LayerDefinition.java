// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
	private final MeshDefinition mesh;

	private LayerDefinition(MeshDefinition mesh) {
		this.mesh = mesh;
	}

	/**
	 * Drops the texture size, which the real layer keeps for mapping cube textures.
	 */
	public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
		return new LayerDefinition(mesh);
	}

	public ModelPart m_171564_() {
		Map<String, ModelPart> children = new LinkedHashMap<>();
		mesh.parts.forEach((name, definition) -> {
			ModelPart part = new ModelPart(List.of(definition.cube()), Map.of());
			part.x = definition.x();
			part.y = definition.y();
			part.z = definition.z();
			children.put(name, part);
		});
		return new ModelPart(List.of(), children);
	}
}
