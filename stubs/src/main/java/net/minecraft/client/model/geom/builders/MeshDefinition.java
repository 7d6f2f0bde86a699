// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class MeshDefinition {
	final Map<String, Part> parts = new LinkedHashMap<>();

	public void addOrReplaceChild(String name, ModelPart.Cube cube, float x, float y, float z) {
		parts.put(name, new Part(cube, x, y, z));
	}

	record Part(ModelPart.Cube cube, float x, float y, float z) {
	}
}
