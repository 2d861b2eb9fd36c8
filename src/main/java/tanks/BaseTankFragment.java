package tanks;

import app.device.ui.InjectedFragment;
import com.pelrotix.halo.ui.tanks.TankFragment;

/** Hilt base of TankFragment: the fragment component injects it through its injector p00.TankFragmentInjector. */
public abstract class BaseTankFragment extends InjectedFragment {
    public BaseTankFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject(Object component) {
        ((p00.TankFragmentInjector) component).K1((TankFragment) this);
    }
}
