// Stand-in for Minecraft's in-game HUD: prints the action bar text.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public void setOverlayMessage(Component message, boolean animateColor) {
        System.out.println("action bar: " + message.getString());
    }
}
