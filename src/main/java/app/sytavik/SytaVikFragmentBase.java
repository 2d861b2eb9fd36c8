package app.sytavik;

import app.device.ui.InjectedFragment;
import com.pelrotix.halo.ui.sytavik.SytaVikFragment;

/** Hilt base of SytaVikFragment: the fragment component injects it through its injector jz.SytaVikFragmentInjector. */
public abstract class SytaVikFragmentBase extends InjectedFragment {
    public SytaVikFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject(Object component) {
        ((jz.SytaVikFragmentInjector) component).x0((SytaVikFragment) this);
    }
}
