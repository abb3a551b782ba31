/*
 * Fabric entry point; initialization only logs a message through the shared public logger.
 */
package Incognito;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IncognitoMod implements ModInitializer {

	public static final String MOD_ID = "incognito";

	public static final Logger LOGGER = LoggerFactory.getLogger("Incognito Chat");

	@Override
	public void onInitialize() {
		LOGGER.info("Incognito Chat initialized!");
	}
}
