// Stand-in for Minecraft's render state collector, handed to widgets each frame.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
}
