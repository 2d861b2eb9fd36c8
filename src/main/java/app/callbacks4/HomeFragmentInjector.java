/*
 * Injection hook receiving the fragment itself, called once from HomeHiltFragment's attach.
 */
package app.callbacks4;

import com.pelrotix.halo.ui.wfr.WFRHomeFragment;

public interface HomeFragmentInjector {
    public void inject(WFRHomeFragment fragment);
}
