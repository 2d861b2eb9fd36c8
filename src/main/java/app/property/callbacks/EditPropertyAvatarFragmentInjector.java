/*
 * Contract that the generated component is cast to when BaseEditPropertyAvatarFragment injects
 * itself.
 */
package app.property.callbacks;

import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment;

public interface EditPropertyAvatarFragmentInjector {
    void injectEditPropertyAvatarFragment(EditPropertyAvatarFragment fragment);
}
