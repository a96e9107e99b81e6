// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Bukkit's Snowball is an interface.
 */
public class Snowball extends Entity {
    public Snowball(Location location) { super(location); }
}
