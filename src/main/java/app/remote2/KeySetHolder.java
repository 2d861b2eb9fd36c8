/*
 * Holds a singleton instance, an initialization flag and a static mutable HashSet, all shared
 * without synchronization.
 */
package app.remote2;

import java.util.HashSet;

public final class KeySetHolder {
    public static final KeySetHolder instance = new KeySetHolder();
    public static boolean initialized = false;
    public static HashSet excludedKeys = new HashSet();
}
