package app.di3;

/**
 * Holds a single AppComponentImpl reference, final and set only once.
 */
public final class AppComponentHolder {

    public final AppComponentImpl appComponent;

    public AppComponentHolder(
            final AppComponentImpl appComponent
    ) {
        this.appComponent = appComponent;
    }
}
