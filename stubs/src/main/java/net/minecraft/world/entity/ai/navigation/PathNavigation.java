// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private Vec3 destination;
	private double speed;

	public boolean m_26519_(double x, double y, double z, double speed) {
		this.destination = new Vec3(x, y, z);
		this.speed = speed;
		return true;
	}

	public boolean m_5624_(Entity entity, double speed) {
		return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
	}

	public boolean moveTo(Entity entity, double speed) {
		return m_5624_(entity, speed);
	}

	/** Where it was sent (null when done): a reader for tests and runs. */
	public Vec3 destination() {
		return destination;
	}

	public boolean m_26571_() {
		return destination == null;
	}

	/** The speed it was asked to move at (0 when done). */
	public double speed() {
		return speed;
	}

	public void m_26573_() {
		this.destination = null;
		this.speed = 0.0D;
	}
}
