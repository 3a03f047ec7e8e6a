// Stand-in for the game client: typed commands on standard input take the place of keyboard, mouse and screen.
package net.minecraft.client;

import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractScrollArea;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public LocalPlayer player;
    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    /**
     * In the game, screen is a Screen and is null while none is open; here it is always one scroll
     * area 300 high.
     */
    public final AbstractScrollArea screen = new AbstractScrollArea(300) {};

    public Minecraft() {
        // A screen sets its scroll position when it opens.
        screen.setScrollAmount(0.0D);
    }

    /**
     * The game starts from a separate main class, but this stub reads commands from standard
     * input.
     */
    public static void main(String[] args) {
        Minecraft minecraft = new Minecraft();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) minecraft.execute(in.nextLine());
    }

    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        int times = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : 1;
        switch (words[0]) {
            case "join" -> player = new LocalPlayer();
            case "leave" -> player = null;
            case "press" -> KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
            case "tick" -> {
                for (int i = 0; i < times; i++) ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this));
            }
            case "scroll" -> mouseHandler.scrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "drag" -> screen.mouseDragged(Double.parseDouble(words[1]));
            case "release" -> screen.mouseReleased();
            case "frame" -> {
                for (int i = 0; i < times; i++) {
                    screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 1.0F);
                    System.out.println("scroll area at " + screen.scrollAmount());
                }
            }
            default -> System.out.println("join, leave, press <key>, tick [n], scroll <x> <y>, drag <amount>, release, frame [n]");
        }
    }
}
