// Stand-in of the Forge 43 API (not Forge): only the members the mod calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/**
	 * Forge sets the current server itself and has no such public setter.
	 */
	public static void setCurrentServer(MinecraftServer server) {
		currentServer = server;
	}
}
