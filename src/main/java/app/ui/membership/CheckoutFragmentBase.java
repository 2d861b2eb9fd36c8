/*
 * Base for a Hilt-injected checkout fragment. It wraps the host context in a
 * FragmentContextWrapper and lazily creates a FragmentComponentManager. On the first attach it
 * casts the generated component to CheckoutHost and calls onCheckoutReady. getContext,
 * onGetLayoutInflater and the view-model factory all route through the wrapper or Hilt, and
 * getContext returns null until attach has supplied a base context.
 */
package app.ui.membership;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.membership.CheckoutFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class CheckoutFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentLock;
    /**
     * volatile so the unlocked first check in generatedComponent sees a fully constructed manager
     * once another thread publishes it.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    /**
     * Set when the wrapper is built; getContext uses it to keep returning the wrapper after the
     * base context is gone.
     */
    public boolean contextCreated;
    /**
     * Set to true before onCheckoutReady runs and cleared only by the constructors, so the host
     * callback fires at most once per instance, across both onAttach overloads and reattachment.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // The super call may itself dispatch onAttach(Activity), which would then inject first;
        // the injected check below skips the second run.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component must implement CheckoutHost, or this cast throws
            // ClassCastException.
            CheckoutHost host = (CheckoutHost) generatedComponent();
            CheckoutFragment fragment = (CheckoutFragment) this;
            host.onCheckoutReady();
        }
    }

    public CheckoutFragmentBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Both constructors only create the lock and clear injected; this one also passes a layout id
     * to Fragment.
     */
    public CheckoutFragmentBase(int layout) {
        super(layout);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // An existing wrapper must resolve to this same activity, otherwise checkState throws; the
        // wrapper is never rebuilt, so a second activity would be left with a stale one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            CheckoutHost host = (CheckoutHost) generatedComponent();
            CheckoutFragment fragment = (CheckoutFragment) this;
            host.onCheckoutReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Built once from the base context; later calls keep this first wrapper.
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, both conditions hold and null is returned. contextCreated is set only
        // after a wrapper exists, so when it is true the old wrapper is returned even with no base
        // context.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework default factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper built from it and this fragment, so inflated views
        // receive that wrapper as their context.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Only the manager is cached here; each call asks it for the component.
        Object component = this.componentManager.generatedComponent();
        return component;
    }
}
