/*
 * Hilt-style fragment base that creates a dependency component on first use and injects the
 * fragment once when it is first attached. Both onAttach overloads wrap the host context and
 * inject on the first call. getContext, the layout inflater and the ViewModel factory all route
 * through the Hilt context wrapper or factory. The component manager is created lazily under
 * componentLock.
 */
package app.ota.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableFragment extends Fragment
        implements GeneratedComponentManager<Object> {

    /**
     * Set on the first onAttach, so a later attach, through either overload, does not inject
     * again.
     */
    public boolean injected = false;
    /**
     * Volatile, so the unsynchronized null check in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager.FragmentContextWrapper
            contextWrapper;

    /**
     * Result of the FragmentGetContextFix check. When true, getContext keeps returning the wrapper
     * even after the base context goes away.
     */
    public boolean contextRetained;

    public InjectableFragment() {
        super();
        this.componentLock = new Object();
        injected = false;
    }

    public InjectableFragment(int layoutId) {
        super(layoutId);
        this.componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context parentContext = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to the same activity. Otherwise the
        // retained fragment would keep injecting against a stale activity.
        Preconditions.checkState(
                parentContext == null
                        || FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            UpdateDeviceComponent component = (UpdateDeviceComponent) generatedComponent();
            UpdateDeviceFragment fragment = (UpdateDeviceFragment) this;
            component.injectUpdateDevice();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            UpdateDeviceComponent component = (UpdateDeviceComponent) generatedComponent();
            UpdateDeviceFragment fragment = (UpdateDeviceFragment) this;
            component.injectUpdateDevice();
        }
    }

    public final void initContextWrapper() {
        // Runs only while the wrapper is null, so the wrapper and contextRetained are computed
        // once for the fragment's life.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null once the fragment is detached, unless contextRetained is set. In that case
        // the existing wrapper is returned instead.
        if (super.getContext() == null && this.contextRetained == false) {
            return null;
        } else {
            initContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a Hilt wrapper context makes views inflated by this fragment
        // see that context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels created for this fragment go through Hilt's
        // fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The second null check inside the lock stops two threads from
        // each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
