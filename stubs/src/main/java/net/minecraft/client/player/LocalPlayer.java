// Stand-in for Minecraft's client player: present while the player is in a world.
package net.minecraft.client.player;

public class LocalPlayer {
}
