// Stand-in for Minecraft's mouse input: hands each scroll event to the open scroll area.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void scrolled(double xoffset, double yoffset) {
        onScroll(0L, xoffset, yoffset);
    }

    private void onScroll(long window, double xoffset, double yoffset) {
        System.out.println("scroll event: " + xoffset + ", " + yoffset);
        minecraft.screen.mouseScrolled(yoffset);
    }
}
