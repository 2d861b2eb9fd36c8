package app.dorteto;

import app.device.ui.InjectedFragment;
import com.pelrotix.halo.ui.dorteto.DorteToFragment;

/** Hilt base of DorteToFragment: the fragment component injects it through its injector pz.DorteToFragmentInjector. */
public abstract class DorteToFragmentBase extends InjectedFragment {
    public DorteToFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject(Object component) {
        ((pz.DorteToFragmentInjector) component).X0((DorteToFragment) this);
    }
}
