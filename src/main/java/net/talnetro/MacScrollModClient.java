/*
 * Client entry point that registers a rebindable key, defaulting to O. At the end of each client
 * tick, every queued press of that key flips the saved enabled flag, writes the config and shows
 * the new state as an overlay message. The scroll mixins read that flag to decide whether to act.
 */
package net.talnetro;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.talnetro.config.MacScrollConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class MacScrollModClient implements ClientModInitializer {
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MacScrollMod.MOD_ID, "category"));
	public static KeyMapping toggleKey;

	@Override
	public void onInitializeClient() {
		MacScrollMod.LOGGER.info("Mac Scroll Fix Client Initialized!");

		toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.talnetro.toggle",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_O,
			CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.player == null) return;

			// Looping over consumeClick handles each press counted since the last check, so two
			// quick presses toggle twice and cancel each other out.
			while (toggleKey.consumeClick()) {
				MacScrollConfig config = MacScrollConfig.get();
				config.enabled = !config.enabled;
				// Saved straight away so the choice survives a restart.
				config.save();

				client.gui.setOverlayMessage(
					Component.literal("Mac Scroll Fix: " + (config.enabled ? "§aEnabled" : "§cDisabled")),
					false
				);
			}
		});
	}
}
