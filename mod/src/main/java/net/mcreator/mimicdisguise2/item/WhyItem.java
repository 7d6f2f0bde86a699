/*
 * Declares an item type built from default properties, passing null to the m_41491_ property
 * setter.
 */
package net.mcreator.mimicdisguise2.item;

import net.minecraft.world.item.Item;

public class WhyItem extends Item {
    public WhyItem() {
        super(new Properties().m_41491_(null));
    }
}
