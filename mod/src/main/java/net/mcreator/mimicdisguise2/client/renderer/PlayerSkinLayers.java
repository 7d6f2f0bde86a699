/*
 * Draws a player's skin over a humanoid entity as an extra render layer. The PlayerProvider maps
 * the rendered entity to a client player. When a player is returned and the checks pass, the layer
 * picks the slim or the wide player model from the player's model name. It then copies the parent
 * humanoid's pose onto that model and turns on only the overlay parts the player has enabled.
 * Finally it renders the model with the player's skin texture.
 */
package net.mcreator.mimicdisguise2.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

public class PlayerSkinLayers<T extends LivingEntity> extends RenderLayer<T, HumanoidModel<T>> {
   /**
    * Supplies the player whose skin is drawn; a null result means nothing is rendered for that
    * entity.
    */
   private final PlayerSkinLayers.PlayerProvider<T> playerProvider;
   private final PlayerModel<T> steveModel;
   private final PlayerModel<T> alexModel;

   public PlayerSkinLayers(RenderLayerParent<T, HumanoidModel<T>> renderer, PlayerSkinLayers.PlayerProvider<T> playerProvider, EntityRendererProvider.Context context) {
      super(renderer);
      this.playerProvider = playerProvider;
      // Both models are built once and reused every frame, so pose and visibility must be set
      // again on each render call; the true flag makes the second model use slim arms.
      this.steveModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
      this.alexModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true);
   }

   public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
      AbstractClientPlayer player = this.playerProvider.getPlayer(entity);
      // The player and the rendered entity are tested separately, so either one can suppress the
      // layer.
      if (player != null && player.m_6084_() && !player.m_20145_() && !entity.m_20145_()) {
         ResourceLocation skin = player.m_108560_();
         if (skin == null) {
            return;
         }

         // Any model name other than exactly "slim" falls back to the wide model.
         PlayerModel<T> model = player.m_108564_().equals("slim") ? this.alexModel : this.steveModel;
         HumanoidModel<T> parent = this.m_117386_();
         // Copy the parent pose so the outer skin layers follow the entity's body parts
         parent.m_102872_(model);
         // Each overlay part copies the matching parent part: hat from head, jacket from body,
         // each sleeve from its arm, and each pants leg from its leg.
         model.f_102809_.m_104315_(parent.f_102808_);
         model.f_103378_.m_104315_(parent.f_102810_);
         model.f_103374_.m_104315_(parent.f_102812_);
         model.f_103375_.m_104315_(parent.f_102811_);
         model.f_103376_.m_104315_(parent.f_102814_);
         model.f_103377_.m_104315_(parent.f_102813_);
         // This runs before the per-part flags below, so those six flags alone decide what shows.
         model.m_8009_(false);
         model.f_102809_.f_104207_ = player.m_36170_(PlayerModelPart.HAT);
         model.f_103378_.f_104207_ = player.m_36170_(PlayerModelPart.JACKET);
         model.f_103374_.f_104207_ = player.m_36170_(PlayerModelPart.LEFT_SLEEVE);
         model.f_103375_.f_104207_ = player.m_36170_(PlayerModelPart.RIGHT_SLEEVE);
         model.f_103376_.f_104207_ = player.m_36170_(PlayerModelPart.LEFT_PANTS_LEG);
         model.f_103377_.f_104207_ = player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG);
         // White colour at full alpha with the no-overlay value leaves the skin's own colours
         // untouched, lit by the entity's packed light.
         model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(skin)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      }
   }

   public interface PlayerProvider<T> {
      AbstractClientPlayer getPlayer(T entity);
   }
}
