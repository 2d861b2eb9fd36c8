/*
 * Contract that the generated component is cast to when BasePropertyMemberFragment injects itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.PropertyMemberFragment;

public interface PropertyMemberFragmentInjector {
    void injectPropertyMemberFragment(PropertyMemberFragment fragment);
}
