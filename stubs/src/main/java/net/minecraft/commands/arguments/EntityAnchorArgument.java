// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
	public enum Anchor {
		FEET, EYES;

		public Vec3 apply(Entity entity) {
			return this == EYES ? entity.m_20299_(1.0F) : entity.m_20182_();
		}
	}
}
