// Stand-in of the Minecraft 1.19.2 API (not the game): only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
	public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
	public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0D);
	public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D);
	public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0D);
	public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0D);
}
