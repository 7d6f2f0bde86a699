// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {
	public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack arrowStack, float velocity) {
		return new AbstractArrow(EntityType.ARROW, shooter.f_19853_, shooter);
	}
}
