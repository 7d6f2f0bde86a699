// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
	private final ResourceLocation id;
	private final List<String> criteria;
	private final DisplayInfo display;

	public Advancement(ResourceLocation id, List<String> criteria, DisplayInfo display) {
		this.id = id;
		this.criteria = criteria;
		this.display = display;
	}

	public ResourceLocation getId() {
		return id;
	}

	public List<String> getCriteria() {
		return criteria;
	}

	public DisplayInfo m_138320_() {
		return display;
	}

	public DisplayInfo getDisplay() {
		return m_138320_();
	}
}
