/*
 * Contract that the generated component is cast to when BasePropertyListFragment injects itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.PropertyListFragment;

public interface PropertyListFragmentInjector {
    void injectPropertyListFragment(PropertyListFragment fragment);
}
