// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW, SLOW_DIGGING, WEAKNESS
}
