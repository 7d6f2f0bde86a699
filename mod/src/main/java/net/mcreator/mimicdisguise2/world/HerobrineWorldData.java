/*
 * Keeps one boolean flag in a level's saved data: get fetches the instance from the level's data
 * storage under a fixed name, load reads the flag from a tag, and the overriding method writes it
 * back under the same key.
 */
package net.mcreator.mimicdisguise2.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class HerobrineWorldData extends SavedData {
    private static final String DATA_NAME = "mimic_herobrine_data";
    private boolean herobrineSpawned = false;

    public boolean hasSpawned() {
        return herobrineSpawned;
    }

    public void setSpawned(boolean value) {
        this.herobrineSpawned = value;
        this.m_77762_();
    }

    public static HerobrineWorldData load(CompoundTag tag) {
        HerobrineWorldData data = new HerobrineWorldData();
        data.herobrineSpawned = tag.m_128471_("HerobrineSpawned");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Uses the same key that load reads, so the two strings must stay identical or the flag
        // will not round-trip.
        tag.m_128379_("HerobrineSpawned", herobrineSpawned);
        return tag;
    }

    public static HerobrineWorldData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        // Supplies load and the no-argument constructor; an instance built by the constructor
        // starts with the flag false.
        return storage.m_164861_(
                HerobrineWorldData::load,
                HerobrineWorldData::new,
                DATA_NAME
        );
    }
}
