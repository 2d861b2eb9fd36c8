/*
 * Fixed engine settings.
 */
package app.runner;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class EngineDefaults {
    public static final Map<String, String> engineTypes;

    public EngineDefaults() {
    }

    static {
        // Built once when the class loads: a single entry mapping "engine" to "electric".
        engineTypes = MapsKt.mapOf(new Pair<>("engine", "electric"));
    }
}
