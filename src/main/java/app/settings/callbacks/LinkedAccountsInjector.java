package app.settings.callbacks;

import com.pelrotix.halo.ui.settings.LinkedAccountsFragment;

/**
 * Implemented by the fragment component; BaseLinkedAccountsFragment calls it once, on first attach.
 */
public interface LinkedAccountsInjector {
    void injectLinkedAccounts(LinkedAccountsFragment fragment);
}
