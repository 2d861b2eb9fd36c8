package app.di3;

/**
 * Only keeps the app-wide component reference. It adds no behaviour of its own.
 */
public final class ApplicationHolder {
    public final AppComponentImpl singletonComponent;

    public ApplicationHolder(
            AppComponentImpl appComponent) {

        this.singletonComponent = appComponent;
    }
}
