package app.dorteto;

import app.device.ui.InjectedFragment;
import com.pelrotix.halo.ui.dorteto.DorteToFragment;

/** Hilt base of DorteToFragment: the fragment component injects it through its injector pz.z0_2. */
public abstract class DorteToFragmentBase extends InjectedFragment {
    public DorteToFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject(Object component) {
        ((pz.z0_2) component).X0((DorteToFragment) this);
    }
}
