/*
 * Connects a Hilt component to the home fragment's lifecycle. Either onAttach overload builds the
 * context wrapper once and then, guarded by injectionDone, casts the lazily created component to
 * HomeFragmentInjector and passes this fragment, as a WFRHomeFragment, to inject. getContext and
 * onGetLayoutInflater return Hilt context wrappers, and the default ViewModel factory goes through
 * Hilt's fragment factory. Every override is final.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.wfr.WFRHomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract public class HomeHiltFragment extends Fragment implements GeneratedComponentManager<Object>{
    /**
     * Set on first use inside generatedComponent with double-checked locking; volatile so the
     * unlocked read sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /** Hilt context wrapper around the fragment's base context. */
    public FragmentContextWrapper hiltContextWrapper;
    /**
     * Set only in ensureContextWrapper; when the base context is null it decides whether
     * getContext returns the wrapper or null.
     */
    public boolean componentAttached;
    /**
     * Checked and set by both onAttach overloads, so injection happens at most once per instance.
     */
    public boolean injectionDone = false;

    public HomeHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public HomeHiltFragment() {
        super();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = hiltContextWrapper;
        // Passes on first attach, when the wrapper is null; on a repeat attach the cached wrapper
        // must resolve to this same activity, or the check fails with the message below.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == (Context) activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injectionDone) {
            // The flag is set before injecting; then either cast, to HomeFragmentInjector or to
            // WFRHomeFragment, throws ClassCastException if the types do not match.
            injectionDone = true;
            ((HomeFragmentInjector)generatedComponent()).inject(((WFRHomeFragment) this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same as the Activity overload, minus the check for a changed activity.
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            ((HomeFragmentInjector)generatedComponent()).inject(((WFRHomeFragment) this));
        }
    }

    /**
     * Created once. componentAttached records what FragmentGetContextFix reported for the base
     * context at that time.
     */
    public final void ensureContextWrapper() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context the wrapper is only returned when the helper flag is set.
        if (super.getContext() == null && !componentAttached) {
            return null;
        }
        // Reached with a base context or with componentAttached true; the wrapper may be created
        // here before any attach.
        ensureContextWrapper();
        return hiltContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives this fragment and the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper around the parent inflater on each call instead of reusing
        // hiltContextWrapper.
        return parentLayoutInflater
                .cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Avoids locking once the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so concurrent callers end up sharing one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
