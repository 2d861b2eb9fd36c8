/*
 * Contract that the generated component is cast to when BasePropertySpaceListFragment injects
 * itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.PropertySpaceListFragment;

public interface PropertySpaceListFragmentInjector {
    void injectPropertySpaceListFragment(PropertySpaceListFragment fragment);
}
