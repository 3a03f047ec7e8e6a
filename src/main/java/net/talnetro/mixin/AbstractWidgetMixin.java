/*
 * Runs the smooth-scroll easing. At the start of each render-state extraction of a widget that is
 * a scroll area, the offset moves a fifth of the way toward its ScrollTracker target. The move
 * goes through setScrollAmount with isInterpolating set, so the scroll-area mixin applies it
 * rather than storing it as a new target.
 */
package net.talnetro.mixin;

import net.talnetro.ScrollTracker;
import net.talnetro.config.MacScrollConfig;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractScrollArea;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractWidget.class)
public abstract class AbstractWidgetMixin {
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void onExtractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!MacScrollConfig.get().enabled || !MacScrollConfig.get().smoothScroll) return;

        if ((Object) this instanceof AbstractScrollArea scrollArea) {
            double maxScroll = scrollArea.maxScrollAmount();
            double currentScroll = scrollArea.scrollAmount();
            // An area with no stored target is seeded with its current offset, giving a zero gap.
            double target = ScrollTracker.getTarget(scrollArea, currentScroll);
            // Re-clamped each frame because the maximum may have shrunk since the target was
            // stored.
            target = Math.max(0.0D, Math.min(maxScroll, target));
            ScrollTracker.setTarget(scrollArea, target);
            double diff = target - currentScroll;
            if (Math.abs(diff) > 0.001D) {
                // Example: with current 0 and target 100, successive frames give 20, 36 and 48.8,
                // each closing 20% of the remaining gap.
                double newScroll = currentScroll + diff * 0.2D;
                newScroll = Math.max(0.0D, Math.min(maxScroll, newScroll));
                ScrollTracker.isInterpolating = true;
                try {
                    scrollArea.setScrollAmount(newScroll);
                } finally {
                    ScrollTracker.isInterpolating = false;
                }
            } else {
                // Within 0.001 the offset snaps to the target, so the easing ends exactly on it.
                ScrollTracker.isInterpolating = true;
                try {
                    scrollArea.setScrollAmount(target);
                } finally {
                    ScrollTracker.isInterpolating = false;
                }
            }
        }
    }
}
