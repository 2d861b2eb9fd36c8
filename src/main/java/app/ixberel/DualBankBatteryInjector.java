/*
 * Declares the method the fragment component is cast to for injecting a DualBankBatteryFragment.
 */
package app.ixberel;

import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment;

public interface DualBankBatteryInjector {
    public void injectBatteryFragment(DualBankBatteryFragment fragment);
}
