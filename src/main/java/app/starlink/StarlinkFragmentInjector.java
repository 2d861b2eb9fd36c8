/*
 * Injection entry point for the concrete fragment; its Hilt base calls inject on the first attach.
 */
package app.starlink;

import com.pelrotix.halo.ui.device.starlink.StarlinkFragment;

public interface StarlinkFragmentInjector {
    void inject(StarlinkFragment fragment);
}
