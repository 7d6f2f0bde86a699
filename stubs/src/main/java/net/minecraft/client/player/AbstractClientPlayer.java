// Stand-in of the Minecraft 1.19.2 client API (not the game): only the members the mod calls.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
	private String modelName;
	private ResourceLocation skinTexture;
	private ResourceLocation capeTexture;

	public AbstractClientPlayer(Level level, String name) {
		super(level, name);
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setSkinTexture(ResourceLocation skinTexture) {
		this.skinTexture = skinTexture;
	}

	public void setCapeTexture(ResourceLocation capeTexture) {
		this.capeTexture = capeTexture;
	}

	// Without a skin of its own a player wears the default one its UUID picks (DefaultPlayerSkin): odd hash is Alex.
	private boolean defaultSkinIsAlex() {
		return (m_20148_().hashCode() & 1) == 1;
	}

	public ResourceLocation m_108560_() {
		if (skinTexture != null) return skinTexture;
		return new ResourceLocation(defaultSkinIsAlex() ? "textures/entity/alex.png" : "textures/entity/steve.png");
	}

	public ResourceLocation m_108561_() {
		return capeTexture;
	}

	public String m_108564_() {
		if (modelName != null) return modelName;
		return defaultSkinIsAlex() ? "slim" : "default";
	}
}
