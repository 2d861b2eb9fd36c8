/*
 * Folds an InputState's hash into a running hash by adding it to prevHash and multiplying by seed,
 * with int overflow wrapping.
 */
package app.auth4;

import app.dropdown.InputState;

public final class HashCombiner {
    public static int result(
            InputState state,
            int prevHash,
            int seed
    ) {
        return (prevHash + state.hashCode()) * seed;
    }
}
