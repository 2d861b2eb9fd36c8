package f00;

import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment;

/**
 * Hilt injector of AlbevoHomeFragment, implemented by the fragment component.
 */
public interface AlbevoHomeFragmentInjector {
    void n1(AlbevoHomeFragment arg0);
}
