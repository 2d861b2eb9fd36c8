package jz;

import com.pelrotix.halo.ui.sytavik.SytaVikFragment;

/**
 * Hilt injector of SytaVikFragment, implemented by the fragment component.
 */
public interface SytaVikFragmentInjector {
    void x0(SytaVikFragment arg0);
}
