// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private Location location;

    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public Location getLocation() { return location.clone(); }
    /**
     * Returns void; Bukkit's teleport returns boolean.
     */
    public void teleport(Location location) { this.location = location.clone(); }
}
