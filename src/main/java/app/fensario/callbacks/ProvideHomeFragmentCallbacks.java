package app.fensario.callbacks;

import com.pelrotix.halo.ui.fensario.FensarioHomeFragment;

/**
 * Implemented by the fragment component; HomeFragmentBase calls it once, on first attach.
 */
public interface ProvideHomeFragmentCallbacks {
    void attachHome(FensarioHomeFragment fragment);
}
