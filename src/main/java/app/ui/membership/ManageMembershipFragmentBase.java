/*
 * Base for a Hilt-injected membership management fragment. It wraps the host context in a
 * FragmentContextWrapper and creates a FragmentComponentManager on first need. On the first attach
 * it casts the generated component to ManageMembershipHost and calls onManageMembershipReady.
 * Context lookups, layout inflation and view-model creation all go through the wrapper or Hilt,
 * and getContext yields null until attach provides a base context.
 */
package app.ui.membership;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.membership.ManageMembershipFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ManageMembershipFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Lock used only while creating componentManager.
     */
    public final Object componentLock;
    /**
     * volatile so a thread reading it outside the lock never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    /**
     * Records isFragmentGetContextFixDisabled when the wrapper is built; getContext uses it to
     * keep answering after the base context is gone.
     */
    public boolean contextCreated;
    /**
     * True from the first attach on and reset only by construction, so onManageMembershipReady
     * runs at most once per instance.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // The super call may run onAttach(Activity) first, which injects; this method then sees
        // injected already true and skips the callback.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Fails with ClassCastException if the generated component does not implement
            // ManageMembershipHost.
            ManageMembershipHost host = (ManageMembershipHost) generatedComponent();
            ManageMembershipFragment fragment = (ManageMembershipFragment) this;
            host.onManageMembershipReady();
        }
    }

    public ManageMembershipFragmentBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Same setup as the no-argument constructor, plus the layout id passed to Fragment.
     */
    public ManageMembershipFragmentBase(int layout) {
        super(layout);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // A wrapper from an earlier attach must belong to this activity; checkState throws
        // otherwise, since the first wrapper is kept for life.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ManageMembershipHost host = (ManageMembershipHost) generatedComponent();
            ManageMembershipFragment fragment = (ManageMembershipFragment) this;
            host.onManageMembershipReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Created from the current base context on the first call only; afterwards this is a
            // no-op.
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before attach. Once contextCreated is true a wrapper already exists, so
        // detached calls return it without building one from a null context.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given the default factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper built from the original, so views inflated here
        // get a component-aware context.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock so two threads that both saw null build only one
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The manager is created once, while the component is requested from it on every call.
        Object component = this.componentManager.generatedComponent();
        return component;
    }
}
