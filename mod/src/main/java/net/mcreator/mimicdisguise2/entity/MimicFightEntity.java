/*
 * A hostile mob that arms itself over its first ticks, fights in melee while its main hand holds
 * an item, and throws eggs and snowballs at a player target. Nearly everything runs in the
 * server-side tick. It restores the tick count and ammo from persistent data, equips armour at
 * fixed ticks, and switches to retreat mode once the hand is empty. It also fires projectiles of
 * alternating type with a cooldown, then writes its state back. The melee goal reads the same
 * swordBroken flag, so the AI and the tick agree on when melee ends. A static death listener
 * removes a mimic that killed a player.
 */
package net.mcreator.mimicdisguise2.entity;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

@Mod.EventBusSubscriber
public class MimicFightEntity extends Monster {
   /**
    * Each stack loses one item per accepted throw and is reset to 16 at tick 50.
    */
   private ItemStack eggAmmo = new ItemStack(Items.f_42521_, 16);
   private ItemStack snowballAmmo = new ItemStack(Items.f_42452_, 16);
   /**
    * Both cooldowns count down only while a live player is the target, so they pause at other
    * times.
    */
   private int throwCooldown = 0;
   private int retreatCooldown = 0;
   /**
    * Flips after every accepted throw, even when the other type was thrown because the preferred
    * one had run out.
    */
   private boolean nextProjectileIsEgg = true;
   /**
    * Set once and never cleared here; it turns off the melee goal and turns on retreating.
    */
   private boolean swordBroken = false;

