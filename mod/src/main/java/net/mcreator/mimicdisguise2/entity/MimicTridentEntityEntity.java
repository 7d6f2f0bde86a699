/*
 * Defines a hostile mob that attacks from range by throwing a copy of its main-hand trident, then
 * steers the thrown trident back to itself and re-equips when it arrives. The ranged-attack method
 * records the trident in ownedTrident, empties the hand, starts a synced animation counter and
 * sets attackCooldown. The server-side tick counts both down and pulls the trident home once it
 * lands or slows, re-arming when it comes within reach or no longer exists. While ownedTrident is
 * non-null no new throw is made. A static death listener removes the mob on the server when it
 * kills a player, either directly or through a projectile it owns.
 */
package net.mcreator.mimicdisguise2.entity;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * Mimic Trident - a ranged mimic that wields a Loyalty III trident,
 * hurls it at the player and then pulls it back to its hand.
 * It disappears after killing a player.
 */
@Mod.EventBusSubscriber
public class MimicTridentEntityEntity extends Monster implements RangedAttackMob {

	/**
	 * Synced counter for the throw animation: it starts at 0, is set to 12 on each throw and drops
	 * by one per server tick, so clients can read it through getThrowAnimationTicks.
	 */
	private static final EntityDataAccessor<Integer> THROW_TICKS =
			SynchedEntityData.m_135353_(MimicTridentEntityEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Non-null from a successful throw until the trident is caught or found dead in the tick.
	 */
	private ThrownTrident ownedTrident;    // currently thrown
	/**
	 * Ticks before another throw is allowed: 20 after a throw, 10 after the trident is lost and 5
	 * after it is caught.
	 */
	private int attackCooldown;
	/**
	 * Set once the trident has landed or nearly stopped, and cleared only when it is caught or
	 * lost, so homing continues even if the trident speeds up again.
	 */
	private boolean returningTrident;

	/**
	 * Client-side spawn constructor; it ignores the packet and builds the mob with its registered
	 * entity type.
	 */
	public MimicTridentEntityEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(MimicDisguiseModEntities.MIMIC_TRIDENT_ENTITY.get(), world);
	}

	/**
	 * Arms the mob at creation with the same enchanted level-3 trident stack it later re-creates
	 * on each re-arm.
	 */
	public MimicTridentEntityEntity(EntityType<? extends MimicTridentEntityEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 5;
		this.m_21557_(false);
		ItemStack trident = new ItemStack(Items.f_42713_);
		trident.m_41663_(Enchantments.f_44955_, 3);
		this.m_8061_(EquipmentSlot.MAINHAND, trident);
		this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// THROW_TICKS must be defined here with default 0 before anything reads or sets it.
		this.f_19804_.m_135372_(THROW_TICKS, 0);
	}

