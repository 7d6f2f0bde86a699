/*
 * Registers nine entity types in a Forge DeferredRegister under the mimic_disguise namespace. As
 * mod-bus subscribers, the two handlers then run each class's static init during common setup and
 * hand each type's attribute map to Forge. The RegistryObject fields resolve only after
 * registration, which is why .get() is called only inside these later events. A new type needs a
 * field here, a line in the init queue and a line in registerAttributes.
 */
package net.mcreator.mimicdisguise2.init;

import net.mcreator.mimicdisguise2.entity.HerobrineEntity;
import net.mcreator.mimicdisguise2.entity.HerobrineeventEntity;
import net.mcreator.mimicdisguise2.entity.MimicArcherEntityEntity;
import net.mcreator.mimicdisguise2.entity.MimicEntity;
import net.mcreator.mimicdisguise2.entity.MimicFightEntity;
import net.mcreator.mimicdisguise2.entity.MimicKillerEntity;
import net.mcreator.mimicdisguise2.entity.MimicTridentEntityEntity;
import net.mcreator.mimicdisguise2.entity.MimicWatcherEntityEntity;
import net.mcreator.mimicdisguise2.entity.MimicbuilderEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MimicDisguiseModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mimic_disguise");
	/**
	 * Each builder uses MONSTER, tracking range 64, update interval 3, velocity updates and
	 * m_20699_(0.6f, 1.8f). m_20704_ gets the (EntityType, Level) constructor, while
	 * setCustomClientFactory gets the (PlayMessages.SpawnEntity, Level) one for the client.
	 */
	public static final RegistryObject<EntityType<MimicEntity>> MIMIC = register("mimic",
			EntityType.Builder.<MimicEntity>m_20704_(MimicEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MimicEntity::new)

					.m_20699_(0.6f, 1.8f));
	/**
	 * Only HEROBRINE adds m_20719_() to its builder.
	 */
	public static final RegistryObject<EntityType<HerobrineEntity>> HEROBRINE = register("herobrine",
			EntityType.Builder.<HerobrineEntity>m_20704_(HerobrineEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HerobrineEntity::new).m_20719_()
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MimicbuilderEntity>> MIMICBUILDER = register("mimicbuilder",
			EntityType.Builder.<MimicbuilderEntity>m_20704_(MimicbuilderEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MimicbuilderEntity::new)
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MimicKillerEntity>> MIMIC_KILLER = register("mimic_killer",
			EntityType.Builder.<MimicKillerEntity>m_20704_(MimicKillerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MimicKillerEntity::new)
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<HerobrineeventEntity>> HEROBRINEEVENT = register("herobrineevent",
			EntityType.Builder.<HerobrineeventEntity>m_20704_(HerobrineeventEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(HerobrineeventEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MimicArcherEntityEntity>> MIMIC_ARCHER_ENTITY = register("mimic_archer_entity",
			EntityType.Builder.<MimicArcherEntityEntity>m_20704_(MimicArcherEntityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MimicArcherEntityEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MimicWatcherEntityEntity>> MIMIC_WATCHER_ENTITY = register("mimic_watcher_entity",
			EntityType.Builder.<MimicWatcherEntityEntity>m_20704_(MimicWatcherEntityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MimicWatcherEntityEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MimicTridentEntityEntity>> MIMIC_TRIDENT_ENTITY = register("mimic_trident_entity",
			EntityType.Builder.<MimicTridentEntityEntity>m_20704_(MimicTridentEntityEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MimicTridentEntityEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MimicFightEntity>> MIMIC_FIGHT = register("mimic_fight",
			EntityType.Builder.<MimicFightEntity>m_20704_(MimicFightEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(MimicFightEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * The builder is captured, and m_20712_ runs inside the supplier, so the EntityType is only
	 * built when the register fires. registryname serves as both the registry path and m_20712_'s
	 * argument.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork runs the init calls on the main thread after parallel mod setup instead of
		// on a setup worker thread.
		event.enqueueWork(() -> {
			MimicEntity.init();
			HerobrineEntity.init();
			MimicbuilderEntity.init();
			MimicKillerEntity.init();
			HerobrineeventEntity.init();
			MimicArcherEntityEntity.init();
			MimicWatcherEntityEntity.init();
			MimicTridentEntityEntity.init();
			MimicFightEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each createAttributes builder is finished with m_22265_ and stored against its type,
		// looked up with .get() now that entity registration has run.
		event.put(MIMIC.get(), MimicEntity.createAttributes().m_22265_());
		event.put(HEROBRINE.get(), HerobrineEntity.createAttributes().m_22265_());
		event.put(MIMICBUILDER.get(), MimicbuilderEntity.createAttributes().m_22265_());
		event.put(MIMIC_KILLER.get(), MimicKillerEntity.createAttributes().m_22265_());
		event.put(HEROBRINEEVENT.get(), HerobrineeventEntity.createAttributes().m_22265_());
		event.put(MIMIC_ARCHER_ENTITY.get(), MimicArcherEntityEntity.createAttributes().m_22265_());
		event.put(MIMIC_WATCHER_ENTITY.get(), MimicWatcherEntityEntity.createAttributes().m_22265_());
		event.put(MIMIC_TRIDENT_ENTITY.get(), MimicTridentEntityEntity.createAttributes().m_22265_());
		event.put(MIMIC_FIGHT.get(), MimicFightEntity.createAttributes().m_22265_());
	}
}
