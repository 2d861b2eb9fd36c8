/*
 * Base fragment that ties a Hilt component to the fragment lifecycle. On first attach it casts the
 * component to OtaCallbacks and calls onOtaReady. Either onAttach overload builds a context
 * wrapper once super.onAttach has set the host, and getContext then returns that cached wrapper.
 * generatedComponent lazily creates a single FragmentComponentManager for the instance, guarded by
 * componentLock.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.connect.ConnectOTAFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;

public abstract class HiltOtaFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true on first attach and not reset here, so onOtaReady runs at most once per
     * instance.
     */
    public boolean injector = false;

    public HiltOtaFragment(int i) {
        super(i);
    }

    public HiltOtaFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Preconditions2.check gets the rule that a wrapper from an earlier attach must wrap this
        // same activity; a first attach has no wrapper and passes.
        Preconditions2.check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The androidx onAttach(Context) can forward to onAttach(Activity), so without this flag
        // one attach could run the callback twice.
        if (!this.injector) {
            this.injector = true;
            OtaCallbacks callbacks = (OtaCallbacks) generatedComponent();
            ConnectOTAFragment fragment = (ConnectOTAFragment) this;
            callbacks.onOtaReady();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload has no activity check; it only builds the wrapper and runs the one-time
        // callback.
        initContextWrapper();
        if (!this.injector) {
            this.injector = true;
            OtaCallbacks callbacks = (OtaCallbacks) generatedComponent();
            ConnectOTAFragment fragment = (ConnectOTAFragment) this;
            callbacks.onOtaReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Skipped once a wrapper exists; the base context it wraps comes from super.onAttach,
            // so that call must come first.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // After detach the base context is null; null is returned then, unless the recorded flag
        // is true.
        if (super.getContext() == null && !this.contextIsReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation of the component manager.
        if (this.componentManager == null) {
            // Rechecks under the lock, so racing threads store one manager, and volatile lets
            // unlocked readers see it.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
