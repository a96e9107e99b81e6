// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

    public LivingEntity(Location location) { super(location); }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

    /**
     * force is ignored and any effect of the same type is replaced; Bukkit honours force.
     */
    public void addPotionEffect(PotionEffect effect, boolean force) { effects.put(effect.getType(), effect); }
}
