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

    /** The IO dispatcher, the same as getAssets(); ApiClient's callers ask for it by this name. */
    default CoroutineDispatcher io() {
        return getAssets();
    }

    /** The dispatcher for background computation (getTheme(), the default dispatcher), as the device searches name it. */
    default CoroutineDispatcher background() { return getTheme(); }

    /** The same IO dispatcher under the name DualBankHomeViewModel calls. */
    default CoroutineDispatcher assets() { return getAssets(); }

    /** The same IO dispatcher under the name the Starlink cache load reads (Kotlin: dispatcher). */
    default CoroutineDispatcher getDispatcher() { return getAssets(); }
}
