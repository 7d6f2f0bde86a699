/*
 * When a living entity dies from a source whose m_7639_ is a Player, and
 * CopyskinplayerAdvancement.canRun allows it, rolls a 1-in-100,000 chance to spawn lightning at
 * the entity's m_20183_ position. A MobDeathLightningData record, fetched or created under
 * DATA_NAME from the server level's m_8895_ storage, stores whether this has happened. Once set,
 * it stops any further strikes for that record.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class MobDeathLightningSystem {

    private static final String DATA_NAME = "mimic_mob_death_lightning";

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        if (event == null || event.getEntity() == null) {
            return;
        }

        Entity entity = event.getEntity();

        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        // An exception thrown by canRun is swallowed, and the handler then continues as if the
        // check had passed.
        try {
            if (!CopyskinplayerAdvancement.canRun(player)) {
                return;
            }
        } catch (Exception ignored) {
        }

        // The level check comes after the source and canRun checks, so the saved data is only
        // touched for kills credited to a player on a ServerLevel.
        if (!(entity.f_19853_ instanceof ServerLevel serverWorld)) {
            return;
        }

        MobDeathLightningData data = serverWorld.m_8895_().m_164861_(
                MobDeathLightningData::load,
                MobDeathLightningData::new,
                DATA_NAME
        );

        if (data.hasTriggered()) {
            return;
        }

        // The roll is only reached while the flag is unset, so at most one bolt is spawned per
        // record.
        if (Math.random() < 0.00001D) {
            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverWorld);

            if (lightning != null) {
                lightning.m_20219_(Vec3.m_82539_(entity.m_20183_()));
                serverWorld.m_7967_(lightning);
                // The flag is set only when a bolt was actually created and passed to m_7967_.
                data.setTriggered(true);
            }
        }
    }

    /**
     * Holds one boolean: load restores it from the "Triggered" key and m_7176_ writes it under the
     * same key, so the two key strings must match.
     */
    public static class MobDeathLightningData extends SavedData {

        private boolean triggered = false;

        public static MobDeathLightningData load(CompoundTag tag) {
            MobDeathLightningData data = new MobDeathLightningData();
            data.triggered = tag.m_128471_("Triggered");
            return data;
        }

        public boolean hasTriggered() {
            return this.triggered;
        }

        public void setTriggered(boolean value) {
            this.triggered = value;
            this.m_77762_();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("Triggered", this.triggered);
            return tag;
        }
    }
}
