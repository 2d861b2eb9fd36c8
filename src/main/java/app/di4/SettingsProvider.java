package app.di4;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Supplies the dispatchers used for strings, theme and assets work.
 */
public interface SettingsProvider {
    MainCoroutineDispatcher getStrings();

    CoroutineDispatcher getTheme();

    CoroutineDispatcher getAssets();
}
