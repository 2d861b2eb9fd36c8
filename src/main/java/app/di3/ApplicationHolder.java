package app.di3;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Only keeps the app-wide component reference. It adds no behaviour of its own.
 */
public final class ApplicationHolder implements ServiceComponentBuilder {
    public final AppComponentImpl singletonComponent;

    public ApplicationHolder(
            AppComponentImpl appComponent) {

        this.singletonComponent = appComponent;
    }

    /** The service component injects through the app component alone, so the service is not kept. */
    @Override
    public ApplicationHolder service(Service service) {
        return this;
    }

    @Override
    public ServiceInjectorImpl build() {
        return new ServiceInjectorImpl(singletonComponent);
    }
}
