/*
 * Runs a rare event in which a mimic takes the item from a player's main hand and runs from them,
 * giving it back when caught, when it dies, or when its lifetime ends. The item is first saved
 * into the player's persistent data, and that saved copy is what the catch, death, timeout and
 * failed-spawn paths give back. Flags on the player (MimicHasItem, MimicIsSpawned,
 * ReturnMimicItemOnLogin) and on the mimic (TauntingMimic, MimicOwnerUUID, LifeTimer,
 * ItemReturned) tie the two together. Logout moves any item still held into the player's data and
 * removes the mimic, and login gives that item back and clears every flag.
 */
package net.mcreator.mimicdisguise2.procedures;

import java.util.UUID;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mimic_disguise")
public class Playmimic {

    /**
     * Horizontal speed in blocks per tick set on a fleeing mimic while on the ground, also used as
     * the navigation speed; 0.2 is used in the air.
     */
    private static final double RUN_SPEED = 0.22;
    /**
     * Ticks a mimic may flee before it gives the item back and is removed; 900 ticks is 45 seconds
     * at 20 ticks per second.
     */
    private static final int MAX_LIFE_TIME = 900;

      /* ================= TICK: Steal + Spawn ================= */
      @SubscribeEvent
      public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
          // Server side only, since the theft edits persistent data and spawns an entity.
          if (event.phase != TickEvent.Phase.END) return;
          Player player = event.player;
          if (player == null) return;
          if (player.f_19853_.m_5776_()) return;

          // The event only runs for players that CopyskinplayerAdvancement.canRun allows.
          if (!CopyskinplayerAdvancement.canRun(player)) return;

