/*
 * Contract the avatar fragment's component must implement; called once per fragment on attach.
 */
package app.settings.callbacks;

import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment;

public interface EditAccountAvatarInjector {
  void injectAvatar(EditAccountAvatarFragment fragment);
}
