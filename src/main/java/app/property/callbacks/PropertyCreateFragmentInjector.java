/*
 * Contract that the generated component is cast to when BasePropertyCreateFragment injects itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.PropertyCreateFragment;

public interface PropertyCreateFragmentInjector {
    void injectPropertyCreateFragment(PropertyCreateFragment fragment);
}
