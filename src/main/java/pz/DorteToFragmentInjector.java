package pz;

import com.pelrotix.halo.ui.dorteto.DorteToFragment;

/**
 * Hilt injector of DorteToFragment, implemented by the fragment component.
 */
public interface DorteToFragmentInjector {
    void X0(DorteToFragment arg0);
}
