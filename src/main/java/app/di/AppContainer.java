/*
 * Unpacks NavigationOptions once at construction: the config is kept as given, and the scope
 * options feed a new AppScope.
 */
package app.di;

import navigation.options.NavigationConfig;
import navigation.options.NavigationOptions;

public final class AppContainer {

    public final NavigationConfig config;
    public final AppScope appScope;

    public AppContainer(NavigationOptions options) {
        config = options.config;
        appScope = new AppScope(options.scopeOptions);
    }
}
