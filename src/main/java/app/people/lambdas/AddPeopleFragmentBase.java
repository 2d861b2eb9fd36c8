/*
 * Hilt base for the add-people fragment. On first attach it builds a wrapped context, lazily
 * creates one component manager and injects the fragment through a component cast to
 * AddPeopleInjector. getContext and the layout inflater both hand out Hilt wrapper contexts, and
 * the view-model factory goes through Hilt's fragment factories. The wrapper, the manager and the
 * injected flag are per-instance state shared by these paths.
 */
package app.people.lambdas;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.people.AddPeopleFragment;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AddPeopleFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until initializeContext first runs; it is never replaced after that.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Holds what isFragmentGetContextFixDisabled returned; when true, getContext keeps returning
     * the wrapper after the base context is gone.
     */
    public boolean contextFixEnabled;
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so injection runs at most once per instance.
     */
    public boolean injected = false;

    public AddPeopleFragmentBase() {
    }

    public AddPeopleFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The wrapper and the flag are set only on the first call, so both stay tied to the first base
     * context seen.
     */
    public final void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // Passes only when no wrapper exists yet or the existing wrapper resolves to this same
        // activity.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component must implement AddPeopleInjector, or this cast throws ClassCastException.
        AddPeopleInjector injector = (AddPeopleInjector) generatedComponent();
        // Fails fast when this base is used by another fragment type.
        AddPeopleFragment fragment = (AddPeopleFragment) this;
        injector.injectAddPeopleFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        AddPeopleInjector injector = (AddPeopleInjector) generatedComponent();
        // Fails fast when this base is used by another fragment type.
        AddPeopleFragment fragment = (AddPeopleFragment) this;
        injector.injectAddPeopleFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false; otherwise the
        // wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a Hilt wrapper context, so views this fragment inflates get a
        // wrapped context too.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // inner check stops two threads from both creating one.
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
