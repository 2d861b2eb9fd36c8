package app.runner;

import java.util.Map;

import kotlin.Pair;

import collections.CollectionUtils3;

public final class EngineDefaults {
    public static final Map<String, String> engineTypes;

    public EngineDefaults() {
    }

    static {
        // Holds one fixed entry that maps "engine" to "electric".
        engineTypes = CollectionUtils3.mapFromPair(new Pair<>("engine", "electric"));
    }
}
