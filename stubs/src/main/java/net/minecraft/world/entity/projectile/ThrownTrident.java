// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrownTrident extends AbstractArrow {
	private final ItemStack tridentItem;
	private int inGroundTime;

	public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
		super(EntityType.TRIDENT, level, shooter);
		this.tridentItem = stack.m_41777_();
	}

	/** Loyalty: after 4 ticks in the ground it flies back to its living owner's eyes, through blocks. */
	@Override
	public void m_8119_() {
		Entity owner = m_37282_();
		int loyalty = EnchantmentHelper.m_44843_(Enchantments.f_44955_, tridentItem);
		// Returns only after grounding; Minecraft's trident also returns after hitting an entity.
		if (m_20096_() && ++inGroundTime > 4 && loyalty > 0 && owner != null && owner.m_6084_())
			this.noPhysics = true;
		if (noPhysics) {
			Vec3 toOwner = owner.m_20299_(1.0F).m_82546_(m_20182_());
			m_20256_(m_20184_().m_82490_(0.95D).m_82549_(toOwner.m_82541_().m_82490_(0.05D * loyalty)));
		}
		super.m_8119_();
	}
}
