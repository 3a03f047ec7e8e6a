/*
 * Static per-widget state shared by the scroll mixins: the target offset that rendering eases
 * toward, a first-use flag per area, and one global reentrancy flag that lets easing calls pass
 * through the setScrollAmount hook.
 */
package net.talnetro;

import java.util.WeakHashMap;

import net.minecraft.client.gui.components.AbstractScrollArea;

public class ScrollTracker {
    /**
     * Weak keys let scroll areas that are no longer in use be garbage-collected without explicit
     * removal.
     */
    private static final WeakHashMap<AbstractScrollArea, Double> targetScrollAmounts = new WeakHashMap<>();
    private static final WeakHashMap<AbstractScrollArea, Boolean> initialized = new WeakHashMap<>();
    public static boolean isInterpolating = false;

    public static double getTarget(AbstractScrollArea area, double current) {
        return targetScrollAmounts.computeIfAbsent(area, k -> current);
    }

    public static void setTarget(AbstractScrollArea area, double value) {
        targetScrollAmounts.put(area, value);
    }

    public static boolean isInitialized(AbstractScrollArea area) {
        return initialized.getOrDefault(area, false);
    }

    public static void setInitialized(AbstractScrollArea area, boolean val) {
        initialized.put(area, val);
    }
}
