/*
 * Drives a melee mob that stands frozen until a player looks at it, then, after a fixed delay,
 * attacks that one player. The update override runs runWatchMode while attacking is false and
 * runAttackMode once it is true. The watcher is kept by UUID so that later calls can find them
 * again through findWatchingPlayer. In watch mode, the first qualifying player whose view cone
 * holds the mob starts seenTimer, and at SEE_ATTACK_DELAY startAttack flips the mode. Attack mode
 * picks a weapon each call and may lunge, and it resets every field back to watch mode once the
 * watcher is gone or no longer qualifies.
 */
package net.mcreator.mimicdisguise2.entity;

import com.google.common.collect.Multimap;

import java.util.UUID;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class MimicKillerEntity extends Monster {

    /**
     * Calls counted after the first sighting before the attack begins.
     */
    private static final int SEE_ATTACK_DELAY = 140;

    /**
     * Minimum dot product between the player's unit look vector and the unit vector to this mob's
     * box centre; 0.55 allows about 56.6 degrees on either side of the look direction.
     */
    private static final double SEE_DOT = 0.55D;
    /**
     * Players whose m_20270_ distance is above this value are skipped when scanning for a watcher.
     */
    private static final double SEE_DISTANCE = 100.0D;
    /**
     * Lunges happen only at or below this distance.
     */
    private static final double JUMP_DISTANCE = 4.0D;

    private int seenTimer = 0;
    private boolean hasBeenSeen = false;
    private boolean attacking = false;
    /**
     * Identity of the player who caused the sighting; null before any sighting and after a reset.
     */
    private UUID watchingPlayerUUID = null;

    private ItemStack copiedPlayerSword = ItemStack.f_41583_;
    private int jumpCooldown = 0;

    public MimicKillerEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(MimicDisguiseModEntities.MIMIC_KILLER.get(), world);
    }

    public MimicKillerEntity(EntityType<MimicKillerEntity> type, Level world) {
        super(type, world);
        this.f_19793_ = 0.6F;
        this.f_21364_ = 0;

        // Starts with the watch-mode value; runWatchMode sets m_21557_ to true and runAttackMode
        // sets it to false on every call.
        this.m_21557_(true);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The melee goal has top priority, and the override returns this mob's width squared plus
        // the target's width, e.g. 0.6*0.6 + 0.6 = 0.96 for two 0.6-wide bodies.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(LivingEntity target) {
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + target.m_20205_();
            }
        });

        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        // This is the only goal registered on f_21346_; the mode methods also set the target
        // directly.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.f_46443_) return;

        if (!(this.f_19853_ instanceof ServerLevel level)) return;

        if (!attacking) {
            runWatchMode(level);
        } else {
            runAttackMode(level);
        }
    }

    /**
     * Holds the mob in place on every call: it stops navigation, clears the target and the flag,
     * and zeroes the horizontal velocity while keeping the vertical component.
     */
    private void runWatchMode(ServerLevel level) {
        this.m_21557_(true);

        this.m_21573_().m_26573_();
        this.m_6710_(null);
        this.m_6858_(false);
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);

        // Before any sighting, scans the players and latches the first one that passes every
        // check; players failing m_6084_ or passing m_5833_ or m_7500_ are ignored.
        if (!hasBeenSeen) {
            for (Player player : level.m_6907_()) {
                if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) continue;

                if (player.m_20270_(this) > SEE_DISTANCE) continue;

                if (playerSeesKiller(player)) {
                    hasBeenSeen = true;
                    seenTimer = 0;
                    watchingPlayerUUID = player.m_20148_();
                    lookAtPlayer(player);
                    break;
                }
            }
            // The call that records a sighting returns without counting, so seenTimer reaches 140
            // on the 140th call after it.
            return;
        }

        // After a sighting the count keeps rising even when the watcher cannot be found, so
        // startAttack may receive a null player.
        Player player = findWatchingPlayer(level);

        if (player != null) {
            lookAtPlayer(player);
        }

        seenTimer++;

        if (seenTimer >= SEE_ATTACK_DELAY) {
            startAttack(level, player);
        }
    }

    /**
     * Returns the watcher only if they are in the level, pass m_6084_ and fail m_5833_; a matching
     * UUID that fails these checks returns null at once.
     */
    private Player findWatchingPlayer(ServerLevel level) {
        if (watchingPlayerUUID == null) return null;

        for (Player player : level.m_6907_()) {
            if (player.m_20148_().equals(watchingPlayerUUID)) {
                if (player.m_6084_() && !player.m_5833_()) {
                    return player;
                }
                return null;
            }
        }

        return null;
    }

    private boolean playerSeesKiller(Player player) {
        // m_142582_ must pass before the angle test runs.
        if (!player.m_142582_(this)) return false;

        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 killerCenter = this.m_20191_().m_82399_();

        // Both vectors are normalized, so the dot product is the cosine of the angle between where
        // the player looks and where the mob stands.
        Vec3 toEntity = killerCenter.m_82546_(eye).m_82541_();
        double dot = look.m_82526_(toEntity);

        return dot >= SEE_DOT;
    }

    /**
     * Faces the player by writing the angles straight into the rotation setters and fields, not
     * through navigation.
     */
    private void lookAtPlayer(Player player) {
        double dx = player.m_20185_() - this.m_20185_();
        double dy = player.m_20188_() - (this.m_20188_());
        double dz = player.m_20189_() - this.m_20189_();

        double distHorizontal = Math.sqrt(dx * dx + dz * dz);

        // Yaw is atan2(dz, dx) in degrees minus 90, so a player straight along +z (dx 0, dz 5)
        // gives atan2 90 and a yaw of 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        // Pitch is the negated elevation angle, so a player above the mob gives a negative pitch.
        float pitch = (float) -(Math.atan2(dy, distHorizontal) * 180.0D / Math.PI);

        pitch = Math.max(-90.0F, Math.min(90.0F, pitch));

        this.m_146922_(yaw);
        // The same yaw also goes into f_19859_ and f_20886_, and the pitch into f_19860_, so these
        // fields agree with the setters within the same call.
        this.f_19859_ = yaw;

        this.m_5616_(yaw);
        this.f_20886_ = yaw;

        this.m_146926_(pitch);
        this.f_19860_ = pitch;
    }

    /**
     * Equips a fixed main-hand item first, then, if the watcher was found, tries a stronger sword
     * and targets that player; with a null player no target is set, and the next runAttackMode
     * call resets to watch mode.
     */
    private void startAttack(ServerLevel level, Player player) {
        attacking = true;
        seenTimer = 0;

        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        if (player != null) {
            copyStrongerPlayerSword(player);
            this.m_6710_(player);
        }

        this.m_21557_(false);
        this.m_6858_(true);
    }

    private boolean copyStrongerPlayerSword(Player player) {
        ItemStack strongestSword = ItemStack.f_41583_;
        // Baseline of 8.0 with a strict > test: a sword must score above 8 to be borrowed, and
        // ties keep the earliest slot.
        double strongestDamage = 8.0D;

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!(stack.m_41720_() instanceof SwordItem)) continue;

            // Score is 1, plus every ADDITION modifier on f_22281_ for the main hand, plus
            // 0.5*level + 0.5 for sharpnessLevel; e.g. an ADDITION of 7 scores 8.0 and is refused,
            // while the same sword at sharpnessLevel 1 scores 9.0 and is borrowed.
            double damage = 1.0D;

            Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
            if (modifiers.containsKey(Attributes.f_22281_)) {
                for (AttributeModifier modifier : modifiers.get(Attributes.f_22281_)) {
                    if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                        damage += modifier.m_22218_();
                    }
                }
            }

            int sharpnessLevel = EnchantmentHelper.m_44843_(Enchantments.f_44977_, stack);
            if (sharpnessLevel > 0) {
                damage += 0.5D * sharpnessLevel + 0.5D;
            }

            if (damage > strongestDamage) {
                strongestDamage = damage;
                strongestSword = stack;
            }
        }

        if (strongestSword.m_41619_()) {
            return false;
        }

        copiedPlayerSword = strongestSword.m_41777_();
        this.m_8061_(EquipmentSlot.MAINHAND, strongestSword.m_41777_());

        return true;
    }

    private void runAttackMode(ServerLevel level) {
        this.m_21557_(false);

        Player player = findWatchingPlayer(level);

        // Losing the watcher clears all attack state, so the mob goes back to watch mode and needs
        // a fresh sighting before the delay runs again.
        if (player == null || !player.m_6084_() || player.m_5833_() || player.m_7500_()) {
            this.m_6710_(null);
            this.m_6858_(false);
            attacking = false;
            hasBeenSeen = false;
            watchingPlayerUUID = null;
            copiedPlayerSword = ItemStack.f_41583_;
            jumpCooldown = 0;
            return;
        }

        // When the player passes m_21254_, the main hand takes the stack in axe, swapped only when
        // m_41728_ finds the held item different, so an equal item is not replaced on every call.
        if (player.m_21254_()) {
            ItemStack axe = new ItemStack(Items.f_42396_);
            if (!ItemStack.m_41728_(this.m_6844_(EquipmentSlot.MAINHAND), axe)) {
                this.m_8061_(EquipmentSlot.MAINHAND, axe);
            }
        } else {
            // Otherwise the player's swords are scored again on each call; when none scores above
            // 8.0, the fixed fallback item is equipped, again only if it differs from the held
            // item.
            boolean copied = copyStrongerPlayerSword(player);
            if (!copied) {
                ItemStack netheriteSword = new ItemStack(Items.f_42393_);
                if (!ItemStack.m_41728_(this.m_6844_(EquipmentSlot.MAINHAND), netheriteSword)) {
                    this.m_8061_(EquipmentSlot.MAINHAND, netheriteSword);
                }
                copiedPlayerSword = ItemStack.f_41583_;
            }
        }

        this.m_6710_(player);
        this.m_6858_(true);

        if (player.m_21254_()) {
            // A lunge needs the cooldown spent, m_20096_ to pass, and the player within
            // JUMP_DISTANCE.
            if (jumpCooldown <= 0 && this.m_20096_()) {
                double dist = this.m_20270_(player);

                if (dist <= JUMP_DISTANCE) {
                    // The direction is normalized in 3D, so a height gap shortens the horizontal
                    // push; on level ground with the player along +x the velocity is (0.6, 0.42,
                    // 0).
                    Vec3 toPlayer = player.m_20182_().m_82546_(this.m_20182_()).m_82541_();

                    this.m_20334_(toPlayer.f_82479_ * 0.6D, 0.42D, toPlayer.f_82481_ * 0.6D);
                    this.f_19812_ = true;

                    // Set to 25 and decremented in the same call, so the earliest next lunge comes
                    // 25 calls later.
                    jumpCooldown = 25;
                }
            }

            if (jumpCooldown > 0) {
                jumpCooldown--;
            }
        } else {
            // The cooldown keeps draining while the player fails m_21254_.
            if (jumpCooldown > 0) {
                jumpCooldown--;
            }
        }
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

    public static void init() {}

    /**
     * Starts from Mob.m_21552_ and sets five base attribute values on top of it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();

        builder = builder.m_22268_(Attributes.f_22279_, 0.3D);
        builder = builder.m_22268_(Attributes.f_22276_, 190.0D);
        builder = builder.m_22268_(Attributes.f_22284_, 0.0D);
        builder = builder.m_22268_(Attributes.f_22281_, 3.0D);
        builder = builder.m_22268_(Attributes.f_22277_, 16.0D);

        return builder;
    }

    /**
     * Reports whether the mob is in attack mode rather than watch mode.
     */
    public boolean isAttacking() {
        return attacking;
    }
}
