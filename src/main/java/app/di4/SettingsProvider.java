package app.di4;

import coroutines.MainDispatcher;
import scheduling.Dispatcher;
import scheduling.IoDispatcher;

/**
 * Supplies the dispatchers used for strings, theme and assets work.
 */
public interface SettingsProvider {
    MainDispatcher getStrings();

    Dispatcher getTheme();

    IoDispatcher getAssets();
}
