package app.coroutine;

import locals.LocalKey;
import locals.LocalProvider;

/**
 * Under KEY this always supplies true, because ENABLED is fixed in the static block.
 */
public final class ConstantFlagProvider implements LocalProvider {
    public static final ConstantFlagProvider INSTANCE = new ConstantFlagProvider();
    public static final LocalKey<Boolean> KEY = androidx.compose.foundation.gestures.a_2.c;
    public static final boolean ENABLED;

    static {
        ENABLED = true;
    }

    @Override
    public LocalKey<Boolean> getKey() {
        return KEY;
    }

    @Override
    public Object getValue() {
        return Boolean.valueOf(ENABLED);
    }
}
