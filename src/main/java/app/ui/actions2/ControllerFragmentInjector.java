/*
 * Declares the one inject call the controller fragment's component must offer.
 */
package app.ui.actions2;

import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment;

public interface ControllerFragmentInjector {
  void injectControllerFragment(SingleBankControllerFragment fragment);
}
