package app.di4;

import coroutines.Dispatchers2;
import coroutines.MainDispatcher;
import mainthread.DispatchersMain;
import scheduling.Dispatcher;
import scheduling.IoDispatcher;

/**
 * Every getter returns a shared static dispatcher, so no dispatcher is created per call.
 */
public final class DefaultSettingsProvider implements SettingsProvider {
    @Override
    public final MainDispatcher getStrings() {
        Dispatcher dispatcher = Dispatchers2.defaultDispatcher;
        return DispatchersMain.dispatcher;
    }

    @Override
    public final Dispatcher getTheme() {
        return Dispatchers2.defaultDispatcher;
    }

    @Override
    public final IoDispatcher getAssets() {
        return Dispatchers2.ioDispatcher;
    }
}
