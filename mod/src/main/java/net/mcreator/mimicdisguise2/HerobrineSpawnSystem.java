/*
 * Keeps a HEROBRINE-type entity equipped like a nearby player and, with a small chance per tick,
 * spawns one near that player. On the end phase of each server player tick, it first looks for
 * HEROBRINE entities within 64 blocks. If any are found, their gear is synced and nothing spawns.
 * Otherwise, when level.m_46462_() holds and a random roll succeeds, spawnHerobrine tries up to 12
 * points on a 30-block circle, uses findGround to place the entity, equips it and adds it. Gear
 * follows a fixed main-hand priority built from findGoldenApple, findStrongestSword,
 * findStrongestAxe and getWeaponDamage.
 */
package net.mcreator.mimicdisguise2;

import java.util.List;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class HerobrineSpawnSystem {

    /**
     * Chance per qualifying player tick. On average, about 1 / 0.00009 ≈ 11,111 such ticks pass
     * before a spawn attempt.
     */
    private static final double SPAWN_CHANCE = 0.00009;
    /**
     * Radius of the spawn circle. For example, an angle of 0 puts the point 30 blocks along +x
     * from the player, with z unchanged.
     */
    private static final double SPAWN_DISTANCE = 30.0;


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both the START and END phases, so this filter makes the logic
        // run once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        // The ServerLevel cast below depends on this guard: a level that passes it but is not a
        // ServerLevel would throw ClassCastException.
        if (player.f_19853_.m_5776_()) return;


        ServerLevel level = (ServerLevel) player.f_19853_;

        // The player's box is grown by 64 on every axis, so the search region is a cube. The
        // predicate matches only entities whose type is the registered HEROBRINE type.
        List<Entity> herobrines = level.m_6443_(Entity.class, player.m_20191_().m_82400_(64),
                (entity) -> entity.m_6095_() == MimicDisguiseModEntities.HEROBRINE.get());

        // Any match refreshes the gear of every living match and then returns, so a second one
        // never spawns while one is within range. With several players nearby, the same entity is
        // re-equipped from each of them in turn.
        if (!herobrines.isEmpty()) {
            for (Entity entity : herobrines) {
                if (entity instanceof LivingEntity herobrine) {
                    updateHerobrineEquipment(herobrine, player);
                }
            }
            return;
        }

        if (!level.m_46462_()) return;

        // Rolls at or above SPAWN_CHANCE end the tick, so only rolls below 0.00009 reach
        // spawnHerobrine.
        if (level.f_46441_.m_188500_() >= SPAWN_CHANCE) return;

        spawnHerobrine(level, player);
    }

    private static void spawnHerobrine(ServerLevel level, Player player) {
        // If all 12 random points fail, this roll produces nothing, and the player has to win
        // another roll later.
        int attempts = 12;
        for (int i = 0; i < attempts; i++) {
            // The angle is the roll scaled to a full turn in radians. For example, an angle of π/2
            // gives the same x and z + 30.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double x = player.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE;
            double z = player.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE;
            int baseY = player.m_20183_().m_123342_();
            // Math.floor is used rather than a plain cast, so negative coordinates map to the
            // right block: -0.5 floors to -1, while (int) would give 0.
            BlockPos pos = new BlockPos((int) Math.floor(x), baseY, (int) Math.floor(z));

            if (!level.m_46805_(pos)) continue;

            BlockPos ground = findGround(level, pos);
            if (ground == null) continue;

            // The entity stands on the block above the ground found, and that block and the one
            // above it must both pass m_46859_.
            BlockPos spawnPos = ground.m_7494_();
            if (!level.m_46859_(spawnPos) || !level.m_46859_(spawnPos.m_7494_())) {
                continue;
            }

            Entity entity = MimicDisguiseModEntities.HEROBRINE.get().m_20615_(level);
            // This returns instead of continuing, because every attempt would create the same type
            // and fail the same way.
            if (!(entity instanceof LivingEntity herobrine)) return;

            // Adding 0.5 centers the entity in the block. It takes the player's yaw and a pitch of
            // 0.
            herobrine.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_(), 0f);
            // Gear is set before m_7967_, so the entity enters the level already equipped.
            updateHerobrineEquipment(herobrine, player);
            level.m_7967_(herobrine);
            return;
        }
    }

    // Looks downwards first, then upwards, for a solid block with two empty blocks above it
    private static BlockPos findGround(Level level, BlockPos pos) {
        // Scans offsets 0 to 7 below pos with m_6625_, then 0 to 7 above with m_6630_, so offset 0
        // is tested twice. The search covers y-7 to y+7, and downward hits win. For example, with
        // pos at y 64, if the first success on the way down is at i = 3, it returns y 61.
        for (int i = 0; i < 8; i++) {
            BlockPos check = pos.m_6625_(i);
            if (!level.m_46859_(check)
                    && level.m_46859_(check.m_7494_())
                    && level.m_46859_(check.m_6630_(2))) {
                return check;
            }
        }

        for (int i = 0; i < 8; i++) {
            BlockPos check = pos.m_6630_(i);
            if (!level.m_46859_(check)
                    && level.m_46859_(check.m_7494_())
                    && level.m_46859_(check.m_6630_(2))) {
                return check;
            }
        }

        // No match within ±7 blocks, so the caller moves on to its next attempt.
        return null;
    }

    /**
     * Runs both every tick for existing entities and once at spawn. The main-hand choice stops at
     * the first rule that applies: a golden-apple-type stack, then the player's held f_42747_ or
     * f_42740_, then the strongest sword, then the strongest axe for an empty hand, and finally
     * f_42393_.
     */
    private static void updateHerobrineEquipment(LivingEntity herobrine, Player player) {
        // Armor is synced before the main-hand rules, because every main-hand branch can return
        // early.
        copyArmor(herobrine, player, EquipmentSlot.HEAD);
        copyArmor(herobrine, player, EquipmentSlot.CHEST);
        copyArmor(herobrine, player, EquipmentSlot.LEGS);
        copyArmor(herobrine, player, EquipmentSlot.FEET);

        ItemStack apple = findGoldenApple(player);
        if (!apple.m_41619_()) {
            ItemStack currentMain = herobrine.m_6844_(EquipmentSlot.MAINHAND);
            // Don't switch if already holding a golden apple
            if (currentMain.m_150930_(Items.f_42436_) || currentMain.m_150930_(Items.f_42437_)) {
                return;
            }
            // Once an apple is found, this branch returns even when the hand already holds one, so
            // no weapon rule is ever checked.
            herobrine.m_8061_(EquipmentSlot.MAINHAND, apple.m_41777_());
            return;
        }

        ItemStack playerMain = player.m_21205_();
        // The player's held f_42747_ or f_42740_ is mirrored whatever the entity currently holds.
        if (playerMain.m_150930_(Items.f_42747_) || playerMain.m_150930_(Items.f_42740_)) {
            herobrine.m_8061_(EquipmentSlot.MAINHAND, playerMain.m_41777_());
            return;
        }

        ItemStack strongestSword = findStrongestSword(player);
        if (!strongestSword.m_41619_()) {
            ItemStack currentMain = herobrine.m_6844_(EquipmentSlot.MAINHAND);

            double swordDamage = getWeaponDamage(strongestSword);
            double currentDamage = getWeaponDamage(currentMain);

            // Take sword if the hands are empty, hold one of the replaceable items, or the sword is stronger
            if (currentMain.m_41619_() || currentMain.m_150930_(Items.f_42393_) || currentMain.m_150930_(Items.f_42396_) || swordDamage > currentDamage) {
                herobrine.m_8061_(EquipmentSlot.MAINHAND, strongestSword.m_41777_());
                return;
            }
        }
        ItemStack strongestAxe = findStrongestAxe(player);
        if (!strongestAxe.m_41619_()) {
            ItemStack currentMain = herobrine.m_6844_(EquipmentSlot.MAINHAND);

            // The axe only fills an empty hand. This point is also reached when a sword exists but
            // did not win the comparison above.
            if (currentMain.m_41619_()) {
                herobrine.m_8061_(EquipmentSlot.MAINHAND, strongestAxe.m_41777_());
                return;
            }
        }

        ItemStack current = herobrine.m_6844_(EquipmentSlot.MAINHAND);
        // This is the last resort, reached only if every earlier rule left the hand empty.
        if (current.m_41619_()) {
            herobrine.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        }
    }

    private static void copyArmor(LivingEntity herobrine, Player player, EquipmentSlot slot) {
        ItemStack armor = player.m_6844_(slot);
        // An empty player slot is skipped, so the entity keeps armor that the player has since
        // taken off.
        if (armor.m_41619_()) return;

        ItemStack currentArmor = herobrine.m_6844_(slot);

        // The stack is only rewritten when the slot is empty or m_41728_ reports a difference,
        // which avoids re-setting it every tick.
        if (currentArmor.m_41619_() || !ItemStack.m_41728_(currentArmor, armor)) {
            herobrine.m_8061_(slot, armor.m_41777_());
        }
    }

    /**
     * Checks the main hand first, then f_35974_ in slot order. It returns the player's own stack
     * object, and the caller applies m_41777_ before equipping it.
     */
    private static ItemStack findGoldenApple(Player player) {
        ItemStack main = player.m_21205_();
        if (main.m_150930_(Items.f_42436_) || main.m_150930_(Items.f_42437_)) {
            return main;
        }

        Inventory inventory = player.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_150930_(Items.f_42436_) || stack.m_150930_(Items.f_42437_)) {
                return stack;
            }
        }

        // f_41583_ acts as the "none found" result, and the caller checks it with m_41619_.
        return ItemStack.f_41583_;
    }

    /**
     * The strict > means the first stack wins on equal scores. Because bestDamage starts at 0, a
     * sword scoring 0 is never picked.
     */
    private static ItemStack findStrongestSword(Player player) {
        ItemStack best = ItemStack.f_41583_;
        double bestDamage = 0.0;

        Inventory inventory = player.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_41619_()) continue;
            if (!(stack.m_41720_() instanceof SwordItem)) continue;

            double damage = getWeaponDamage(stack);
            if (damage > bestDamage) {
                bestDamage = damage;
                best = stack;
            }
        }

        return best;
    }

    /**
     * Same scan as findStrongestSword, but for AxeItem. Every axe has the same base of 6, so in
     * effect Sharpness decides and the earlier slot wins ties.
     */
    private static ItemStack findStrongestAxe(Player player) {
        ItemStack best = ItemStack.f_41583_;
        double bestDamage = 0.0;

        Inventory inventory = player.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_41619_()) continue;
            if (!(stack.m_41720_() instanceof AxeItem)) continue;

            double damage = getWeaponDamage(stack);
            if (damage > bestDamage) {
                bestDamage = damage;
                best = stack;
            }
        }

        return best;
    }

    /**
     * Null or empty gives 0. A sword uses m_43299_, any axe is fixed at 6, and any other item has
     * base 0. Each Sharpness level adds 1.25. For example, a sword with base 6 and Sharpness 2
     * scores 6 + 2.5 = 8.5.
     */
    private static double getWeaponDamage(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return 0.0;

        double base = 0.0;
        Item item = stack.m_41720_();

        if (item instanceof SwordItem sword) {
            base = sword.m_43299_();
        } else if (item instanceof AxeItem) {
            base = 6.0;
        }

        int sharpness = EnchantmentHelper.m_44843_(Enchantments.f_44977_, stack);
        return base + sharpness * 1.25;
    }
}
