/*
 * On the first context callback, marks the activity injected and has its component inject it as a
 * MainActivity; later callbacks do nothing.
 */
package app.di3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pelrotix.halo.MainActivity;

public final class ActivityContextListener implements OnContextAvailableListener {

    public final HaloActivityBase activity;

    public ActivityContextListener(HaloActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HaloActivityBase holderForActivity = this.activity;
        if (!holderForActivity.injected) {
            // The flag is set before injecting so a repeated callback skips; any other
            // HaloActivityBase subclass fails the MainActivity cast.
            holderForActivity.injected = true;

            ((ActivityMembersInjector) holderForActivity.generatedComponent()).injectMainActivity((MainActivity) holderForActivity);
        }
    }
}
