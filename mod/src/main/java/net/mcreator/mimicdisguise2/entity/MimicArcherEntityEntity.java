/*
 * Drives a hostile ranged mob that shoots at players, borrows the best-scoring bow from its
 * target's inventory, and now and then raises an off-hand item for a fixed stretch during which it
 * neither fires nor chases. The update override does the server-side work: it refreshes the
 * borrowed bow, advances the off-hand state held in shieldTimer and shieldCooldown, then decides
 * between chasing and standing. m_6504_ reads the same shieldTimer to skip firing, so both paths
 * stay in step through those counters.
 */
package net.mcreator.mimicdisguise2.entity;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class MimicArcherEntityEntity extends Monster implements RangedAttackMob {

    /**
     * Calls left with the off hand raised; while above zero the mob neither shoots nor chases.
     */
    private int shieldTimer = 0;
    /**
     * Calls that must pass after a raise ends before another raise may be rolled; set to
     * SHIELD_COOLDOWN_TIME when a raise finishes.
     */
    private int shieldCooldown = 0;
    private static final int SHIELD_DURATION = 60;
    /**
     * A raise starts only when m_188503_(SHIELD_CHANCE) returns 0, so with 8 only one draw value
     * in eight starts it.
     */
    private static final int SHIELD_CHANCE = 8;
    private static final int SHIELD_COOLDOWN_TIME = 100;

    /**
     * Set by copyStrongerPlayerBow to the last bow it chose.
     */
    private ItemStack copiedPlayerBow = ItemStack.f_41583_;

    public MimicArcherEntityEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(MimicDisguiseModEntities.MIMIC_ARCHER_ENTITY.get(), world);
    }

    public MimicArcherEntityEntity(EntityType<MimicArcherEntityEntity> type, Level world) {
        super(type, world);
        this.f_19793_ = 0.6F;
        this.f_21364_ = 0;

        this.m_21557_(false);

        // Gives the mob a fixed main-hand item before any bow has been borrowed from a target.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Players are the first target choice at priority 1, and whoever hurt the mob comes second
        // at priority 2.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));

        // Arguments are the speed modifier 1.0, the 20-call attack interval and the 15.0 attack
        // radius.
        this.f_21345_.m_25352_(2, new RangedBowAttackGoal<>(this, 1.0D, 20, 15.0F));

        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client-side calls stop here, so all the logic below runs only on the server.
        if (this.f_19853_.m_5776_()) return;

        if (!(this.f_19853_ instanceof ServerLevel level)) return;

        // The bow refresh runs before the off-hand step, and the off-hand step runs before the
        // chase check, so a raise that ends in this call already lets the chase logic run in the
        // same call.
        copyStrongerPlayerBow();
        handleShieldSystem();

        LivingEntity target = this.m_5448_();

        // Only a live player target moves the mob, and never while shieldTimer is above zero.
        if (target instanceof Player player && player.m_6084_() && shieldTimer <= 0) {
            double distance = this.m_20270_(player);

            // Chases when farther than 8 blocks or when the player passes m_20142_, e.g. at 10
            // blocks the flag is set and the path runs at 1.35; otherwise the flag is cleared and
            // navigation is left alone.
            if (distance > 8.0D || player.m_20142_()) {
                this.m_6858_(true);
                this.m_21573_().m_5624_(player, 1.35D);
            } else {
                this.m_6858_(false);
            }
        }
    }

    /**
     * Scores every BowItem in the target player's f_35974_ list and equips the best one; returns
     * false and leaves equipment untouched when the target is not a player or no bow scores above
     * zero.
     */
    private boolean copyStrongerPlayerBow() {
        LivingEntity target = this.m_5448_();
        if (!(target instanceof Player player)) return false;

        ItemStack strongestBow = ItemStack.f_41583_;
        // Starting at 0 with a strict > test means a bow with none of the counted enchantments
        // never wins, and ties keep the earliest slot.
        int strongestPower = 0;

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!(stack.m_41720_() instanceof BowItem)) continue;

            int power = 0;

            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);
            // powerLevel counts double, punchLevel and unbreakingLevel count their level, and
            // flameLevel and infinityLevel add 1 at any level; e.g. powerLevel 3 with
            // unbreakingLevel 2 scores 3*2 + 2 = 8.
            if (powerLevel > 0) power += powerLevel * 2;

            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, stack);
            if (punchLevel > 0) power += punchLevel;

            int flameLevel = EnchantmentHelper.m_44843_(Enchantments.f_44990_, stack);
            if (flameLevel > 0) power += 1;

            int infinityLevel = EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack);
            if (infinityLevel > 0) power += 1;

            int unbreakingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44986_, stack);
            if (unbreakingLevel > 0) power += unbreakingLevel;

            if (power > strongestPower) {
                strongestPower = power;
                strongestBow = stack;
            }
        }

        if (strongestBow.m_41619_()) return false;

        copiedPlayerBow = strongestBow.m_41777_();
        // Re-equips on every call that finds a bow, even when the same bow is already held.
        this.m_8061_(EquipmentSlot.MAINHAND, strongestBow.m_41777_());

        return true;
    }

    /**
     * Cycle: idle calls roll for a raise, a raise lasts SHIELD_DURATION calls (60), and then
     * SHIELD_COOLDOWN_TIME calls (100) pass before rolling resumes.
     */
    private void handleShieldSystem() {
        if (shieldTimer > 0) {
            shieldTimer--;

            // Restarts off-hand use whenever it has stopped or moved to the other hand, so the
            // item stays raised for the whole duration.
            if (!this.m_6117_() || this.m_7655_() != InteractionHand.OFF_HAND) {
                this.m_6672_(InteractionHand.OFF_HAND);
            }

            // On the call the count reaches zero, use stops, the off hand is emptied and the
            // cooldown starts.
            if (shieldTimer <= 0) {
                this.m_5810_();
                this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                shieldCooldown = SHIELD_COOLDOWN_TIME;
            }
            return;
        }

        if (shieldCooldown > 0) {
            shieldCooldown--;
            return;
        }

        if (this.f_19796_.m_188503_(SHIELD_CHANCE) != 0) {
            return;
        }

        // Stops any current use first, then equips the off hand, starts off-hand use and starts
        // the count.
        this.m_5810_();
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
        this.m_6672_(InteractionHand.OFF_HAND);

        shieldTimer = SHIELD_DURATION;
    }

    /**
     * Returns early while the off hand is raised; otherwise it refreshes the borrowed bow, builds
     * the projectile from the stack m_6298_ returns, aims it at the target and adds it to the
     * level.
     */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        if (shieldTimer > 0) return;

        copyStrongerPlayerBow();

        ItemStack bowStack = this.m_6298_(this.m_21120_(InteractionHand.MAIN_HAND));

        AbstractArrow arrow = ProjectileUtil.m_37300_(this, bowStack, distanceFactor);

        double dx = target.m_20185_() - this.m_20185_();
        // The vertical gap is measured from the arrow's own height to a point one third of the way
        // up the target.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Lifts the aim by one fifth of the horizontal distance, so at 10 blocks dy grows by 2.0.
        dy += horizontalDistance * 0.20000000298023224D;

        // Speed is 1.6, and the last argument drops by 4 for each step of m_46791_().m_19028_(),
        // e.g. 14 at 0 and 2 at 3.
        arrow.m_6686_(dx, dy, dz, 1.6F, (float) (14 - this.f_19853_.m_46791_().m_19028_() * 4));

        // Pitch is 1/(r*0.4 + 0.8), which for r in [0,1) runs from 1.25 down to about 0.83.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.f_19853_.m_7967_(arrow);
    }

    /**
     * Ignores the weapon passed in and always returns a new stack of one fixed item, which m_6504_
     * hands to ProjectileUtil.
     */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        return new ItemStack(Items.f_42412_);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    @Override
    public SoundEvent m_7975_(DamageSource source) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }

    public static void init() {
    }

    /**
     * Starts from Mob.m_21552_ and sets five base attribute values on top of it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();

        builder = builder.m_22268_(Attributes.f_22279_, 0.25D);
        builder = builder.m_22268_(Attributes.f_22276_, 20.0D);
        builder = builder.m_22268_(Attributes.f_22284_, 0.0D);
        builder = builder.m_22268_(Attributes.f_22281_, 3.0D);
        builder = builder.m_22268_(Attributes.f_22277_, 40.0D);

        return builder;
    }
}
