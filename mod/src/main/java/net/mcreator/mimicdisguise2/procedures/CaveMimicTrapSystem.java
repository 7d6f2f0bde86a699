/*
 * Spawns a mimic at a tiny chance in the cell a player has just mined below Y 40, then drives it
 * each tick through a chase that mines through blocks in its way. onBlockBreak hands spawnMimic to
 * the server task queue. spawnMimic tags the entity with SmartMimic and zeroed chase fields in its
 * persistent data. onMimicUpdate acts only on tagged entities: it counts their lifetime, lets
 * breakOnlyObstacle mine the block ahead, and otherwise pathfinds toward the nearest player.
 * Everything carried between ticks lives in those persistent-data keys on the entity itself.
 */
package net.mcreator.mimicdisguise2.procedures;

import net.mcreator.mimicdisguise2.CopyskinplayerAdvancement;
import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CaveMimicTrapSystem {

    /**
     * Chance per qualifying block break, about 9 spawns per 100,000 breaks.
     */
    private static final double SPAWN_CHANCE = 0.00009;
    private static final double CHASE_SPEED = 1.2;
    /**
     * Reach in blocks from the mimic to the centre of the block it mines, compared squared (9.0)
     * against distanceToSqr.
     */
    private static final double BREAK_DISTANCE = 3.0;
    /**
     * Lifetime counted in ChaseTimer ticks; at 20 game ticks per second the mimic is removed after
     * 30 seconds.
     */
    private static final int MAX_CHASE_TIME = 600;

    // ================= BLOCK BREAK EVENT =================

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {

        Player player = event.getPlayer();
        if (player == null) return;
        if (!CopyskinplayerAdvancement.canRun(player)) return;

        // Break events also fire on client levels; only a ServerLevel can add entities, and the
        // pattern binds it for the deferred task.
        if (!(event.getLevel() instanceof ServerLevel world)) return;

        // Only underground
        if (player.getY() >= 40) return;

        // Chance roll
        if (Math.random() >= SPAWN_CHANCE) return;

        // Immutable copy, because the event's position may be a mutable one that is reused after
        // the event returns.
        BlockPos brokenBlock = event.getPos().immutable();

        // Deferred to the server queue so it runs after the break has removed the block, when the
        // cell should be air.
        world.getServer().execute(() -> {

            // If the break was cancelled or the cell was refilled meanwhile, no mimic spawns.
            if (!world.isEmptyBlock(brokenBlock)) return;

            spawnMimic(player, world, brokenBlock);
        });
    }

    private static void spawnMimic(Player player, ServerLevel world, BlockPos brokenBlock) {

        double spawnX = brokenBlock.getX() + 0.5;
        double spawnY = brokenBlock.getY();
        double spawnZ = brokenBlock.getZ() + 0.5;

        Entity mimic = MimicDisguiseModEntities.MIMIC.get().create(world);
        if (mimic == null) return;

        double dx = player.getX() - spawnX;
        double dz = player.getZ() - spawnZ;
        // Yaw facing the player in Minecraft's convention: a player straight along +Z gives
        // atan2(0, dz) = 0 degrees, one along +X gives -90.
        float yaw = (float) (Math.atan2(-dx, dz) * 180 / Math.PI);

        mimic.moveTo(spawnX, spawnY, spawnZ, yaw, 0f);

        // SmartMimic is the flag onMimicUpdate filters on; the other keys start chase and mining
        // state at zero.
        mimic.getPersistentData().putBoolean("SmartMimic", true);
        mimic.getPersistentData().putDouble("ChaseTimer", 0.0);
        mimic.getPersistentData().putBoolean("BreakingBlock", false);
        mimic.getPersistentData().putInt("BreakProgress", 0);

        if (mimic instanceof Mob mob) {
            mob.setTarget(player);
        }

        world.addFreshEntity(mimic);
    }

    // ================= SMART CHASE LOGIC =================

    @SubscribeEvent
    public static void onMimicUpdate(LivingEvent.LivingTickEvent event) {

        LivingEntity entity = event.getEntity();
        if (entity == null) return;

        // The tick event fires for every living entity, so this flag limits the work to mimics
        // created by spawnMimic.
        if (!entity.getPersistentData().getBoolean("SmartMimic")) return;

        Level world = entity.level;
        if (world.isClientSide()) return;

        // Nearest player within 32 blocks, or null when none is in range.
        Player player = world.getNearestPlayer(
                entity.getX(), entity.getY(), entity.getZ(), 32, false);

        double timer = entity.getPersistentData().getDouble("ChaseTimer");
        // ChaseTick stores the last game time counted, so the timer rises at most once per game
        // tick even if the event fires twice in one.
        if (entity.getPersistentData().getDouble("ChaseTick") != world.getGameTime()) timer++;
        entity.getPersistentData().putDouble("ChaseTick", world.getGameTime());
        entity.getPersistentData().putDouble("ChaseTimer", timer);

        // Checked before the null-player return, so a mimic with nobody in range still expires
        // after 600 ticks.
        if (timer >= MAX_CHASE_TIME) {
            clearBreakingData(entity);
            entity.discard();
            return;
        }
        if (player == null) return;

        if (entity instanceof Mob mob) {
            if (mob.getTarget() == null) {
                mob.setTarget(player);
            }
        }

        // While this returns true the mob is mining or held at an unbreakable block, so
        // pathfinding is skipped and it stays put.
        boolean breaking = breakOnlyObstacle(entity, world, player);

        if (!breaking && entity instanceof Mob mob) {
            mob.getNavigation().moveTo(player, CHASE_SPEED);
        }

        // Within 1.6 blocks the mimic gives the player nausea for 100 ticks at amplifier 1, sends
        // a red chat line and removes itself.
        if (entity.distanceTo(player) < 1.6) {
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 1));
            player.displayClientMessage(
                    Component.literal("I have possessed you...")
                            .withStyle(ChatFormatting.RED), false);

            clearBreakingData(entity);
            entity.discard();
        }
    }

    // ================= TARGETED BREAK =================

    private static boolean breakOnlyObstacle(Entity entity, Level world, Player player) {

        // Mines at most one block per call on the horizontal line toward the player; false means
        // no obstacle, an excluded or tool-less block, or one out of reach.
        if (!(world instanceof ServerLevel serverLevel)) return false;

        Vec3 entityPos = entity.position();
        Vec3 toPlayer = player.position().subtract(entityPos);
        // Mimic and player at the same point give no direction, and normalize would divide by
        // nearly zero.
        if (toPlayer.lengthSqr() < 0.001) return false;

        toPlayer = toPlayer.normalize();

        // Probe cell 1.2 blocks ahead horizontally, ignoring the vertical part of toPlayer; a
        // mimic at (10.5, 30, 10.5) with the player due +X probes (11, 30, 10).
        BlockPos feetLevel = new BlockPos(
                (int) Math.floor(entity.getX() + toPlayer.x * 1.2),
                (int) Math.floor(entity.getY() + 0.2),
                (int) Math.floor(entity.getZ() + toPlayer.z * 1.2)
        );

        BlockPos headLevel = new BlockPos(
                (int) Math.floor(entity.getX() + toPlayer.x * 1.2),
                (int) Math.floor(entity.getY() + 1.2),
                (int) Math.floor(entity.getZ() + toPlayer.z * 1.2)
        );

        BlockPos targetBlock = null;

        // Head height is tried first, so a column blocked at both heights is cleared top first.
        if (!world.isEmptyBlock(headLevel))
            targetBlock = headLevel;
        else if (!world.isEmptyBlock(feetLevel))
            targetBlock = feetLevel;

        if (targetBlock == null) {
            clearBreakingData(entity);
            entity.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            return false;
        }

        Block block = world.getBlockState(targetBlock).getBlock();

        if (block == Blocks.BEDROCK ||
                block == Blocks.BARRIER ||
                block == Blocks.END_PORTAL ||
                block == Blocks.END_PORTAL_FRAME) {
            clearBreakingData(entity);
            entity.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            return false;
        }

        // Out of reach returns false without clearing progress, so the mob walks closer and
        // resumes the same block.
        if (entity.distanceToSqr(Vec3.atCenterOf(targetBlock)) > BREAK_DISTANCE * BREAK_DISTANCE) {
            return false;
        }

        // A block in none of the four mineable tags gets no tool and is treated as not blocking.
        ItemStack tool = getBestToolForBlock(block);
        if (tool.isEmpty()) {
            clearBreakingData(entity);
            entity.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            return false;
        }
        
        // Equip the appropriate tool
        entity.setItemSlot(EquipmentSlot.MAINHAND, tool);
        
        // Track the current block being broken
        String currentBlock = targetBlock.toShortString();
        String savedBlock = entity.getPersistentData().getString("BreakingBlockPos");
        
        // A new target position resets progress to 0 before this tick's increment.
        if (!currentBlock.equals(savedBlock)) {
            // Switching to a different block
            entity.getPersistentData().putString("BreakingBlockPos", currentBlock);
            entity.getPersistentData().putInt("BreakProgress", 0);
            entity.getPersistentData().putBoolean("BreakingBlock", true);
        }
        
        // Rotate to face the block before breaking
        lookAtBlock(entity, targetBlock);
        
        // Increment progress
        int progress = entity.getPersistentData().getInt("BreakProgress");
        // Progress counts calls, one per tick while mining, so the first tick on a block yields 1.
        progress++;
        entity.getPersistentData().putInt("BreakProgress", progress);
        
        // Get block hardness
        float hardness = world.getBlockState(targetBlock).getDestroySpeed(world, targetBlock);
        // A negative destroy speed marks an unbreakable block; the mimic keeps holding position.
        if (hardness < 0) return true; // Unbreakable
        
        // Calculate break time using tool efficiency
        float toolSpeed = tool.getDestroySpeed(world.getBlockState(targetBlock));
        if (toolSpeed <= 0) toolSpeed = 1.0f;
        
        // Account for efficiency enchantment
        int efficiency = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.BLOCK_EFFICIENCY, tool);
        double efficiencyBonus = 0;
        if (efficiency > 0) {
            // Level squared plus one, so the Efficiency V tool from getBestToolForBlock adds 26.
            efficiencyBonus = (efficiency * efficiency + 1);
        }
        
        double effectiveSpeed = toolSpeed + efficiencyBonus;
        // Hardness 3.0 with tool speed 9 gives effective speed 35 and 90/35 = 2.57, breaking at
        // progress 3; the 2.0 floor means no block breaks in under 2 ticks.
        double breakTime = Math.max(2.0, (hardness * 30.0) / effectiveSpeed);
        
        // Calculate stage (0-9)
        int crackStage = (int)((progress / breakTime) * 10.0);
        // Progress 1 of 2.57 gives stage 3; the clamp keeps overshoot on the last tick within the
        // 0 to 9 crack range.
        crackStage = Math.min(9, Math.max(0, crackStage));
        
        // Send destroy progress packet
        serverLevel.destroyBlockProgress(entity.getId(), targetBlock, crackStage);
        
        // Check if block should break
        if (progress >= breakTime) {
            // Use destroyBlock with proper loot generation
            serverLevel.destroyBlock(targetBlock, true, entity);
            // -1 removes the crack overlay registered under this entity's id.
            serverLevel.destroyBlockProgress(entity.getId(), targetBlock, -1);
            clearBreakingData(entity);
            entity.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        
        // Also true on the tick the block breaks; the next call finds the cell empty and returns
        // false.
        return true; // Still breaking
    }

    /**
     * Tags are checked in the order pickaxe, axe, shovel, hoe, so a block in several gets the
     * first match, and each call builds a new stack.
     */
    private static ItemStack getBestToolForBlock(Block block) {
        if (block.defaultBlockState().is(BlockTags.MINEABLE_WITH_PICKAXE)) {
            ItemStack tool = new ItemStack(Items.NETHERITE_PICKAXE);
            addEfficiencyV(tool);
            return tool;
        } else if (block.defaultBlockState().is(BlockTags.MINEABLE_WITH_AXE)) {
            ItemStack tool = new ItemStack(Items.NETHERITE_AXE);
            addEfficiencyV(tool);
            return tool;
        } else if (block.defaultBlockState().is(BlockTags.MINEABLE_WITH_SHOVEL)) {
            ItemStack tool = new ItemStack(Items.NETHERITE_SHOVEL);
            addEfficiencyV(tool);
            return tool;
        } else if (block.defaultBlockState().is(BlockTags.MINEABLE_WITH_HOE)) {
            ItemStack tool = new ItemStack(Items.NETHERITE_HOE);
            addEfficiencyV(tool);
            return tool;
        }
        
        return ItemStack.EMPTY; // No appropriate tool, cannot break this block
    }
    
    private static void addEfficiencyV(ItemStack item) {
        item.enchant(net.minecraft.world.item.enchantment.Enchantments.BLOCK_EFFICIENCY, 5);
    }
    
    /**
     * Removing BreakingBlockPos makes the next target compare as new, so it starts from progress
     * 0.
     */
    private static void clearBreakingData(Entity entity) {
        entity.getPersistentData().putBoolean("BreakingBlock", false);
        entity.getPersistentData().putInt("BreakProgress", 0);
        entity.getPersistentData().remove("BreakingBlockPos");
    }
    
    private static void lookAtBlock(Entity entity, BlockPos pos) {
        double dx = pos.getX() + 0.5 - entity.getX();
        double dy = pos.getY() + 0.5 - entity.getY();
        double dz = pos.getZ() + 0.5 - entity.getZ();

        double distanceXZ = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float)(Math.atan2(-dx, dz) * 180 / Math.PI);
        // Negated elevation angle: a block above gives negative pitch (looking up), one below
        // gives positive.
        float pitch = (float)(-Math.atan2(dy, distanceXZ) * 180 / Math.PI);

        // View, head and body yaw are all set so the whole mob turns toward the block.
        entity.setYRot(yaw);
        entity.setYHeadRot(yaw);
        if (entity instanceof LivingEntity livingEntity) {
            livingEntity.setYBodyRot(yaw);
        }
        entity.setXRot(pitch);
    }
}
