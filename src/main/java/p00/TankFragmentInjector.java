package p00;

import com.pelrotix.halo.ui.tanks.TankFragment;

/**
 * Hilt injector of TankFragment, implemented by the fragment component.
 */
public interface TankFragmentInjector {
    void K1(TankFragment arg0);
}
