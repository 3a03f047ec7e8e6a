// Stand-in for Minecraft's scroll area: a view 100 high over content that may be taller.
package net.minecraft.client.gui.components;

public abstract class AbstractScrollArea extends AbstractWidget {
    public int contentHeight;
    private double scrollAmount;
    private boolean scrolling;

    protected AbstractScrollArea(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int maxScrollAmount() {
        // The view height is fixed at 100, where Minecraft subtracts the widget's own height.
        return Math.max(0, contentHeight - 100);
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.max(0.0D, Math.min(maxScrollAmount(), amount));
    }

    public void mouseScrolled(double scrollY) {
        setScrollAmount(scrollAmount - scrollY * 10.0D);
    }

    public void mouseDragged(double amount) {
        scrolling = true;
        setScrollAmount(scrollAmount + amount);
    }

    public void mouseReleased() {
        scrolling = false;
    }
}
