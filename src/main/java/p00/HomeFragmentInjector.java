package p00;

import com.pelrotix.halo.ui.home.HomeFragment;

/**
 * Hilt injector of HomeFragment, implemented by the fragment component.
 */
public interface HomeFragmentInjector {
    void Q1(HomeFragment arg0);
}
