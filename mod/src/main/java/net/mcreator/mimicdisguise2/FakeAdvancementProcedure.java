/*
 * Rarely fakes a vanilla advancement announcement about a random player. At the end of a server
 * level tick whose m_46467_ value is a multiple of 800, a 1 in 100,000 roll picks one player of
 * that level who passes CopyskinplayerAdvancement.canRun, and one path from a fixed pool. The
 * message uses the advancement's own title, with challenge wording in purple for a CHALLENGE frame
 * and normal wording in green otherwise. A matching sound plays at each filtered player.
 */
package net.mcreator.mimicdisguise2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.FrameType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FakeAdvancementProcedure {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            if (event.level instanceof ServerLevel world) {
                // Verificando cada 40 segundos (800 ticks)
                if (world.m_46467_() % 800 == 0) {
                    // Probabilidad de 1 entre 100,000
                    if (Math.random() < 0.00001) {

                        // Copia de la lista para no modificar la lista de jugadores del mundo
                        List<ServerPlayer> players = new ArrayList<>(world.m_6907_());
                        // Players failing canRun are dropped before the choice, so they are never
                        // named and hear no sound; an empty list ends the attempt.
                        players.removeIf(player -> !CopyskinplayerAdvancement.canRun(player));

                        if (!players.isEmpty()) {
                            ServerPlayer targetPlayer = players.get(RANDOM.nextInt(players.size()));

                            String[] pool = {
                                "adventure/monster_hunter",
                                "adventure/hero_of_the_village",
                                "nether/return_to_sender",
                                "story/mine_diamond",
                                "nether/create_full_beacon",
                                "nether/netherite_armor",
                                "end/kill_dragon",
                                "adventure/totem_of_undying"
                            };

                            Advancement selectedAdv = null;
                            // Any exception during the lookup is swallowed and leaves selectedAdv
                            // null. The check below then turns that into a silent no-op, and does
                            // the same for a path the lookup does not find.
                            try {
                                String path = pool[RANDOM.nextInt(pool.length)];
                                selectedAdv = world.m_7654_().m_129889_().m_136041_(new ResourceLocation("minecraft", path));
                            } catch (Exception e) {}

                            // Advancements whose m_138320_ is null are skipped, because both the
                            // title and the frame are read from it.
                            if (selectedAdv != null && selectedAdv.m_138320_() != null) {

                                String playerName = targetPlayer.m_7755_().getString();

                                // 1. Copiamos el título del logro
                                MutableComponent advTitle = selectedAdv.m_138320_().m_14977_().m_6881_();
                                FrameType frame = selectedAdv.m_138320_().m_14992_();

                                MutableComponent message = Component.m_237113_(playerName);

                                if (frame == FrameType.CHALLENGE) {
                                    // Formato Morado para DESAFIOS
                                    message.m_130946_(" has completed the challenge ")
                                            .m_7220_(Component.m_237113_("[").m_130940_(ChatFormatting.LIGHT_PURPLE))
                                            .m_7220_(advTitle.m_130940_(ChatFormatting.LIGHT_PURPLE))
                                            .m_7220_(Component.m_237113_("]").m_130940_(ChatFormatting.LIGHT_PURPLE));

                                    // Sonido de Reto para todos
                                    for (ServerPlayer p : players) {
                                        // Sounds are placed only at the filtered players of this
                                        // level, while the chat line goes out through the server's
                                        // m_6846_ list.
                                        world.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12496_, SoundSource.MASTER, 1.0F, 1.0F);
                                    }
                                } else {
                                    // Formato Verde para logros normales
                                    message.m_130946_(" has made the advancement ")
                                            .m_7220_(Component.m_237113_("[").m_130940_(ChatFormatting.GREEN))
                                            .m_7220_(advTitle.m_130940_(ChatFormatting.GREEN))
                                            .m_7220_(Component.m_237113_("]").m_130940_(ChatFormatting.GREEN));

                                    // Sonido para todos
                                    for (ServerPlayer p : players) {
                                        world.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12275_, SoundSource.MASTER, 0.5F, 1.2F);
                                    }
                                }

                                // Enviamos el mensaje a todos los jugadores del servidor
                                world.m_7654_().m_6846_().m_240416_(message, false);
                            }
                        }
                    }
                }
            }
        }
    }
}
