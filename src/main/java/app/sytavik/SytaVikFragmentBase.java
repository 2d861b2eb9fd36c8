package app.sytavik;

import app.device.ui.InjectedFragment;
import com.pelrotix.halo.ui.sytavik.SytaVikFragment;

/** Hilt base of SytaVikFragment: the fragment component injects it through its injector jz.r_2. */
public abstract class SytaVikFragmentBase extends InjectedFragment {
    public SytaVikFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject(Object component) {
        ((jz.r_2) component).x0((SytaVikFragment) this);
    }
}
