/*
 * Contract that the generated component is cast to when BasePropertySettingsFragment injects
 * itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.PropertySettingsFragment;

public interface PropertySettingsFragmentInjector {
    void injectPropertySettingsFragment(PropertySettingsFragment fragment);
}
