/*
 * Contract the base casts its component to, which takes the fragment being injected.
 */
package app.sytarix.listeners;

import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment;

public interface FindMyRvInjector {
    void inject(FindMyRvFragment findMyRvFragment);
}
