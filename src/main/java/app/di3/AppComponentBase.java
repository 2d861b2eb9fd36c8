package app.di3;

/**
 * Collects the interfaces the app-wide component must implement. ActivityMembersInjector is the
 * type ActivityContextListener casts to.
 */
public abstract class AppComponentBase
        implements
        ActivityMembersInjector,
        j10.a_2.a_3,
        j10.d_2,
        dagger.hilt.android.internal.managers.f_2.a_2,
        m10.a_2
{



}