          // The chance is 1 in 100,000 per player tick, about once per 83 minutes above Y 60 at 20
          // ticks per second; the two flags block a second theft while an item is owed or a mimic
          // is out.
          if (player.m_20186_() > 60
                  && Math.random() < 0.00001
                  && !player.m_21205_().m_41619_()
                  && !player.getPersistentData().m_128471_("MimicHasItem")
                  && !player.getPersistentData().m_128471_("MimicIsSpawned")) {

              stealAndSpawn(player);
          }
      }
      /* ================= LOGOUT: Return On Disconnect ================ */
      @SubscribeEvent
      public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
          Player player = event.getEntity();
          if (player == null) return;

          // التأكد من أننا في ServerLevel
          if (!(player.f_19853_ instanceof ServerLevel serverLevel)) return;
          
          UUID playerUUID = player.m_20148_();
          
          // البحث عن المسخ المرتبط باللاعب
          boolean foundMimic = false;
          // Only the level the player is in at logout is scanned; a tagged entity is theirs when
          // its stored owner UUID matches.
          for (Entity entity : serverLevel.m_8583_()) {
              CompoundTag data = entity.getPersistentData();
              if (data.m_128471_("TauntingMimic") && 
                  data.m_128403_("MimicOwnerUUID")) {
                  UUID ownerUUID = data.m_128342_("MimicOwnerUUID");
                  if (ownerUUID.equals(playerUUID)) {
                      foundMimic = true;
                      
                      // نقل الأداة من المسخ إلى بيانات اللاعب مباشرة
                      ItemStack stolenItem = ItemStack.f_41583_;
                      
                      // الحصول على الأداة من المسخ
                      if (entity instanceof LivingEntity living) {
                          // The item in the mimic's main hand is preferred; MimicStolenItem,
                          // written at spawn, is the fallback when the hand is empty.
                          ItemStack handItem = living.m_6844_(EquipmentSlot.MAINHAND);
                          if (!handItem.m_41619_()) {
                              stolenItem = handItem.m_41777_();
                          }
                      }
                      
                      // إذا لم توجد في اليد، حاول الحصول عليها من الذاكرة
                      if (stolenItem.m_41619_()) {
                          CompoundTag mimicItemData = data.m_128469_("MimicStolenItem");
                          if (!mimicItemData.m_128456_()) {
                              stolenItem = ItemStack.m_41712_(mimicItemData);
                          }
                      }
                      
                      // حفظ الأداة في بيانات اللاعب مباشرة
                      if (!stolenItem.m_41619_()) {
                          // Saving the item together with ReturnMimicItemOnLogin makes
                          // onPlayerLogin give it back on the next join; if both hand and backup
                          // are empty nothing is saved and only MimicIsSpawned is cleared.
                          CompoundTag itemData = new CompoundTag();
                          stolenItem.m_41739_(itemData);
                          player.getPersistentData().m_128365_("StolenItemData", itemData);
                          player.getPersistentData().m_128379_("ReturnMimicItemOnLogin", true);
                          player.getPersistentData().m_128379_("MimicHasItem", true);
                      }
                      
                      player.getPersistentData().m_128379_("MimicIsSpawned", false);
                      
                      // حذف المسخ
                      entity.m_146870_();
                  }
              }
          }
          
          // إذا لم يكن هناك مسخ، تأكد من وجود أداة في بيانات اللاعب
          if (!foundMimic && player.getPersistentData().m_128441_("StolenItemData")) {
              // Covers a mimic that is already gone or outside this level: the copy saved at theft
              // time is flagged for return on login; an empty compound counts as nothing owed.
              CompoundTag itemData = player.getPersistentData().m_128469_("StolenItemData");
              if (!itemData.m_128456_()) {
                  // تحديد علامة لإعادة الأداة عند الدخول
                  player.getPersistentData().m_128379_("ReturnMimicItemOnLogin", true);
                  player.getPersistentData().m_128379_("MimicHasItem", true);
                  player.getPersistentData().m_128379_("MimicIsSpawned", false);
              }
          }
      }
      /* ================= LOGIN: Return Item On Reconnect ================ */
      @SubscribeEvent
      public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
          Player player = event.getEntity();
          if (player == null) return;
          if (player.f_19853_.m_5776_()) return;

          CompoundTag playerData = player.getPersistentData();
          // Both the saved item and the login flag must be present, otherwise the player's data is
          // left unchanged.
          if (!playerData.m_128441_("StolenItemData")) return;
          
          // التحقق من أن الأداة يجب إرجاعها عند الدخول
          if (!playerData.m_128471_("ReturnMimicItemOnLogin")) return;
          
          // إعادة الأداة إلى اللاعب مباشرة
          CompoundTag itemData = playerData.m_128469_("StolenItemData");
          ItemStack stolenItem = ItemStack.m_41712_(itemData);

          if (!stolenItem.m_41619_()) {
              // Adding to the inventory is tried first; if that fails the stack is dropped at the
              // player.
              if (!player.m_150109_().m_36054_(stolenItem)) {
                  player.m_36176_(stolenItem, false);
              }
          }

          // إعادة تعيين جميع البيانات
          playerData.m_128473_("StolenItemData");
          // Every piece of theft state is reset, so a new theft can start and the same item cannot
          // be handed back a second time.
          playerData.m_128379_("ReturnMimicItemOnLogin", false);
          playerData.m_128379_("MimicHasItem", false);
          playerData.m_128379_("MimicIsSpawned", false);
          playerData.m_128347_("MimicSpawnTimer", 0);
      }
    /* ================= STEAL ================= */
    private static void stealAndSpawn(Player player) {
        if (!(player.f_19853_ instanceof ServerLevel world)) return;

        // The held item is copied and saved to the player's data before the hand is cleared, so it
        // is kept even if the spawn fails.
        ItemStack stolenItem = player.m_21205_().m_41777_();
        if (stolenItem.m_41619_()) return;

        // حفظ الأداة في بيانات اللاعب مباشرة
        CompoundTag itemData = new CompoundTag();
        stolenItem.m_41739_(itemData);
        player.getPersistentData().m_128365_("StolenItemData", itemData);
        player.getPersistentData().m_128379_("MimicHasItem", true);
        
        // إزالة الأداة من يد اللاعب
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

        spawnTauntingMimic(player, world);
    }

    private static void spawnTauntingMimic(Player player, ServerLevel world) {
        // The spot is 7 times the horizontal part of the normalized look vector, so looking down
        // shortens it: at 60 degrees down the horizontal part is 0.5 and the mimic lands 3.5
        // blocks away.
        Vec3 lookVec = player.m_20154_().m_82541_();
        double sx = player.m_20185_() + lookVec.f_82479_ * 7.0;
        double sz = player.m_20189_() + lookVec.f_82481_ * 7.0;

        Entity mimic = ForgeRegistries.ENTITY_TYPES.getValue(
                new ResourceLocation("mimic_disguise:mimic")
        ).m_20615_(world);
        
        if (mimic == null) {
            // إذا فشل إنشاء المسخ، أعد الأداة من بيانات اللاعب
            restoreItemFromPlayerData(player);
            return;
        }

        // Y comes from the motion-blocking heightmap, ignoring leaves, in that column, placing the
        // mimic on the top surface there rather than at the player's height.
        BlockPos groundPos = world.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos((int) Math.floor(sx), (int) Math.floor(player.m_20186_()), (int) Math.floor(sz))
        );

        // The player's yaw plus 180 starts the mimic facing back toward the player.
        mimic.m_7678_(sx, groundPos.m_123342_(), sz, player.m_146908_() + 180.0F, 0.0F);

        // قراءة الأداة من بيانات اللاعب
        CompoundTag itemData = player.getPersistentData().m_128469_("StolenItemData");
        // Reading the item back from the player's data makes the mimic carry the same copy that
        // the return paths use.
        ItemStack stolenItem = ItemStack.m_41712_(itemData);
        
        if (stolenItem.m_41619_()) {
            return;
        }

        // تعيين الأداة للمسخ
        mimic.m_8061_(EquipmentSlot.MAINHAND, stolenItem.m_41777_());

        // حفظ الأداة في ذاكرة المسخ
        CompoundTag mimicItemData = new CompoundTag();
        // The hand holds its own copy; this second serialized copy is what logout falls back to
        // when the hand is empty.
        stolenItem.m_41739_(mimicItemData);
        mimic.getPersistentData().m_128365_("MimicStolenItem", mimicItemData);
        mimic.getPersistentData().m_128362_("MimicOwnerUUID", player.m_20148_());

        // TauntingMimic is the tag every handler here checks before acting on an entity; LifeTimer
        // counts ticks in onMimicTick.
        mimic.getPersistentData().m_128379_("TauntingMimic", true);
        mimic.getPersistentData().m_128347_("LifeTimer", 0);
        mimic.getPersistentData().m_128379_("ItemReturned", false); // للتتبع إذا تم إرجاع الأداة

        player.getPersistentData().m_128379_("MimicIsSpawned", true);

        if (mimic instanceof LivingEntity living) {
            // Adds an effect lasting 1200 ticks at amplifier 0, with the ambient and visible flags
            // off.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1200, 0, false, false));
        }

        // The entity is added only after all its data is set, then the player is turned to face
        // the mimic's eyes.
        world.m_7967_(mimic);
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, mimic.m_20299_(1.0F));

        if (mimic instanceof Mob mob) {
            // Targeting the player and marking the mob aggressive is repeated every tick in
            // onMimicTick.
            mob.m_6710_(player);
            mob.m_6858_(true);
        }
    }

    /* ================= HURT ================= */
    @SubscribeEvent
    public static void onMimicHurt(LivingHurtEvent event) {
        if (!event.getEntity().getPersistentData().m_128471_("TauntingMimic")) return;
        // Only damage whose source message id is "fall" is cancelled, and only for tagged mimics;
        // other damage goes through.
        if (event.getSource().m_19385_().equals("fall")) event.setCanceled(true);
    }

    /* ================= AI ================= */
    @SubscribeEvent
    public static void onMimicTick(LivingEvent.LivingTickEvent event) {
        LivingEntity mimic = event.getEntity();
        if (mimic == null) return;

        CompoundTag data = mimic.getPersistentData();
        if (!data.m_128471_("TauntingMimic")) return;
        if (mimic.f_19853_.m_5776_()) return;

        // LifeTimer is kept as a double and counted before the owner lookup, so it keeps rising
        // while the owner is offline; returnItemToOwner still needs the owner online to act.
        double lifeTimer = data.m_128459_("LifeTimer") + 1;
        data.m_128347_("LifeTimer", lifeTimer);
        if (lifeTimer >= MAX_LIFE_TIME) {
            returnItemToOwner(mimic, true);
            return;
        }

        Player player = getOwnerPlayer(mimic);
        // An owner who is not online anywhere on the server leaves the mimic as it is for this
        // tick.
        if (player == null) return;

        // The mimic counts as caught when the bounding boxes touch or the distance falls under 1.9
        // blocks; either way the item is returned and the mimic removed.
        if (mimic.m_20191_().m_82381_(player.m_20191_())) {
            returnItemToOwner(mimic, true);
            return;
        }

        double distance = mimic.m_20270_(player);
        if (distance < 1.9) {
            returnItemToOwner(mimic, true);
            return;
        }

        // The flee direction points from the player to the mimic with its vertical part dropped.
        Vec3 fleeDir = mimic.m_20182_().m_82546_(player.m_20182_());
        fleeDir = new Vec3(fleeDir.f_82479_, 0, fleeDir.f_82481_);
        // Under 0.001 squared length, when the player is right above or below, the tick ends
        // rather than normalizing a near-zero vector.
        if (fleeDir.m_82556_() < 0.001) return;
        fleeDir = fleeDir.m_82541_();

        if (mimic instanceof Mob mob) {
            mob.m_6710_(player);
            mob.m_6858_(true);
            // Navigation is aimed 20 blocks further along the flee direction at the mimic's own
            // height.
            mob.m_21573_().m_26519_(
                    mimic.m_20185_() + fleeDir.f_82479_ * 20,
                    mimic.m_20186_(),
                    mimic.m_20189_() + fleeDir.f_82481_ * 20,
                    RUN_SPEED
            );
        }

        double speed = mimic.m_20096_() ? RUN_SPEED : 0.2;
        // Velocity is also set directly: 0.22 on the ground and 0.2 in the air, with the current
        // vertical speed kept so jumps and falls carry on.
        mimic.m_20334_(fleeDir.f_82479_ * speed, mimic.m_20184_().f_82480_, fleeDir.f_82481_ * speed);

        // With Minecraft's 0-facing-+Z convention, fleeing along +Z gives atan2(0,1) = 0 and along
        // +X gives atan2(-1,0) = -90; entity, head and body yaw all face away from the player.
        float yaw = (float)(Math.atan2(-fleeDir.f_82479_, fleeDir.f_82481_) * 180.0 / Math.PI);
        mimic.m_146922_(yaw);
        mimic.m_5616_(yaw);
        mimic.m_5618_(yaw);
    }

    /* ================= DEATH ================= */
    @SubscribeEvent
    public static void onMimicDeath(LivingDeathEvent event) {
        LivingEntity mimic = event.getEntity();
        if (!mimic.getPersistentData().m_128471_("TauntingMimic")) return;
        // Death returns the item without discarding, since the dying mimic is removed by death
        // itself.
        returnItemToOwner(mimic, false);
    }

    /* ================= HELPERS ================= */
    private static Player getOwnerPlayer(Entity mimic) {
        CompoundTag data = mimic.getPersistentData();
        // Null when the mimic has no owner UUID or is not in a server level; the owner is looked
        // up in the server's whole player list, so they may be in another level.
        if (!data.m_128403_("MimicOwnerUUID")) return null;
        UUID ownerUUID = data.m_128342_("MimicOwnerUUID");
        if (mimic.f_19853_ instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_6846_().m_11259_(ownerUUID);
        }
        return null;
    }

    private static void returnItemToOwner(Entity mimic, boolean discard) {
        CompoundTag data = mimic.getPersistentData();
        // ItemReturned limits this to one run per mimic, as both the tick and death handlers can
        // reach it.
        if (data.m_128471_("ItemReturned")) return;

        Player player = getOwnerPlayer(mimic);
        // With the owner offline nothing is returned or reset, and the mimic is not discarded
        // here.
        if (player == null) return;

        // What is still owed stands in the player's data; a login may already have given it back
        ItemStack stolenItem = ItemStack.m_41712_(player.getPersistentData().m_128469_("StolenItemData"));
        if (!stolenItem.m_41619_() && !player.m_150109_().m_36054_(stolenItem)) {
            player.m_36176_(stolenItem, false);
        }

        data.m_128379_("ItemReturned", true);
        
        // Clearing the player's flags and saved item ends the theft, so onPlayerTick may start
        // another and login will not return the item again.
        player.getPersistentData().m_128379_("MimicHasItem", false);
        player.getPersistentData().m_128379_("MimicIsSpawned", false);
        player.getPersistentData().m_128473_("StolenItemData");
        player.getPersistentData().m_128379_("ReturnMimicItemOnLogin", false);
        player.getPersistentData().m_128347_("MimicSpawnTimer", 0);

        // The entity is discarded only when the caller asks and it is not already removed.
        if (discard && !mimic.m_213877_()) {
            mimic.m_146870_();
        }
    }

    private static void restoreItemFromPlayerData(Player player) {
        CompoundTag playerData = player.getPersistentData();
        // Used when the mimic entity cannot be created; flags are cleared only when the saved item
        // decodes to a non-empty stack, otherwise the player's data is left as it is.
        if (!playerData.m_128441_("StolenItemData")) return;
        
        ItemStack stolenItem = ItemStack.m_41712_(playerData.m_128469_("StolenItemData"));
        if (!stolenItem.m_41619_()) {
            if (!player.m_150109_().m_36054_(stolenItem)) {
                player.m_36176_(stolenItem, false);
            }
            playerData.m_128473_("StolenItemData");
            playerData.m_128379_("MimicHasItem", false);
            playerData.m_128379_("MimicIsSpawned", false);
            playerData.m_128379_("ReturnMimicItemOnLogin", false);
        }
    }
}
