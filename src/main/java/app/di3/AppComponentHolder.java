/*
 * Builder for the activity-retained component. Its build method wraps the held app component in a
 * new ViewModelComponent, and its setter chains without storing anything.
 */
package app.di3;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class AppComponentHolder implements ActivityRetainedComponentBuilder {

    public final AppComponentImpl appComponent;

    public AppComponentHolder(
            final AppComponentImpl appComponent
    ) {
        this.appComponent = appComponent;
    }

    /** The retained component built here takes nothing from the holder. */
    @Override
    public AppComponentHolder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
    }

    /**
     * Each build call makes a fresh ViewModelComponent with its own retained lifecycle, and all of
     * them share one appComponent.
     */
    @Override
    public ViewModelComponent build() {
        return new ViewModelComponent(appComponent);
    }
}
