/*
 * On a Mac, rewrites raw wheel offsets before the game handles them: a purely horizontal scroll
 * becomes a vertical one, and the vertical direction is inverted. The rewritten event is sent
 * again through onScroll with a guard flag set so that this hook skips it, and the original call
 * is cancelled.
 */
package net.talnetro.mixin;

import net.talnetro.config.MacScrollConfig;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    @Shadow
    private void onScroll(long window, double xoffset, double yoffset) {}

    @Unique private boolean talnetro$ignoreScroll = false;

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void onMouseScroll(long window, double xoffset, double yoffset, CallbackInfo ci) {
        // Set only during the re-dispatch, so the inner call runs the normal handling untouched.
        if (talnetro$ignoreScroll) return;
        if (!MacScrollConfig.get().enabled) return;

        boolean isMac = System.getProperty("os.name").toLowerCase().contains("mac");
        if (isMac) {
            double newX = xoffset;
            double newY = yoffset;

            // Example: (3, 0) becomes (0, 3) here and then (0, -3) after the negation.
            if (newY == 0.0D && newX != 0.0D) {
                newY = newX;
                newX = 0.0D;
            }

            newY = -newY;

            // Input of (0, 0) comes out equal and simply passes through uncancelled.
            if (newX != xoffset || newY != yoffset) {
                ci.cancel();
                talnetro$ignoreScroll = true;
                try {
                    this.onScroll(window, newX, newY);
                } finally {
                    talnetro$ignoreScroll = false;
                }
            }
        }
    }
}
