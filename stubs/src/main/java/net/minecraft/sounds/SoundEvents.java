// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
	public static final SoundEvent f_11821_ = register("entity.drowned.shoot");
	public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
	public static final SoundEvent f_11860_ = register("block.end_portal.spawn");
	public static final SoundEvent f_11910_ = register("entity.generic.death");
	public static final SoundEvent f_11915_ = register("entity.generic.hurt");
	public static final SoundEvent f_11937_ = register("block.fire.extinguish");
	public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
	public static final SoundEvent f_12275_ = register("entity.player.levelup");
	public static final SoundEvent PLAYER_LEVELUP = f_12275_;
	public static final SoundEvent f_12374_ = register("block.redstone_torch.burnout");
	public static final SoundEvent f_12382_ = register("entity.skeleton.shoot");
	public static final SoundEvent f_12496_ = register("ui.toast.challenge_complete");
	public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = f_12496_;
	public static final SoundEvent f_12563_ = register("entity.wither.spawn");

	/**
	 * Each sound is put in the Forge sound registry when the class loads, whereas the game's own
	 * class registers its sounds in its built-in sound event registry.
	 */
	private static SoundEvent register(String name) {
		SoundEvent sound = new SoundEvent(new ResourceLocation(name));
		ForgeRegistries.SOUND_EVENTS.register(new ResourceLocation(name), sound);
		return sound;
	}
}
