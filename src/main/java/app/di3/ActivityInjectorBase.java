/*
 * Abstract type joining HaloAppInjector with Hilt entry points for the fragment context fix, the
 * retained-activity builder and the service builder; no members.
 */
package app.di3;

public abstract class ActivityInjectorBase
        implements
        HaloAppInjector,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{

}
