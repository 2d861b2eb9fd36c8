/*
 * Contract that the generated component is cast to when BasePropertySpaceSettingsFragment injects
 * itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment;

public interface PropertySpaceSettingsFragmentInjector {
    void injectPropertySpaceSettingsFragment(PropertySpaceSettingsFragment fragment);
}
