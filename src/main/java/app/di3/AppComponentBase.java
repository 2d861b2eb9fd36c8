/*
 * Abstract type joining ActivityMembersInjector with Hilt's activity component and its view-model
 * factory and fragment-builder entry points; it declares nothing itself.
 */
package app.di3;

public abstract class AppComponentBase
        implements
        ActivityMembersInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{



}
