// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordItem extends Item {
	private final float attackDamage;

	public SwordItem(float attackDamage, Properties properties) {
		super(properties.stacksTo(1));
		this.attackDamage = attackDamage;
	}

	public float m_43299_() {
		return attackDamage;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
		if (slot != EquipmentSlot.MAINHAND)
			return ImmutableMultimap.of();
		// Only an attack-damage modifier is given; the game's sword also lowers attack speed.
		return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(attackDamage, AttributeModifier.Operation.ADDITION));
	}
}
