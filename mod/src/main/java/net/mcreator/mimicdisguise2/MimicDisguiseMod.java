/*
 * Entry point for the mimic_disguise mod: the constructor first runs MimicDisguiseModTabs.load(),
 * then takes the mod event bus and attaches the item registry and after it the entity registry, so
 * both are filled while the mod loads.
 */
package net.mcreator.mimicdisguise2;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModItems;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("mimic_disguise")
public class MimicDisguiseMod {

    public MimicDisguiseMod() {
        MimicDisguiseModTabs.load();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        MimicDisguiseModItems.REGISTRY.register(bus);
        MimicDisguiseModEntities.REGISTRY.register(bus);
    }
}
