/*
 * Declares the one inject call the battery fragment's component must offer.
 */
package app.ui.actions2;

import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment;

public interface BatteryFragmentInjector {
  void injectBatteryFragment(SingleBankBatteryFragment fragment);
}
