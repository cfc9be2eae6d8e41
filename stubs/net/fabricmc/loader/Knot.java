// Stand-in for the host: Fabric Loader's launcher (Knot). Reads fabric.mod.json from the classpath
// and calls its `main` entrypoints, then its `client` ones, once per JVM, as the game starts a mod.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Knot {
	private static boolean launched;

	private Knot() {
	}

	/** Starts the mod; a second call does nothing. */
	public static synchronized void launch() throws ReflectiveOperationException, IOException {
		if (launched) {
			return;
		}
		launched = true;
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(Knot.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Absent main or client arrays throw here; Fabric Loader treats them as empty.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) instantiate(name)).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) instantiate(name)).onInitializeClient();
		}
	}

	private static Object instantiate(JsonElement name) throws ReflectiveOperationException {
		// Plain class names only, unlike Fabric Loader's Class::member and adapter entries.
		return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
	}
}
