/*
 * Turns snowball hits into a stacking chill on living entities, and once the chill peaks, it
 * encases them in ice. onSnowballHit reads the target's current Slowness and Mining Fatigue levels
 * and raises its coldness by one per hit. At the top level it pins the target to the centre of its
 * block and fills the blocks at its feet and head with ice. onFrozenMove then holds any player
 * whose block, or the block above it, is ice in place, and onBreakIce makes mining that ice free
 * the entity instead. The only state these handlers share is the ice in the world and the
 * entities' potion effects.
 */
package com.obtetra.SnowballFight;

import java.util.EnumSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SnowballFight extends JavaPlugin implements Listener {

    /**
     * Block types the freeze may overwrite with ice; any other block at the entity's feet or head
     * is left as it is, so the encasing can be partial.
     */
    private static final EnumSet<Material> freezable = EnumSet.of(Material.AIR,
            Material.WATER, Material.STATIONARY_WATER, Material.LONG_GRASS,
            Material.RED_ROSE, Material.YELLOW_FLOWER, Material.RED_MUSHROOM,
            Material.BROWN_MUSHROOM, Material.LEAVES, Material.TORCH,
            Material.CROPS, Material.POTATO, Material.CARROT, Material.SAPLING,
            Material.DEAD_BUSH);

    @Override
    public void onEnable() {
        // Registers the handlers below with the server; none of them fire until this runs.
        getServer().getPluginManager().registerEvents(this, this);
    }


    /**
     * When "frozen", you can't move out of the block you first freeze into
     * while being frozen
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onFrozenMove(PlayerMoveEvent event) {
        Block block = event.getFrom().getBlock();
        Block above = block.getRelative(BlockFace.UP);
        // Tests the block being moved out of, not into, so a player whose feet or head are in ice
        // cannot step out at all; this also holds players standing in ice placed by other means.
        if (block.getType() == Material.ICE
                || above.getType() == Material.ICE) {
            Location loc = event.getFrom();
            loc.setX(loc.getBlockX() + 0.5);
            loc.setY(loc.getBlockY());
            loc.setZ(loc.getBlockZ() + 0.5);
            // Sends the player back to the floor centre of that block, the same spot the freeze
            // teleports to.
            event.setTo(loc);
            // Clearing fall distance and velocity keeps repeated snapping back from building up
            // fall damage or momentum.
            event.getPlayer().setFallDistance(0);
            event.getPlayer().setVelocity(new Vector());
        }
    }

    /**
     * Breaking an ice block a frozen entity is in is cancelled; the ice
     * around the entity is removed instead
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreakIce(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType() == Material.ICE) {
            // Check entities in chunk
            for (Entity entity : block.getChunk().getEntities()) {

                if (entity instanceof LivingEntity) {

                    LivingEntity livingEntity = (LivingEntity) entity;
                    Block entityBlock = livingEntity.getLocation().getBlock();
                    Block entityAbove = entityBlock.getRelative(BlockFace.UP);

                    // Frozen mob is in the block being broken, so don't break it normally
                    if (entityBlock.equals(block) || entityAbove.equals(block)) {
                        // Cancelling keeps the normal break from happening; the ice around the
                        // entity is cleared directly below instead.
                        event.setCancelled(true);

                        // Remove the ice the entity is frozen in
                        if (entityBlock.getType() == Material.ICE) {
                            entityBlock.setType(Material.AIR);
                        }
                        if (entityAbove.getType() == Material.ICE) {
                            entityAbove.setType(Material.AIR);
                        }

                        // Stops at the first matching entity, since both of its ice blocks are
                        // already gone.
                        return;
                    }
                }
            }
        }
    }


    /**
     * Apply effects when hit by a snowball. Cumulative effects last up to 28
     * seconds. Once the effects have reached their highest level, freeze the
     * target
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSnowballHit(EntityDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity) {
            LivingEntity entity = (LivingEntity) event.getEntity();
            if (event instanceof EntityDamageByEntityEvent) {
                EntityDamageByEntityEvent edbeEvent = (EntityDamageByEntityEvent) event;
                if (edbeEvent.getDamager() instanceof Snowball) {
                    // Defaults for a first hit, or when only one of the two effects is active:
                    // level 0 for 80 ticks (4 seconds).
                    int coldness = 0;
                    int duration = 80;
                    if (entity.hasPotionEffect(PotionEffectType.SLOW)
                            && entity.hasPotionEffect(PotionEffectType.SLOW_DIGGING)) {
                        // With both effects active, coldness becomes the lower of their amplifiers
                        // plus one, and duration becomes the shorter remaining time plus 80,
                        // capped at 6 and 560 ticks (28 seconds). For example, amplifiers 2 and 3
                        // with 50 and 90 ticks left give coldness 3 for 130 ticks.
                        coldness = 6;
                        duration = 560;
                        for (PotionEffect effect : entity.getActivePotionEffects()) {
                            if (effect.getType().equals(PotionEffectType.SLOW) || effect.getType().equals(PotionEffectType.SLOW_DIGGING)) {
                                if ((effect.getAmplifier() + 1) < coldness) {
                                    coldness = effect.getAmplifier() + 1;
                                }
                                if ((effect.getDuration() + 80) < duration) {
                                    duration = effect.getDuration() + 80;
                                }
                            }
                        }
                    }
                    // Only reached when both effects are at amplifier 5 or higher, so if nothing
                    // expires the seventh hit freezes, after hits one to six applied levels 0 to
                    // 5. A frozen entity that is hit again also lands here and is frozen anew.
                    if (coldness > 5) {
                        // Freeze the entity by preventing it from moving, digging
                        // or attacking (in place)
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, 5), true);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration, 25), true);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration, 25), true);

                        // Freeze the entity inside of ice
                        Block block = entity.getLocation().getBlock();
                        Location loc = entity.getLocation();
                        loc.setX(loc.getBlockX() + 0.5);
                        loc.setY(loc.getBlockY());
                        loc.setZ(loc.getBlockZ() + 0.5);
                        // Centring the entity before placing ice keeps it inside the two blocks
                        // that onFrozenMove and onBreakIce check.
                        entity.teleport(loc);
                        if (freezable.contains(block.getType())) {
                            block.setType(Material.ICE);
                        }
                        Block above = block.getRelative(BlockFace.UP);
                        if (freezable.contains(above.getType())) {
                            above.setType(Material.ICE);
                        }

                        // Cancel the damage event
                        event.setCancelled(true);
                    } else {
                        // Slow the entity's movement, digging and attacks
                        // according to its coldness
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, coldness), true);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration, coldness), true);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration, coldness), true);
                    }
                }
            }
        }
    }
}
