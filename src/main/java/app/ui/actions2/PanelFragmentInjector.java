/*
 * Declares the one inject call the panel fragment's component must offer.
 */
package app.ui.actions2;

import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment;

public interface PanelFragmentInjector {
  void injectPanelFragment(SingleBankPanelFragment fragment);
}
