/*
 * Hilt base for the find-my-RV fragment. It wraps the host context once and creates a
 * FragmentComponentManager on first use. On the first attach it passes this fragment to
 * FindMyRvInjector.inject. The injected flag is shared by both onAttach overloads, which keeps
 * injection to one call. The wrapper and component also back getContext, the layout inflater and
 * the default ViewModel factory.
 */
package app.sytarix.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class FindMyRvFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Fix-flag result read once in initContextWrapper; if true, getContext skips its null return.
     */
    public boolean contextChecked;
    /**
     * Volatile so that a manager published inside the lock is fully visible to the unlocked check.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before injecting, so neither a second attach nor a thrown inject leads to another
     * injection.
     */
    public boolean injected = false;

    public FindMyRvFragmentBase() {
    }

    public FindMyRvFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // A wrapper that is still null always passes. Otherwise the wrapper's activity must be
        // this very activity, or the state check below fails.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            // Next, the component is cast to FindMyRvInjector and this fragment is cast to
            // FindMyRvFragment. A concrete class of any other type fails that cast.
            this.injected = true;
            ((FindMyRvInjector) generatedComponent()).inject((FindMyRvFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FindMyRvInjector) generatedComponent()).inject((FindMyRvFragment) this);
        }
    }

    /**
     * Creates the wrapper from the superclass context only while componentContext is null, which
     * is why the onAttach overloads call it after super.onAttach.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Before attach with contextChecked false, super.getContext() is null and null is returned. In
     * every other case the wrapper is returned instead of the host context.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Views inflated through the returned clone get a context wrapper tied to this fragment.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * The lock is taken only while the manager is still null, and the inner null test keeps
     * creation to a single manager.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
