// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> create(Context context);

	class Context {
		/**
		 * Builds a new model on each call from four fixed layers; the real context bakes layers
		 * from the loaded model set.
		 */
		public ModelPart m_174023_(ModelLayerLocation layer) {
			MeshDefinition mesh;
			if (layer.equals(ModelLayers.f_171162_)) mesh = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
			else if (layer.equals(ModelLayers.f_171166_)) mesh = PlayerModel.m_170825_(CubeDeformation.f_171458_, true);
			else if (layer.equals(ModelLayers.f_171164_)) mesh = HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F);
			else if (layer.equals(ModelLayers.f_171165_)) mesh = HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F);
			else throw new IllegalArgumentException("No model for layer " + layer);
			return LayerDefinition.m_171565_(mesh, 64, layer.layer().equals("main") ? 64 : 32).m_171564_();
		}
	}
}
