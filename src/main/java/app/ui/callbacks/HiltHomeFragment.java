/*
 * Base fragment that ties a Hilt component to the fragment lifecycle. On first attach it casts the
 * component to HomeCallbacks and asks it to inject this fragment as a ConnectHomeFragment. Either
 * onAttach overload builds and caches a context wrapper after super.onAttach sets the host, and
 * getContext returns it. generatedComponent lazily makes one FragmentComponentManager per instance
 * under componentLock.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.connect.ConnectHomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;

public abstract class HiltHomeFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the inject call so it runs once per instance, even if both attach overloads run or
     * the fragment re-attaches, since nothing here resets it.
     */
    public boolean injector = false;

    public HiltHomeFragment(int i) {
        super(i);
    }

    public HiltHomeFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // The condition is false only when a wrapper from an earlier attach points to a different
        // activity than this one.
        Preconditions2.check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injector) {
            // The cast requires this instance to be a ConnectHomeFragment, the type that
            // HomeCallbacks.inject accepts.
            this.injector = true;
            ((HomeCallbacks) generatedComponent()).inject((ConnectHomeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injector) {
            this.injector = true;
            ((HomeCallbacks) generatedComponent()).inject((ConnectHomeFragment) this);
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Built once from super.getContext(), which is set only after super.onAttach, so both
            // overloads call this method after the super call.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With a null base context, null is returned unless the recorded flag is true; otherwise
        // the wrapper is built if it is missing and then returned.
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
        // A fresh wrapper on each call, not contextWrapper, becomes the context of the cloned
        // inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation of the component manager.
        if (this.componentManager == null) {
            // The recheck inside the lock means only one manager is ever stored, even when threads
            // race past the first check.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
