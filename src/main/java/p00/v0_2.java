package p00;

import com.pelrotix.halo.ui.home.HomeFragment;

/**
 * Hilt injector of HomeFragment, implemented by the fragment component.
 */
public interface v0_2 {
    void Q1(HomeFragment arg0);
}
