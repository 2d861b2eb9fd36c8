/*
 * Injects into a ConnectHomeFragment; the home base fragment calls it on first attach.
 */
package app.ui.callbacks;

import com.pelrotix.halo.ui.connect.ConnectHomeFragment;

public interface HomeCallbacks {
    void inject(ConnectHomeFragment fragment);

}
