/*
 * Holds a fixed set of app-wide services, all built in the constructor: the distance formatter
 * passed in, a new text repository, a new coroutine scope, the shared Preferences instance and a
 * new event bus. Every field is final, so callers read them directly and none are replaced after
 * construction.
 */
package app.di2;

import app.coroutine2.AppCoroutineScope;
import app.format.distance.DistanceFormatter;
import app.formatting.DefaultDistanceFormatter;
import app.model.text.TextRepository;
import app.network.EventBus;
import app.network.Preferences;

import kotlin.LazyKt;

public final class AppComponent {
    public final Preferences preferences;

    /**
     * Holds the AppCoroutineScope created in the constructor.
     */
    public final AppCoroutineScope logger;

    public final DistanceFormatter formatter;

    public final TextRepository repository;

    public final EventBus eventBus;

    public AppComponent(DefaultDistanceFormatter distanceFormatter) {
        TextRepository textRepository = new TextRepository();
        AppCoroutineScope appCoroutineScope = new AppCoroutineScope();
        // Reuses the static Preferences instance instead of creating one, so every component
        // shares it.
        Preferences preferences = Preferences.instance;
        this.formatter = distanceFormatter;
        this.repository = textRepository;
        this.preferences = preferences;
        this.logger = appCoroutineScope;
        LazyKt.lazy(CoroutineScopeProvider.JobControl);
        this.eventBus = new EventBus(null);
    }
}