   public MimicFightEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(MimicDisguiseModEntities.MIMIC_FIGHT.get(), world);
   }

   public MimicFightEntity(EntityType<MimicFightEntity> type, Level world) {
      super(type, world);
      this.f_21364_ = 0;
      this.m_21557_(false);
   }

   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   protected void m_8099_() {
      super.m_8099_();
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      // The broken-and-empty-hand check appears in both the start and the continue test, so an
      // ongoing attack stops as soon as the hand empties.
      this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
         public boolean m_8036_() {
            return !MimicFightEntity.this.swordBroken && !this.f_25540_.m_21205_().m_41619_() && super.m_8036_();
         }

         public boolean m_8045_() {
            return !MimicFightEntity.this.swordBroken && !this.f_25540_.m_21205_().m_41619_() && super.m_8045_();
         }

         // Reach is the mimic's m_20205_ squared plus the target's; with 0.6 for both this is 0.36
         // + 0.6 = 0.96.
         protected double m_6639_(LivingEntity entity) {
            return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
         }
      });
      this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0));
      this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
      this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
      this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
   }

   // A mimic that kills a player, directly or with a projectile, disappears
   @SubscribeEvent
   public static void onPlayerDeath(LivingDeathEvent event) {
      if (event.getEntity() instanceof Player) {
         Entity killer = event.getSource().m_7639_();
         if (killer != null) {
            if (killer instanceof Projectile projectile) {
               killer = projectile.m_37282_();
            }

            if (killer instanceof MimicFightEntity mimic) {
               // Removal happens only on the server side.
               if (!mimic.f_19853_.f_46443_) {
                  mimic.m_146870_();
               }

            }
         }
      }
   }

   public void m_8119_() {
      super.m_8119_();
      if (!this.f_19853_.f_46443_) {
         // The tick count and the ammo are kept in the persistent data, so a mimic loaded again goes on where it was
         CompoundTag saved = this.getPersistentData();
         // Stored values are restored only when the stored count is ahead of the live counter, as
         // when that counter starts again after loading. Otherwise they are overwritten at the end
         // of the tick.
         if (this.f_19797_ < saved.m_128451_("FightTicks")) {
            this.f_19797_ = saved.m_128451_("FightTicks");
            this.eggAmmo = ItemStack.m_41712_(saved.m_128469_("EggAmmo"));
            this.snowballAmmo = ItemStack.m_41712_(saved.m_128469_("SnowballAmmo"));
         }

         // One armour piece goes on every 10 ticks, from head at 10 to feet at 40. Equality tests
         // make each step fire once, and a step is skipped if a restored count has already passed
         // it.
         if (this.f_19797_ == 10) {
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42476_));
         }

         if (this.f_19797_ == 20) {
            this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42477_));
         }

         if (this.f_19797_ == 30) {
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42478_));
         }

         if (this.f_19797_ == 40) {
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42479_));
         }

         // At tick 50 both hands are filled and both ammo stacks are refilled to 16, replacing any
         // restored ammo.
         if (this.f_19797_ == 50) {
            this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42430_));
            this.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
            this.eggAmmo = new ItemStack(Items.f_42521_, 16);
            this.snowballAmmo = new ItemStack(Items.f_42452_, 16);
         }

         // Once the main-hand weapon is gone, stop melee and switch to keeping distance
         if (this.f_19797_ >= 50 && !this.swordBroken && this.m_21205_().m_41619_()) {
            this.swordBroken = true;
            // The current path is dropped so the mob stops walking in for melee.
            this.m_21573_().m_26573_();
            this.m_21561_(false);
         }

         LivingEntity target = this.m_5448_();
         if (target instanceof Player player && player.m_6084_()) {
            // Distance is compared against squares: the throw band of 4 to 256 means 2 to 16
            // blocks, and the retreat band of 9 to 49 means 3 to 7 blocks.
            double distance = this.m_20280_(player);
            if (this.throwCooldown > 0) {
               --this.throwCooldown;
            }

            if (this.retreatCooldown > 0) {
               --this.retreatCooldown;
            }

            if (distance > 4.0 && distance <= 256.0 && this.throwCooldown <= 0) {
               boolean thrown = false;
               // The preferred type is tried first, then whichever type still has ammo. Ammo is
               // spent only if the level accepted the projectile.
               if (this.nextProjectileIsEgg && !this.eggAmmo.m_41619_()) {
                  thrown = this.throwEgg(player);
                  if (thrown) {
                     this.eggAmmo.m_41774_(1);
                  }
               } else if (!this.nextProjectileIsEgg && !this.snowballAmmo.m_41619_()) {
                  thrown = this.throwSnowball(player);
                  if (thrown) {
                     this.snowballAmmo.m_41774_(1);
                  }
               } else if (!this.eggAmmo.m_41619_()) {
                  thrown = this.throwEgg(player);
                  if (thrown) {
                     this.eggAmmo.m_41774_(1);
                  }
               } else if (!this.snowballAmmo.m_41619_()) {
                  thrown = this.throwSnowball(player);
                  if (thrown) {
                     this.snowballAmmo.m_41774_(1);
                  }
               }

               if (thrown) {
                  this.nextProjectileIsEgg = !this.nextProjectileIsEgg;
                  // With 20 ticks between throws, the mob throws at most one projectile per second
                  // at 20 ticks per second.
                  this.throwCooldown = 20;
               }
            }

            if (this.swordBroken && distance < 49.0 && distance > 9.0 && this.retreatCooldown <= 0) {
               // The goal point lies 5 blocks further along the player-to-mimic direction, at the
               // mimic's current height. With the mimic at x=10 and the player at x=6, the goal is
               // x=15. A near-zero vector has no direction and is skipped.
               Vec3 away = this.m_20182_().m_82546_(player.m_20182_());
               if (away.m_82556_() > 0.001) {
                  away = away.m_82541_();
                  double retreatX = this.m_20185_() + away.f_82479_ * 5.0;
                  double retreatZ = this.m_20189_() + away.f_82481_ * 5.0;
                  this.m_21573_().m_26519_(retreatX, this.m_20186_(), retreatZ, 1.2);
                  // The retreat goal is reissued every 15 ticks while the player stays within 3 to
                  // 7 blocks.
                  this.retreatCooldown = 15;
               }
            }

         }

         // Written on every server tick, target or not, so the stored values never lag behind.
         saved.m_128405_("FightTicks", this.f_19797_);
         saved.m_128365_("EggAmmo", this.eggAmmo.m_41739_(new CompoundTag()));
         saved.m_128365_("SnowballAmmo", this.snowballAmmo.m_41739_(new CompoundTag()));
      }
   }

   // Leads the target by its velocity over the estimated flight time
   private Vec3 getPredictedTarget(Player target, double projectileSpeed) {
      double dx = target.m_20185_() - this.m_20185_();
      double dz = target.m_20189_() - this.m_20189_();
      double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
      // Flight time is horizontal distance divided by a speed of 1.5 per tick, ignoring drag and
      // gravity. For 12 blocks this gives 8 ticks, so a target moving 0.2 per tick in x is led by
      // 1.6 blocks.
      double flightTicks = horizontalDistance / projectileSpeed;
      Vec3 motion = target.m_20184_();
      dx += motion.f_82479_ * flightTicks;
      dz += motion.f_82481_ * flightTicks;
      // Aims at half the target's m_20206_ above its y, relative to the mimic's y.
      double targetY = target.m_20186_() + target.m_20206_() * 0.5;
      double dy = targetY - this.m_20186_();
      dy += motion.f_82480_ * flightTicks;
      return new Vec3(dx, dy, dz);
   }

   private boolean throwEgg(Player target) {
      ThrownEgg egg = new ThrownEgg(this.f_19853_, this);
      Vec3 aim = this.getPredictedTarget(target, 1.5);
      // The aim vector only gives the direction; the projectile is launched at speed 1.5 with no
      // spread.
      egg.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.5F, 0.0F);
      // Returns whether the level accepted the entity; the caller spends ammo only when it did.
      return this.f_19853_.m_7967_(egg);
   }

   private boolean throwSnowball(Player target) {
      Snowball snowball = new Snowball(this.f_19853_, this);
      Vec3 aim = this.getPredictedTarget(target, 1.5);
      snowball.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.5F, 0.0F);
      return this.f_19853_.m_7967_(snowball);
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   public double m_6049_() {
      return -0.35;
   }

   protected SoundEvent m_7975_(DamageSource source) {
      return SoundEvents.f_11915_;
   }

   protected SoundEvent m_5592_() {
      return SoundEvents.f_11910_;
   }

   public static void init() {
   }

   public static AttributeSupplier.Builder createAttributes() {
      return Mob.m_21552_()
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22276_, 80.0)
            .m_22268_(Attributes.f_22284_, 0.0)
            .m_22268_(Attributes.f_22281_, 3.0)
            .m_22268_(Attributes.f_22277_, 30.0);
   }
}
