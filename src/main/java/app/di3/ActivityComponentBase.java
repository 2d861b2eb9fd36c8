package app.di3;

/**
 * Declares no members. The listed interfaces alone define what an activity component must provide.
 */
public abstract class ActivityComponentBase implements
        g10.a_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        m10.a_2 {
}