	public int getThrowAnimationTicks() {
		return this.f_19804_.m_135370_(THROW_TICKS);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		// The Forge spawning packet is what makes clients call the packet constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Players are targeted first, then whoever hurt the mob; the ranged goal moves at speed
		// 1.2, attacks at most every 20 ticks and engages within 24 blocks.
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
		this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(1, new RangedAttackGoal(this, 1.2, 20, 24f));
		this.f_21345_.m_25352_(2, new FloatGoal(this));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
	}

	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player))
			return;
		// Resolving a projectile to its owner lets a kill by the thrown trident count as well as a
		// direct hit; removal happens on the server only.
		Entity source = event.getSource().m_7639_();
		if (source == null)
			return;
		if (source instanceof Projectile p)
			source = p.m_37282_();
		if (source instanceof MimicTridentEntityEntity mimic) {
			if (!mimic.f_19853_.f_46443_)
				mimic.m_146870_();
		}
	}

	/**
	 * Throw the wielded trident at the target, unless one is already out
	 * or the attack is still on cooldown. The hand stays empty until the
	 * trident comes back or is gone.
	 */
	@Override
	public void m_6504_(LivingEntity target, float power) {
		if (this.f_19853_.f_46443_
				|| !target.m_6084_()
				|| !this.m_21205_().m_150930_(Items.f_42713_)
				|| this.ownedTrident != null
				|| this.attackCooldown > 0)
			return;
		// The thrown stack is a copy of the held one with the enchantment applied again.
		ItemStack toThrow = this.m_21205_().m_41777_();
		toThrow.m_41663_(Enchantments.f_44955_, 3);
		ThrownTrident trident = new ThrownTrident(this.f_19853_, this, toThrow);
		double dx = target.m_20185_() - this.m_20185_();
		// Aims at one third of the target's height, measured from the trident's spawn height
		// rather than the mob's.
		double dy = target.m_20227_(0.3333333333D) - trident.m_20186_();
		double dz = target.m_20189_() - this.m_20189_();
		double horiz = Math.sqrt(dx * dx + dz * dz);
		// Arcs the throw by adding a fifth of the horizontal distance to the vertical aim: a
		// target 10 blocks away gets 2.0 extra, thrown at speed 1.8 with spread 1.0.
		trident.m_6686_(dx, dy + horiz * 0.2D, dz, 1.8F, 1.0F);
		// State changes only if the spawn succeeds; otherwise the hand keeps its trident, no
		// cooldown starts and the next goal call tries again.
		if (this.f_19853_.m_7967_(trident)) {
			this.ownedTrident = trident;
			this.returningTrident = false;
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			this.f_19804_.m_135381_(THROW_TICKS, 12);
			this.m_6674_(InteractionHand.MAIN_HAND);
			this.attackCooldown = 20;
			this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11821_,
					this.m_5720_(), 1.0F, 1.0F);
		}
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The clientside check stops after the vanilla tick, so cooldown, counter and trident
		// control run only on the server.
		if (this.f_19853_.f_46443_)
			return;
		if (this.attackCooldown > 0)
			this.attackCooldown--;
		int t = this.f_19804_.m_135370_(THROW_TICKS);
		// The counter stops at 0 instead of going negative.
		if (t > 0)
			this.f_19804_.m_135381_(THROW_TICKS, t - 1);

		if (this.ownedTrident == null)
			return;
		ThrownTrident trident = this.ownedTrident;
		// The thrown trident no longer exists; re-arm with a fresh one.
		if (!trident.m_6084_()) {
			this.ownedTrident = null;
			this.returningTrident = false;
			// A fresh trident is created only if the hand is empty, so a stack placed there
			// meanwhile is not overwritten.
			if (this.m_21205_().m_41619_()) {
				ItemStack fresh = new ItemStack(Items.f_42713_);
				fresh.m_41663_(Enchantments.f_44955_, 3);
				this.m_8061_(EquipmentSlot.MAINHAND, fresh);
			}
			this.attackCooldown = 10;
			return;
		}
		// Once the trident lands or nearly stops, pull it back toward the mimic's hand.
		if (!this.returningTrident && (trident.m_20096_() || trident.m_20184_().m_82556_() < 0.01D))
			this.returningTrident = true;
		if (this.returningTrident) {
			// The return target is the mob's position raised to 65% of its height.
			Vec3 hand = new Vec3(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.65D, this.m_20189_());
			Vec3 toHand = hand.m_82546_(trident.m_20182_());
			double dist = toHand.m_82553_();
			// Within 1.5 blocks of the hand the trident is removed and replaced by a fresh stack,
			// rather than being picked up.
			if (dist < 1.5D) {
				trident.m_146870_();
				ItemStack fresh = new ItemStack(Items.f_42713_);
				fresh.m_41663_(Enchantments.f_44955_, 3);
				this.m_8061_(EquipmentSlot.MAINHAND, fresh);
				this.ownedTrident = null;
				this.returningTrident = false;
				this.attackCooldown = 5;
			} else {
				// Homing speed grows with distance and is capped at 1.8: at 10 blocks it is 0.45 +
				// 0.8 = 1.25, and from about 16.9 blocks on it stays at 1.8.
				Vec3 vel = toHand.m_82541_().m_82490_(Math.min(1.8D, 0.45D + dist * 0.08D));
				// With gravity turned off, the trident flies straight toward the hand.
				trident.m_20242_(true);
				trident.m_20256_(vel);
				// Marks the trident so that the velocity set by hand is sent to clients.
				trident.f_19812_ = true;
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
		return SoundEvents.f_11915_;
	}

	@Override
	public SoundEvent m_5592_() {
		return SoundEvents.f_11910_;
	}

	/**
	 * Empty hook; it does nothing when called.
	 */
	public static void init() {
	}

	@Override
	public boolean m_6040_() {
		return true;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the default Mob attributes and overrides five base values.
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.38).m_22268_(Attributes.f_22276_, 60)
				.m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22277_, 48);
	}
}
