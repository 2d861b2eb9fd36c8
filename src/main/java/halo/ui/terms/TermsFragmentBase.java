/*
 * Hilt context setup for the terms screen. Each attach callback builds a context wrapper once, and
 * getContext, the layout inflater and the view-model factory go through that wrapper or through
 * the component. Attaching sets no fields; the component is built on the first generatedComponent
 * call and kept from then on.
 */
package halo.ui.terms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/**
 * The Hilt base of TermsFragment (an entry point with no fields to set): wraps the host context, creates the
 * component lazily and gives the fragment the graph's view-model factory.
 */
public abstract class TermsFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext returns the wrapper even while super.getContext() is null.
     */
    public boolean hasParentContext;
    /**
     * Volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public TermsFragmentBase() {
        super();
    }

    public TermsFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // With AndroidX the super call may already have built the wrapper through
        // onAttach(Activity); this call then does nothing.
        initContextWrapper();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        FragmentContextWrapper wrapper = contextWrapper;
        // A wrapper kept from an earlier attach must belong to this activity, or the check fails
        // with the message below.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextWrapper();
    }

    public final void initContextWrapper() {
        // Built once; the flag is read from the host context at the same moment.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models annotated for Hilt are created from the graph, and all others by the default
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater superInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a wrapper that holds this fragment, so they can reach its
        // component.
        return superInflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so that two racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
