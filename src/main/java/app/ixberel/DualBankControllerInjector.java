/*
 * Declares the method the fragment component is cast to for injecting a
 * DualBankControllerFragment.
 */
package app.ixberel;

import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment;

public interface DualBankControllerInjector {
    public void injectControllerFragment(DualBankControllerFragment fragment);
}
