package app.settings.callbacks;

import com.pelrotix.halo.ui.settings.AccountSettingsFragment;

/**
 * Implemented by the fragment component; BaseAccountSettingsFragment calls it once, on first attach.
 */
public interface AccountSettingsInjector {
    void injectAccountSettings(AccountSettingsFragment fragment);
}
