/*
 * Contract the details fragment's component must implement; called once per fragment on attach.
 */
package app.settings.callbacks;

import com.pelrotix.halo.ui.settings.EditAccountDetailsFragment;

public interface EditAccountDetailsInjector {
  void injectDetails(EditAccountDetailsFragment fragment);
}
