/*
 * Maps the three SettingsProvider accessors onto the standard coroutine dispatchers: main thread
 * for getStrings, the shared default pool for getTheme, and the IO pool for getAssets.
 */
package app.di4;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DefaultSettingsProvider implements SettingsProvider {
    @Override
    public final MainCoroutineDispatcher getStrings() {
        return Dispatchers.getMain();
    }

    @Override
    public final CoroutineDispatcher getTheme() {
        return Dispatchers.getDefault();
    }

    @Override
    public final CoroutineDispatcher getAssets() {
        return Dispatchers.getIO();
    }
}
