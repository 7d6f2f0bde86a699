/*
 * Holds a load method with an empty body, so calling it does nothing.
 */
package net.mcreator.mimicdisguise2.init;

public class MimicDisguiseModTabs {
	public static void load() {
	}

}
