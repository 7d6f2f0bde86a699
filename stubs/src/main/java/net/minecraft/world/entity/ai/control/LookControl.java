// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
	private Entity lookAt;

	public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) {
		this.lookAt = entity;
	}
}
