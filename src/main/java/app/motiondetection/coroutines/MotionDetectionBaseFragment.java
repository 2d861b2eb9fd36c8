/*
 * Base class for the motion detection fragment that attaches a dependency-injection component to
 * it. On the first attach, either onAttach overload builds a wrapped context, gets the component
 * from a lazily created FragmentComponentManager, and casts it to MotionDetectionInjector to
 * inject this fragment exactly once. getContext and onGetLayoutInflater both hand out the wrapped
 * context, so inflated views and context lookups see the component. The default ViewModel factory
 * is also routed through the component, wrapping the factory from the superclass.
 */
package app.motiondetection.coroutines;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class MotionDetectionBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    /**
     * Set from the FragmentGetContextFix flag when the wrapper is created; when true, getContext
     * keeps returning the wrapper even after super.getContext() has gone null.
     */
    public boolean contextReady;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that was fully
     * published under lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Shared by both onAttach overloads, so injection runs once per instance even when both are
     * called.
     */
    public boolean injected = false;

    public MotionDetectionBaseFragment(){

    }
    public MotionDetectionBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Both casts must hold: the component must implement MotionDetectionInjector and this
            // instance must be a MotionDetectionFragment, or a ClassCastException is thrown here.
            MotionDetectionInjector entryPoint = (MotionDetectionInjector) generatedComponent();
            entryPoint.injectMotionDetectionFragment((MotionDetectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrappedContext = contextWrapper;
        // Passes on the first attach, when no wrapper exists yet, or when the earlier wrapper's
        // activity is this same activity; a fragment reattached to a different activity fails the
        // check.
        Preconditions2.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            MotionDetectionInjector entryPoint = (MotionDetectionInjector) generatedComponent();
            entryPoint.injectMotionDetectionFragment((MotionDetectionFragment) this);
        }
    }

    /**
     * Builds the wrapper only once, so the first context seen by onAttach is kept for the
     * fragment's lifetime.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null, and null is returned unless the flag captured
        // in ensureContextWrapper said otherwise.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper around it makes every view inflated by this fragment
        // receive the component-aware context.
        return layoutInflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second check under lock stops two threads from each creating
        // a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
