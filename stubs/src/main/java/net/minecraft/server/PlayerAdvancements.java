// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
	private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

	public AdvancementProgress m_135996_(Advancement advancement) {
		return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.getCriteria()));
	}

	/**
	 * Only grants; the game also rewards and announces.
	 */
	public boolean m_135988_(Advancement advancement, String criterionKey) {
		return m_135996_(advancement).grant(criterionKey);
	}
}
