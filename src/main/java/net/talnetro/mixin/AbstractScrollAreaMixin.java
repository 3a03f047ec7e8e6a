/*
 * Intercepts scroll-offset changes on scroll areas while smooth scrolling is on. Instead of
 * jumping, the clamped request becomes a target in ScrollTracker, and render-time easing in the
 * widget mixin moves toward it. Calls made by that easing are flagged through isInterpolating and
 * run the normal method.
 */
package net.talnetro.mixin;

import net.talnetro.ScrollTracker;
import net.talnetro.config.MacScrollConfig;
import net.minecraft.client.gui.components.AbstractScrollArea;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractScrollArea.class)
public abstract class AbstractScrollAreaMixin {
    @Shadow private double scrollAmount;
    @Shadow private boolean scrolling;

    @Shadow public abstract int maxScrollAmount();
    @Shadow public abstract void setScrollAmount(double amount);

    @Inject(method = "setScrollAmount", at = @At("HEAD"), cancellable = true)
    private void onSetScrollAmount(double amount, CallbackInfo ci) {
        if (!MacScrollConfig.get().enabled || !MacScrollConfig.get().smoothScroll) return;

        if (ScrollTracker.isInterpolating) {
            return;
        }

        AbstractScrollArea self = (AbstractScrollArea) (Object) this;
        double maxScroll = maxScrollAmount();
        // Clamped to [0, max] so a target can never lie outside the scrollable range.
        double clamped = Math.max(0.0D, Math.min(maxScroll, amount));

        // The first request for an area is applied at once, so it starts at its requested position
        // instead of gliding there.
        if (!ScrollTracker.isInitialized(self)) {
            this.scrollAmount = clamped;
            ScrollTracker.setTarget(self, clamped);
            ScrollTracker.setInitialized(self, true);
            ci.cancel();
            return;
        }

        // While the scrollbar is dragged, the offset follows the pointer directly; otherwise only
        // the target moves.
        if (this.scrolling) {
            this.scrollAmount = clamped;
            ScrollTracker.setTarget(self, clamped);
        } else {
            ScrollTracker.setTarget(self, clamped);
        }

        ci.cancel();
    }
}
