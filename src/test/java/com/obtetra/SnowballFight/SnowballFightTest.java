/*
 * Checks the plug-in named in plugin.yml by firing events at it by hand and reading back the
 * event, the player's effects and position, and the blocks at feet and head. JUnit builds fresh
 * fields for each test, so each test starts with AIR blocks, a player with no effects and a newly
 * loaded plug-in.
 */
package com.obtetra.SnowballFight;

import static org.junit.Assert.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.*;
import org.junit.Before;
import org.junit.Test;

public class SnowballFightTest {
    private final Server server = new Server();
    private final World world = new World();
    private final Player player = new Player(new Location(world, 0.3, 64, 0.7));
    /**
     * World keeps one Block per coordinate, so these are the same blocks the plug-in sees at the
     * player's position.
     */
    private final Block feet = world.getBlockAt(0, 64, 0);
    private final Block head = world.getBlockAt(0, 65, 0);

    @Before
    public void load() throws Exception {
        server.load();
    }

    /**
     * Returned so a test can read the cancelled flag or a changed destination.
     */
    private <T extends Event> T fire(T event) throws Exception {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** Whether the last hit was cancelled, then amplifier/duration of each effect. */
    private String hit(int times) throws Exception {
        String result = "";
        for (int i = 0; i < times; i++) {
            // Reassigned each round, so only the last hit's flag is kept; the effects then follow
            // EnumMap order: SLOW, SLOW_DIGGING, WEAKNESS.
            result = "" + fire(new EntityDamageByEntityEvent(new Snowball(player.getLocation()), player)).isCancelled();
        }
        for (PotionEffect effect : player.getActivePotionEffects()) {
            result += " " + effect.getAmplifier() + "/" + effect.getDuration();
        }
        return result;
    }

    @Test
    public void onlySnowballHitsStackALevelAnd80Ticks() throws Exception {
        fire(new EntityDamageByEntityEvent(new Player(player.getLocation()), player));
        fire(new EntityDamageEvent(player));
        // The two non-snowball events add nothing; three hits give level 3-1=2 and 3×80=240 ticks.
        assertEquals("false 2/240 2/240 2/240", hit(3));
    }

    @Test
    public void seventhHitFreezesInIce() throws Exception {
        assertEquals("true 5/560 25/560 25/560", hit(7));
        assertEquals("0.5 64.0 0.5", player.getLocation().toString());
        assertEquals("ICE ICE", feet.getType() + " " + head.getType());
    }

    @Test
    public void onlyAPlayerInIceIsHeld() throws Exception {
        Location to = new Location(world, 3, 64, 0);
        assertEquals(to, fire(new PlayerMoveEvent(player, player.getLocation(), to)).getTo());
        head.setType(Material.ICE);
        // Ice at the head alone, with the feet still AIR, is enough to reset the destination.
        assertEquals("0.5 64.0 0.5", fire(new PlayerMoveEvent(player, player.getLocation(), to)).getTo().toString());
    }

    @Test
    public void breakingIceFreesOnlyWhoeverIsInside() throws Exception {
        feet.setType(Material.ICE);
        head.setType(Material.ICE);
        Block empty = world.getBlockAt(3, 64, 0);
        empty.setType(Material.ICE);
        // (3,64,0) is in the player's chunk too, since 3>>4 is 0, yet its break is not cancelled.
        assertFalse(fire(new BlockBreakEvent(empty)).isCancelled());
        assertTrue(fire(new BlockBreakEvent(head)).isCancelled());
        assertEquals("AIR AIR", feet.getType() + " " + head.getType());
    }

    @Test
    public void bothEffectsNeededThenLowerLevelAndShorterTimeCount() throws Exception {
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 2), true);
        assertEquals("false 0/80 0/80 0/80", hit(1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 2), true);
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 200, 3), true);
        // The lower level 2 plus one gives 3, and the shorter 100 ticks plus 80 gives 180; SLOW
        // alone, above, was ignored and gave 0/80.
        assertEquals("false 3/180 3/180 3/180", hit(1));
    }

    @Test
    public void solidBlockAtHeadIsNotIced() throws Exception {
        head.setType(Material.STONE);
        hit(7);
        assertEquals("ICE STONE", feet.getType() + " " + head.getType());
    }
}
