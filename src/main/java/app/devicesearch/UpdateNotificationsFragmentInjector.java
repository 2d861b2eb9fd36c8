package app.devicesearch;

import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment;

/**
 * Hilt injector of UpdateNotificationsFragment, implemented by the fragment component.
 */
public interface UpdateNotificationsFragmentInjector {
    void X(UpdateNotificationsFragment arg0);
}
