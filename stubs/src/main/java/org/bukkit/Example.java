// Server stand-in: loads the plug-in, fires N snowball hits, a move and a break.
package org.bukkit;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;

/**
 * Fires as many snowball hits as the first argument gives, printing the player's effects after
 * each, then a move and a head-block break, each applied only if left uncancelled.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load();
        World world = new World();
        Player player = new Player(new Location(world, 0.3, 64, 0.7));
        for (int hit = 1; hit <= Integer.parseInt(args[0]); hit++) {
            server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new Snowball(player.getLocation()), player));
            System.out.print("hit " + hit + ":");
            for (PotionEffect effect : player.getActivePotionEffects()) {
                System.out.print(" " + effect.getType() + " " + effect.getAmplifier() + " for " + effect.getDuration());
            }
            System.out.println();
        }
        PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation(), new Location(world, 3.3, 64, 0.7));
        server.getPluginManager().callEvent(move);
        if (!move.isCancelled()) {
            player.teleport(move.getTo());
        }
        Block feet = player.getLocation().getBlock();
        Block head = feet.getRelative(BlockFace.UP);
        System.out.println("moved to " + player.getLocation() + " in " + head.getType());
        BlockBreakEvent breakHead = new BlockBreakEvent(head);
        server.getPluginManager().callEvent(breakHead);
        if (!breakHead.isCancelled()) {
            head.setType(Material.AIR);
        }
        System.out.println("head broken: feet " + feet.getType() + ", head " + head.getType());
    }
}
