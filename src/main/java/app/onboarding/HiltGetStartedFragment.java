/*
 * Base fragment that ties Hilt injection to the fragment lifecycle. On attach it wraps the host
 * context in a FragmentContextWrapper once, then builds a FragmentComponentManager lazily under a
 * lock and asks it for the generated component. That component is cast to
 * GetStartedFragmentComponent and inject is run once, guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out the wrapped context, and the default ViewModel factory is routed
 * through Hilt's fragment factory.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class HiltGetStartedFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created once by initComponentContext and reused afterwards; the Activity overload of
     * onAttach also compares against it.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Volatile, so the unlocked first null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set when the wrapper is built; when false, getContext returns null once the base context is
     * gone instead of handing out the old wrapper.
     */
    public boolean contextAvailable;
    /**
     * Both onAttach overloads can run for one attachment, so this flag keeps inject from running
     * twice.
     */
    public boolean injected = false;

    public HiltGetStartedFragment() {
    }

    public HiltGetStartedFragment(int i) {
        super(i);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper already exists, the activity it resolves to must be the one now given;
        // otherwise checkState throws with this message.
        dagger.hilt.internal.Preconditions.checkState(
                this.componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The component must implement GetStartedFragmentComponent and this object must be a
            // VillageOnboardingGetStartedFragment, or these casts throw ClassCastException.
            GetStartedFragmentComponent component = (GetStartedFragmentComponent) generatedComponent();
            VillageOnboardingGetStartedFragment fragment = (VillageOnboardingGetStartedFragment) this;
            component.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one makes no same-activity check before reusing the
        // wrapper.
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            GetStartedFragmentComponent component = (GetStartedFragmentComponent) generatedComponent();
            VillageOnboardingGetStartedFragment fragment = (VillageOnboardingGetStartedFragment) this;
            component.inject();
        }
    }

    public final void initComponentContext() {
        // Built only on the first call; later calls keep the first wrapper even if the base
        // context has changed.
        if (this.componentContext == null) {
            // Reads the base Fragment context directly, because the overridden getContext below
            // would call back into this method.
            Context context = super.getContext();
            this.componentContext = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach, super.getContext() is null. With contextAvailable false the
        // result is null; with it true, the wrapper built earlier is still returned.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's own default factory in Hilt's fragment factory, which handles
        // ViewModel creation for this fragment.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper around it, so views inflated here get a context tied
        // to this fragment's component.
        return onGetLayoutInflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads from both creating it.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
