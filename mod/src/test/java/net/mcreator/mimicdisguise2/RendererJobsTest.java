/*
 * Checks the mod's client renderers on a ClientLevel holding player entities: which player skin
 * and model each renderer copies, which cape and outer skin parts it draws, Herobrine's eye layer,
 * and the trident mimic's throwing arm. render records, for each RenderType, the model parts drawn
 * into it, so tests assert on what was drawn rather than on pixels. The last test drives a server
 * to play the throw and renders after every tick.
 */
package net.mcreator.mimicdisguise2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.mimicdisguise2.entity.MimicTridentEntityEntity;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

class RendererJobsTest {
	private Map<EntityType<?>, EntityRenderer<?>> renderers;
	private ClientLevel level;

	@BeforeEach
	void startClient() {
		renderers = ModLoader.load(Dist.CLIENT).getRenderers();
		level = new ClientLevel(Level.OVERWORLD, 0L);
	}

	/**
	 * Each joined player gets a model name and a skin at skins:<lower-case name>.png, so the skin
	 * a renderer returns shows which player it copied.
	 */
	private AbstractClientPlayer join(String name, String modelName) {
		AbstractClientPlayer player = new AbstractClientPlayer(level, name);
		player.setModelName(modelName);
		player.setSkinTexture(new ResourceLocation("skins", name.toLowerCase() + ".png"));
		level.m_7967_(player);
		return player;
	}

	/**
	 * The raw LivingEntityRenderer part of the cast is checked at run time, so a renderer of
	 * another class fails here; the type arguments are not checked.
	 */
	@SuppressWarnings("unchecked")
	private LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> renderer(EntityType<?> type) {
		return (LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>>) renderers.get(type);
	}

	private Map<RenderType, VertexConsumer> render(LivingEntity mob) {
		MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
		renderer(mob.m_6095_()).m_7392_(mob, 0.0F, 1.0F, new PoseStack(), buffers, 15728880);
		return buffers.buffers;
	}

	private static float armWidth(HumanoidModel<?> model) {
		return model.f_102811_.cubes.get(0).sizeX();
	}

	@Test
	void eachRendererCopiesTheSkinOfThePlayerItPicks() {
		AbstractClientPlayer alex = join("Alex", "slim");
		ResourceLocation defaultSkin = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");
		// All nine mod renderers must exist; with only Alex, at x 3, each copies his skin and slim
		// model, and with him 500 blocks off each falls back to the default slim Alex texture.
		assertEquals(9, renderers.size());
		for (EntityType<?> type : renderers.keySet()) {
			LivingEntity mob = (LivingEntity) type.m_20615_(level);
			// Alex is moved back to x 3 for each type because the previous pass left him 500
			// blocks away.
			alex.setPos(3.0D, 0.0D, 0.0D);
			LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> renderer = renderer(type);
			assertEquals(alex.m_108560_(), renderer.m_5478_(mob), type.toString());
			assertEquals(3.0F, armWidth(renderer.getModel()), type.toString()); // the slim model's arms are 3 pixels wide

			alex.setPos(500.0D, 64.0D, 0.0D);
			assertEquals(defaultSkin, renderer.m_5478_(mob), type.toString());
		}

		join("Steve", "default");
		join("Kai", "default");
		// With three players online, twenty more calls for the same mob return the skin first
		// picked, so the choice is kept rather than drawn anew per call.
		for (EntityType<?> type : renderers.keySet()) {
			LivingEntity mob = (LivingEntity) type.m_20615_(level);
			ResourceLocation picked = renderer(type).m_5478_(mob);
			for (int call = 0; call < 20; call++)
				assertEquals(picked, renderer(type).m_5478_(mob), type.toString());
		}
	}

	@Test
	void capeAndSkinLayersDrawWhatTheCopiedPlayerWears() {
		AbstractClientPlayer steve = join("Steve", "default");
		ResourceLocation cape = new ResourceLocation("capes", "steve.png");
		steve.setCapeTexture(cape);
		steve.getShownParts().remove(PlayerModelPart.JACKET);

		// Steve wears a cape and hides his jacket, so the mimic draws the cape once and only five
		// outer skin parts; an 8 by 12 part would be the jacket.
		Map<RenderType, VertexConsumer> buffers = render(MimicDisguiseModEntities.MIMIC.get().m_20615_(level));

		assertEquals(1, buffers.get(RenderType.m_110446_(cape)).drawn.size());
		List<ModelPart> outer = buffers.get(RenderType.m_110473_(steve.m_108560_())).drawn;
		assertEquals(5, outer.size()); // hat, two sleeves, two pants legs
		assertTrue(outer.stream().noneMatch(part -> part.cubes.get(0).sizeX() == 8 && part.cubes.get(0).sizeY() == 12)); // no jacket
	}

	@Test
	void herobrinesGlowingEyesLeaveTheHatHidden() {
		join("Steve", "default");
		RenderType eyes = RenderType.m_110488_(new ResourceLocation("mimic_disguise", "textures/entities/hero.png"));
		// For both Herobrine types the eyes texture must draw something while the hat stays hidden
		// and absent from every buffer.
		for (EntityType<?> type : List.of(MimicDisguiseModEntities.HEROBRINE.get(), MimicDisguiseModEntities.HEROBRINEEVENT.get())) {
			Map<RenderType, VertexConsumer> buffers = render((LivingEntity) type.m_20615_(level));

			assertFalse(buffers.get(eyes).drawn.isEmpty(), type.toString());
			ModelPart hat = renderer(type).getModel().f_102809_;
			assertFalse(hat.f_104207_, type.toString());
			assertTrue(buffers.values().stream().noneMatch(buffer -> buffer.drawn.contains(hat)), type.toString());
		}
	}

	@Test
	void tridentMimicSwingsItsRightArmWhileThrowing() {
		MinecraftServer server = new MinecraftServer().flatWorld();
		var steve = server.logIn("Steve");
		MimicTridentEntityEntity mimic = MimicDisguiseModEntities.MIMIC_TRIDENT_ENTITY.get().m_20600_(server.overworld(), null, null, null,
				new BlockPos(6, 64, 0), MobSpawnType.MOB_SUMMONED, false, false);

		// One ranged attack starts the throw; each tick is followed by a render so the model's
		// pose is updated, and swung keeps the lowest right-arm rotation seen.
		mimic.m_6504_(steve, 1.0F);
		float swung = 0.0F;
		while (mimic.getThrowAnimationTicks() > 0) {
			server.tick();
			render(mimic);
			swung = Math.min(swung, renderer(mimic.m_6095_()).getModel().f_102811_.f_104203_);
		}
		render(mimic);
		float rest = renderer(mimic.m_6095_()).getModel().f_102811_.f_104203_;

		// The arm must end near rest, within 0.1, after swinging below -2.0, which in the radians
		// model parts use is past about 115 degrees.
		assertTrue(Math.abs(rest) < 0.1F, "rest " + rest);
		assertTrue(swung < -2.0F, "swung " + swung);
	}
}
