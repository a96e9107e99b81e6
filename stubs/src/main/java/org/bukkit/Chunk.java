// Bukkit API stand-in.
package org.bukkit;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Entity;

public class Chunk {
    private final World world;
    private final int x, z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /**
     * Returns a List; Bukkit's gives an Entity array.
     */
    public List<Entity> getEntities() {
        return world.getEntities().stream().filter(entity -> entity.getLocation().getBlockX() >> 4 == x
                && entity.getLocation().getBlockZ() >> 4 == z).collect(Collectors.toList());
    }
}
