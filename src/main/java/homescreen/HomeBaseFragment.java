/*
 * Gives a fragment a context wrapped by Hilt's FragmentComponentManager and has the fragment
 * component inject it once per instance. Both onAttach overloads first build the wrapper and then
 * inject, so the component always sees an attached fragment. Afterwards getContext and
 * onGetLayoutInflater hand out wrapped contexts, so views and lookups resolve through the fragment
 * component. The component manager is created lazily under componentLock and shared by every later
 * call.
 */
package homescreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.home.HomeFragment;

import app.util.Preconditions2;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of HomeFragment: gives it a component-aware context and has the fragment component inject
 * it (through p00.HomeFragmentInjector) once, when it is first attached.
 */
public abstract class HomeBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HomeBaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // The condition holds on a first attach, when no wrapper exists yet, or when the earlier
        // wrapper belongs to this same activity.
        Preconditions2.check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    private void inject() {
        // Both overloads can run for one attach, because the Context overload calls the Activity
        // one, so this flag keeps injection to a single time.
        if (!this.injected) {
            this.injected = true;
            ((p00.HomeFragmentInjector) generatedComponent()).Q1((HomeFragment) this);
        }
    }

    public final void initContextWrapper() {
        // The wrapper is built only once; a later attach keeps the first wrapper and its recorded
        // flag.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context (before attach or after detach), this returns null unless the fix
        // was recorded as disabled. In that case any earlier wrapper is returned.
        if (super.getContext() == null && !this.contextIsReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around this inflater, which ties them to the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a finished
        // manager, and the locked second check stops two threads from each creating one.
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
