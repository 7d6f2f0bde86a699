/*
 * Keeps one static on/off flag that activate sets, deactivate clears and isAwakened reads.
 */
package net.mcreator.mimicdisguise2;

public class HerobrineManager {
private static boolean awakened = false;

public static void activate() {
    awakened = true;
}

public static void deactivate() {
    awakened = false;
}

public static boolean isAwakened() {
    return awakened;
}

}
