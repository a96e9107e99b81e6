// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Player extends LivingEntity {
    public Player(Location location) { super(location); }

    /**
     * No-ops here; Bukkit changes the player.
     */
    public void setFallDistance(float fallDistance) { }
    public void setVelocity(Vector velocity) { }
}
