/*
 * Runs a server-side mob that walks to a fixed center, tries fifteen block placements around and
 * above it one at a time, then calls finishBuilding; once a player comes near, it drops building
 * for good. Each call of m_8119_ first sets up the center, then either flees or moves the build
 * forward. buildStep picks the next position in getNextBuildBlock and also picks the block and
 * held item in buildNextBlock, so the two methods must keep the same step numbering. buildTimer
 * spaces placements BUILD_DELAY calls apart, and only the one-time setup branch ever clears
 * fleeing.
 */
package net.mcreator.mimicdisguise2.entity;

import net.mcreator.mimicdisguise2.init.MimicDisguiseModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class MimicbuilderEntity extends Monster {

	// ================================
	// TEMPORIZADORES / VELOCIDADES
	// ================================
	private static final int BUILD_DELAY = 10;                 // 10 ticks = 0.5s
	/**
	 * A counted player at this distance or closer (findPlayer is inclusive) turns on fleeing.
	 */
	private static final double FLEE_DISTANCE = 8.0;
	private static final double RETURN_DISTANCE = 14.0;

	private static final double FLEE_SPEED = 2.0;
	private static final double BUILD_SPEED = 1.0;
	/**
	 * This is larger than STAND_DISTANCE, so once the entity reaches the stand point that
	 * moveToBuildBlock picks (1.5 from the block center), it is in reach and the build timer
	 * starts.
	 */
	private static final double BUILD_REACH = 3.0;

	// Distancia para parar antes del bloque
	private static final double STAND_DISTANCE = 1.5;

	// Distancia al huir a partir de la cual se oculta / despawnea
	private static final double DISAPPEAR_DISTANCE = 20.0;

	/**
	 * Set once on the first server call and read by getNextBuildBlock; while it is null, m_8119_
	 * does nothing after setup.
	 */
	private BlockPos buildCenter;
	/**
	 * Indexes the next placement, 0 to 14; 15 means nothing is left to place. Only buildNextBlock
	 * increments it.
	 */
	private int buildStep = 0;
	/**
	 * Counts in-reach calls since the last placement. It is not reset when the entity walks out of
	 * reach, so the count carries on where it stopped.
	 */
	private int buildTimer = 0;
	private boolean initialized = false;
	private boolean fleeing = false;

	/**
	 * setCustomClientFactory in MimicDisguiseModEntities uses this constructor; the packet is
	 * ignored and the type comes from the MIMICBUILDER registry object.
	 */
	public MimicbuilderEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(MimicDisguiseModEntities.MIMICBUILDER.get(), world);
	}

	public MimicbuilderEntity(EntityType<MimicbuilderEntity> type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(false);
		f_19793_ = 0.6F;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawning packet lets the client create the entity through that custom client
		// factory.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Nuestro control especial en m_8119_()
		this.f_21345_.m_25352_(1, new FloatGoal(this));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// The pattern match also supplies the ServerLevel that findPlayer and buildNextBlock need.
		if (this.f_19853_.m_5776_() || !(this.f_19853_ instanceof ServerLevel world))
			return;

		// ================================
		// INICIALIZACIÓN
		// ================================
		if (!initialized) {
			initialized = true;

			// Only the presence of BuildCenterX selects this branch; the Y and Z entries are then
			// read alongside it.
			if (this.getPersistentData().m_128441_("BuildCenterX")) {
				buildCenter = new BlockPos(
						this.getPersistentData().m_128451_("BuildCenterX"),
						this.getPersistentData().m_128451_("BuildCenterY"),
						this.getPersistentData().m_128451_("BuildCenterZ")
				);
			} else {
				buildCenter = this.m_20183_();
			}

			buildStep = 0;
			buildTimer = 0;
			fleeing = false;

			m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_41912_));
			// Returning here means the first call only does setup; detection and building begin on
			// the next call.
			return;
		}

		if (buildCenter == null)
			return;

		// ================================
		// DETECTAR JUGADOR
		// ================================
		Player player = findPlayer(world, FLEE_DISTANCE);

		// Si detecta al jugador empieza a huir
		if (player != null) {
			// Nothing outside setup sets fleeing back to false, so a single sighting ends building
			// for good.
			fleeing = true;
		}

		// Si está huyendo:
		// - no construye
		// - se aleja del jugador
		// - se "esconde" eliminándose si no queda ningún jugador a DISAPPEAR_DISTANCE
		if (fleeing) {
			// Flight continues while some player is within 20, a wider radius than the 8 that
			// started it, so a player at 15 keeps the entity fleeing.
			Player closePlayer = findPlayer(world, DISAPPEAR_DISTANCE);

			if (closePlayer != null) {
				// Huir continua mientras esté cerca
				fleeFromPlayer(closePlayer);
			} else {
				// Si ya está lo suficientemente lejos, "se esconde" (se elimina)
				this.m_146870_();
				return;
			}

			return;
		}

		// ================================
		// IA DE CONSTRUCCIÓN
		// ================================
		BlockPos next = getNextBuildBlock();
		if (next == null) {
			finishBuilding();
			return;
		}

		double distance = distanceToBlock(next);

		// distanceToBlock ignores Y, so the raised blocks at steps 13 and 14 measure the same as
		// the center column.
		if (distance > BUILD_REACH) {
			moveToBuildBlock(next);
			return;
		}

		// Está en posición válida
		stopMovement();
		lookAtBlock(next);

		// With BUILD_DELAY at 10, the tenth in-reach call resets the timer and places one block,
		// so all fifteen steps take at least 150 in-reach calls.
		buildTimer++;

		if (buildTimer < BUILD_DELAY)
			return;

		buildTimer = 0;
		buildNextBlock(world);
	}

	// ================================
	// LÓGICA DE CONSTRUCCIÓN
	// ================================
	private BlockPos getNextBuildBlock() {
		if (buildCenter == null)
			return null;

		// Steps 0 to 8 cover the 3x3 grid at the center's level row by row; step 5 gives dx = 5 %
		// 3 - 1 = 1 and dz = 5 / 3 - 1 = 0, so (1, 0, 0) is passed to m_7918_.
		if (buildStep < 9) {
			// Base 3x3
			int i = buildStep;
			int dx = (i % 3) - 1;
			int dz = (i / 3) - 1;
			return buildCenter.m_7918_(dx, 0, dz);
		}

		if (buildStep < 13) {
			// Esquinas
			int[][] corners = {{-1,-1},{1,-1},{-1,1},{1,1}};
			// Steps 9 to 12 map to corner indices 0 to 3 on buildCenter.m_7494_(); step 11 gives
			// index 2, which is (-1, 1).
			int i = buildStep - 9;
			return buildCenter.m_7494_().m_7918_(corners[i][0], 0, corners[i][1]);
		}

		// Steps 13 and 14 stack on the center column. From step 15 on the method returns null,
		// which both callers treat as finished.
		if (buildStep == 13)
			return buildCenter.m_7494_();

		if (buildStep == 14)
			return buildCenter.m_6630_(2);

		return null;
	}

	private void buildNextBlock(ServerLevel world) {
		// Recomputing the position from buildStep keeps it equal to the one m_8119_ measured in
		// the same call.
		BlockPos pos = getNextBuildBlock();
		if (pos == null) {
			finishBuilding();
			return;
		}

		if (buildStep < 9) {
			m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_41912_));
			// The step advances whether or not m_46859_ accepts the position, so an occupied spot
			// is skipped rather than retried.
			if (world.m_46859_(pos))
				world.m_7731_(pos, Blocks.f_50074_.m_49966_(), 3);
			buildStep++;
			return;
		}

		if (buildStep < 13) {
			m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_41978_));
			if (world.m_46859_(pos))
				world.m_7731_(pos, Blocks.f_50174_.m_49966_(), 3);
			buildStep++;
			return;
		}

		if (buildStep == 13) {
			m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42048_));
			if (world.m_46859_(pos))
				world.m_7731_(pos, Blocks.f_50134_.m_49966_(), 3);
			buildStep++;
			return;
		}

		if (buildStep == 14) {
			m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42409_));
			if (world.m_46859_(pos))
				world.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
			buildStep++;
			return;
		}

		finishBuilding();
	}

	/**
	 * Entity at x 10.5, z 5.5 with block (5, _, 5) gives center (5.5, 5.5), unit offset (1, 0) and
	 * stand point (7.0, 5.5). Y stays at the entity's own m_20186_.
	 */
	private void moveToBuildBlock(BlockPos block) {
		// Ir a una posición frente al bloque, no a su centro
		double targetX = block.m_123341_() + 0.5;
		double targetZ = block.m_123343_() + 0.5;
		double dx = this.m_20185_() - targetX;
		double dz = this.m_20189_() - targetZ;
		double len = Math.sqrt(dx * dx + dz * dz);

		// Closer than 0.001 the direction would come from dividing by almost zero, so +X is used
		// instead.
		if (len < 1.0E-3) {
			// Si está justo encima del centro, forzamos una dirección segura
			dx = 1.0;
			dz = 0.0;
			len = 1.0;
		}

		dx /= len;
		dz /= len;

		// Punto a STAND_DISTANCE del bloque, del lado donde está la entidad
		double standX = targetX + dx * STAND_DISTANCE;
		double standZ = targetZ + dz * STAND_DISTANCE;

		// Mover hacia esa posición (no hacia el centro)
		this.m_21573_().m_26519_(standX, this.m_20186_(), standZ, BUILD_SPEED);
		m_6858_(false);

		// Mirar al bloque
		lookAtBlock(block);
	}

	/**
	 * Reached from m_8119_ or buildNextBlock once getNextBuildBlock returns null.
	 */
	private void finishBuilding() {
		m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		stopMovement();
		this.m_146870_(); // sin loot, sin drops
	}

	/**
	 * Only X and Z count; the block's Y is ignored.
	 */
	private double distanceToBlock(BlockPos block) {
		double dx = this.m_20185_() - (block.m_123341_() + 0.5);
		double dz = this.m_20189_() - (block.m_123343_() + 0.5);
		return Math.sqrt(dx * dx + dz * dz);
	}

	// ================================
	// IA DE HUIDA
	// ================================
	private void fleeFromPlayer(Player player) {
		// This takes the unit vector from the player to the entity; a player 4 blocks toward -X
		// gives a target 20 blocks toward +X from the entity.
		double dx = this.m_20185_() - player.m_20185_();
		double dz = this.m_20189_() - player.m_20189_();
		double len = Math.sqrt(dx * dx + dz * dz);

		if (len < 1.0E-3) {
			dx = 1.0;
			dz = 0.0;
			len = 1.0;
		}

		dx /= len;
		dz /= len;

		// Punto lejano en dirección opuesta
		double fleeX = this.m_20185_() + dx * DISAPPEAR_DISTANCE;
		double fleeZ = this.m_20189_() + dz * DISAPPEAR_DISTANCE;

		this.m_21573_().m_26519_(fleeX, this.m_20186_(), fleeZ, FLEE_SPEED);
		m_6858_(false);

		// Mirar hacia donde huye
		float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
		this.m_146922_(yaw);
		this.m_5616_(yaw);
		this.m_5618_(yaw);

		// Si ya está MUY lejos, se oculta/elimina
		if (len >= DISAPPEAR_DISTANCE) {
			this.m_146870_();
		}
	}

	// ================================
	// UTILIDADES
	// ================================
	private Player findPlayer(ServerLevel world, double distance) {
		// Starting minDist at the limit makes it the cutoff. Players failing m_6084_ or with
		// m_5833_ or m_7500_ set are skipped, and null means none qualified. With <=, a player
		// exactly at the limit counts, and when distances tie, the later one in m_6907_ wins.
		Player closest = null;
		double minDist = distance;

		for (Player p : world.m_6907_()) {
			if (!p.m_6084_() || p.m_5833_() || p.m_7500_())
				continue;

			double d = p.m_20270_(this);
			if (d <= minDist) {
				minDist = d;
				closest = p;
			}
		}
		return closest;
	}

	private void stopMovement() {
		// Only the first and third values are zeroed; the middle one is kept from m_20184_.
		this.m_20334_(0, this.m_20184_().f_82480_, 0);
		this.f_19812_ = false;

		this.m_21573_().m_26573_();
		m_6858_(false);
	}

	private void lookAtBlock(BlockPos pos) {
		// A block center at dx 0, dy 1, dz 1 gives yRot atan2(0, 1) = 0 and xRot -atan2(1, 1) =
		// -45.
		double dx = pos.m_123341_() + 0.5 - this.m_20185_();
		double dy = pos.m_123342_() + 0.5 - this.m_20186_();
		double dz = pos.m_123343_() + 0.5 - this.m_20189_();

		double horizontal = Math.sqrt(dx * dx + dz * dz);

		float yRot = (float) (Math.atan2(-dx, dz) * 180.0 / Math.PI);
		float xRot = (float) (-Math.atan2(dy, horizontal) * 180.0 / Math.PI);

		this.m_146922_(yRot);
		this.m_5616_(yRot);
		this.m_146926_(xRot);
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
	protected SoundEvent m_7975_(DamageSource ds) {
		return null;
	}

	@Override
	protected SoundEvent m_5592_() {
		return null;
	}

	public static void init() {}

	/**
	 * registerAttributes in MimicDisguiseModEntities finishes this builder with m_22265_ for
	 * MIMICBUILDER.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 64);
		return builder;
	}
}
