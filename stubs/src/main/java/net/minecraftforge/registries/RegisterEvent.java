// Stand-in of the Forge 43 API (not Forge): only the members the mod calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Empty here, unlike Forge's event, which carries the registry key and register methods.
 */
public class RegisterEvent extends Event {
}
