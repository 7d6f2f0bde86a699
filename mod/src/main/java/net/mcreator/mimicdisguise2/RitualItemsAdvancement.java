/*
 * Moves a player along a chain of advancements. On each server-side player tick, four check calls
 * each award the next sign once the player carries its item and already holds the link before it.
 * The chain runs thelegend, thefirstsign, thesecondsign, thethirdsign, thefinalsign.
 */
package net.mcreator.mimicdisguise2;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RitualItemsAdvancement {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        // Each call requires the advancement that the previous call grants, and the calls run from
        // the earliest link.
        check(player, Items.f_41978_, new ResourceLocation("mimic_disguise", "thefirstsign"), new ResourceLocation("mimic_disguise", "thelegend"));
        check(player, Items.f_42409_, new ResourceLocation("mimic_disguise", "thesecondsign"), new ResourceLocation("mimic_disguise", "thefirstsign"));
        check(player, Items.f_42048_, new ResourceLocation("mimic_disguise", "thethirdsign"), new ResourceLocation("mimic_disguise", "thesecondsign"));
        check(player, Items.f_41912_, new ResourceLocation("mimic_disguise", "thefinalsign"), new ResourceLocation("mimic_disguise", "thethirdsign"));
    }

    /**
     * Returns early unless m_36063_ passes for a fresh stack of item, both ids resolve, the
     * required advancement is done and the target is not. It then awards every criterion listed by
     * the target's progress. An unknown id on either side makes the call a silent no-op.
     */
    private static void check(ServerPlayer player,
                              Item item,
                              ResourceLocation advancementId,
                              ResourceLocation requiredAdvancement) {

        if (!player.m_150109_().m_36063_(new ItemStack(item))) return;

        Advancement required = player.f_8924_.m_129889_()
                .m_136041_(requiredAdvancement);
        if (required == null) return;

        if (!player.m_8960_().m_135996_(required)
                .m_8193_()) return;

        Advancement advancement = player.f_8924_.m_129889_()
                .m_136041_(advancementId);
        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_()
                .m_135996_(advancement);

        if (progress.m_8193_()) return;

        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }
}
