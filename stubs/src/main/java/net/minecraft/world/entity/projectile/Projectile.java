// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private Entity owner;
	private boolean inGround;
	protected boolean noPhysics;

	protected Projectile(EntityType<? extends Projectile> type, Level level, LivingEntity shooter) {
		super(type, level);
		this.owner = shooter;
		if (shooter != null)
			m_7678_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
	}

	public Entity m_37282_() {
		return owner;
	}

	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 motion = new Vec3(x, y, z).m_82541_();
		double spread = 0.0075D * inaccuracy;
		// Unlike the game's shoot, this leaves the projectile's rotation unchanged and draws
		// spread from a plain uniform range.
		motion = motion.add(f_19796_.m_188500_() * spread - spread / 2, f_19796_.m_188500_() * spread - spread / 2, f_19796_.m_188500_() * spread - spread / 2);
		m_20256_(motion.m_82490_(velocity));
		this.inGround = false;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (inGround && !noPhysics)
			return;
		Vec3 next = m_20182_().m_82549_(m_20184_());
		if (!noPhysics && f_19853_.m_8055_(new BlockPos(next.x, next.y, next.z)).blocksMotion()) {
			this.inGround = true;
			m_20256_(Vec3.ZERO);
		} else {
			setPos(next.x, next.y, next.z);
		}
	}

	@Override
	public boolean m_20096_() {
		return inGround;
	}
}
