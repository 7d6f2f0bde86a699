/*
 * Defines a Monster subclass that attacks in melee, wanders, strikes back when hurt, looks around
 * and floats, and uses the generic minecraft hurt and death sounds. Both constructors end in the
 * Monster constructor and set the same two fields. The packet constructor takes its type from
 * MimicDisguiseModEntities.HEROBRINE, so that entry must be filled before a client-side spawn.
 * m_8099_ adds its goals on top of the parent's, and the static createAttributes builds the
 * attribute values without needing an instance.
 */
package net.mcreator.mimicdisguise2.entity;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class HerobrineEntity extends Monster {

    /**
     * The packet's contents are never read; only the world is passed on, together with the
     * registered type.
     */
    public HerobrineEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(MimicDisguiseModEntities.HEROBRINE.get(), world);
    }

    public HerobrineEntity(EntityType<HerobrineEntity> type, Level world) {
        super(type, world);
        // Set after super, so these two values replace whatever the Monster constructor left in
        // the fields.
        this.f_19793_ = 0.6F;
        this.f_21364_ = 0;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Speed modifier 1.2; false keeps it from following a target it can no longer see.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(LivingEntity target) {
                // Its own m_20205_ squared plus the target's m_20205_ unsquared: with both at 0.6
                // this gives 0.36 + 0.6 = 0.96.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + target.m_20205_();
            }
        });

        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        // HurtByTargetGoal is the only goal put in f_21346_; the other four go to f_21345_.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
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
        // Looked up by id on every call, and an id with no namespace falls in the minecraft
        // namespace.
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }

    public static void init() {}

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();

        // Each call returns the builder and is reassigned, so the values 0.3, 20, 0, 3 and 16 pile
        // up on the builder from Mob.m_21552_().
        builder = builder.m_22268_(Attributes.f_22279_, 0.3D);
        builder = builder.m_22268_(Attributes.f_22276_, 20.0D);
        builder = builder.m_22268_(Attributes.f_22284_, 0.0D);
        builder = builder.m_22268_(Attributes.f_22281_, 3.0D);
        builder = builder.m_22268_(Attributes.f_22277_, 16.0D);

        return builder;
    }
}
