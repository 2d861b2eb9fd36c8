/*
 * Singleton modifier-local provider that supplies true under a key whose default is false, so
 * nodes below it read true and nodes elsewhere read the default.
 */
package app.coroutine;

import androidx.compose.ui.modifier.ProvidableModifierLocal;
import androidx.compose.ui.modifier.ModifierLocalProvider;

public final class ConstantFlagProvider implements ModifierLocalProvider {
    public static final ConstantFlagProvider INSTANCE = new ConstantFlagProvider();
    public static final ProvidableModifierLocal<Boolean> KEY = androidx.compose.ui.modifier.ModifierLocalKt.modifierLocalOf(() -> false);
    public static final boolean ENABLED;

    static {
        ENABLED = true;
    }

    @Override
    public ProvidableModifierLocal<Boolean> getKey() {
        return KEY;
    }

    @Override
    public Object getValue() {
        // Boxed to fit the untyped getValue signature.
        return Boolean.valueOf(ENABLED);
    }
}
