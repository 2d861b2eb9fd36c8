package app.di3;

/**
 * Implementers satisfy the HaloAppInjector cast in HaloApplicationBase.onCreate, so the
 * application component must extend this type.
 */
public abstract class ActivityInjectorBase
        implements
        HaloAppInjector,
        h10.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.h_2.a_2,
        m10.a_2
{

}
