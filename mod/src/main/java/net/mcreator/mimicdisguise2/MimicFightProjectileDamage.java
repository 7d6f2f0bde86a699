/*
 * Handles every projectile impact on the Forge event bus and returns early unless f_46443_ of
 * projectile.f_19853_ is false, the projectile's m_37282_() is a MimicFightEntity, the hit is an
 * EntityHitResult on a Player, and that player passes m_6084_(). When all of these hold, it calls
 * m_6469_ on the player with 1.0F and a DamageSource built from the projectile and that same
 * m_37282_() value.
 */
package net.mcreator.mimicdisguise2;

import net.mcreator.mimicdisguise2.entity.MimicFightEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimic_disguise", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MimicFightProjectileDamage {
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();

        // Sunucu tarafında çalışsın
        if (projectile.f_19853_.f_46443_) return;

        // Sadece MimicFightEntity tarafından fırlatılan projectiler
        if (!(projectile.m_37282_() instanceof MimicFightEntity)) return;

        // Any other hit result, such as a block hit, stops here.
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) return;

        if (!(hit.m_82443_() instanceof Player player)) return;

        if (!player.m_6084_()) return;

        // 0.5 kalp = 1 HP
        player.m_6469_(DamageSource.m_19361_(projectile, projectile.m_37282_()), 1.0F);
    }
}
