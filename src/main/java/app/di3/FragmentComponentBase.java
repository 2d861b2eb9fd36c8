/*
 * Abstract view-model component type with Hilt's view-model factory entry point; no members.
 */
package app.di3;

public abstract class FragmentComponentBase implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{
}
