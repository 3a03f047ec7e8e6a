/*
 * Common entry point that only logs a startup line; MOD_ID also names the logger, the key category
 * and the config file.
 */
package net.talnetro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacScrollMod implements ModInitializer {
    public static final String MOD_ID = "talnetro";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Mac Scroll Fix Mod Initialized!");
    }
}
