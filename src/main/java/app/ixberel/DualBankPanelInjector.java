/*
 * Declares the method the fragment component is cast to for injecting a DualBankPanelFragment.
 */
package app.ixberel;

import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment;

public interface DualBankPanelInjector {
    public void injectPanelFragment(DualBankPanelFragment panelFragment);
}
