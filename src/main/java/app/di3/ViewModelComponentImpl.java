/*
 * Builder for the view-model component. The two setters discard their arguments and return this so
 * calls can chain, and build() creates ViewModelFactories from the two components given at
 * construction.
 */
package app.di3;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentImpl implements ViewModelComponentBuilder {

    public final AppComponentImpl singletonComponent;
    public final ViewModelComponent activityRetainedComponent;

    public ViewModelComponentImpl(
            AppComponentImpl singletonComponent,
            ViewModelComponent activityRetainedComponent
    ) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /** The view models here take no SavedStateHandle, so the handle is not kept. */
    @Override
    public ViewModelComponentImpl savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    /**
     * The lifecycle is dropped like the handle, and build() never passes it on.
     */
    @Override
    public ViewModelComponentImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelFactories build() {
        // Each build() makes a new instance, and earlier setter calls have no effect on it.
        return new ViewModelFactories(singletonComponent, activityRetainedComponent);
    }

}
