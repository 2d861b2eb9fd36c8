/*
 * Base for a Hilt-injected dev tools fragment. On attach it wraps the host context, then asks a
 * lazily built fragment component manager for the component and calls its inject once. getContext
 * and the layout inflater both hand out that wrapper, and the view model factory goes through
 * Hilt's fragment factory. Both attach paths build the wrapper before requesting the component.
 */
package devtools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.devtools.DevToolsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseDevToolsFragment extends Fragment implements GeneratedComponentManager<Object> { public FragmentContextWrapper contextWrapper;
	/**
	 * Set from the get-context fix flag when the wrapper is built; when true, getContext still
	 * builds and returns the wrapper while the host context is null.
	 */
	public boolean contextInjected;
	/**
	 * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
	 * another thread.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Checked and set by both attach overloads, so inject runs once even if both run.
	 */
	public boolean injected = false;


	public BaseDevToolsFragment() { }

	public BaseDevToolsFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentContextWrapper contextWrapper = this.contextWrapper;
		// A repeat attach must come from the activity the existing wrapper belongs to, because the
		// wrapper is never rebuilt once set.
		Preconditions2.checkState(
		    contextWrapper == null ||
		            FragmentComponentManager.findActivity(contextWrapper) == activity,
		    "onAttach called multiple times with different Context! Hilt Fragments"
		            + " should not be retained."
		);

		initContextWrapper();
		if (!injected) {
			injected = true;
			DevToolsInjector injector = (DevToolsInjector) generatedComponent();
			// Checks that this is the concrete fragment type.
			DevToolsFragment fragment = (DevToolsFragment) this;
			injector.inject();
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initContextWrapper();
		if (!injected) {
			injected = true;
			DevToolsInjector injector = (DevToolsInjector) generatedComponent();
			// Checks that this is the concrete fragment type.
			DevToolsFragment fragment = (DevToolsFragment) this;
			injector.inject();
		}
	}

	public final void initContextWrapper() {
		// Built once; later calls keep the first wrapper.
		if (this.contextWrapper == null) {

			Context context = super.getContext();

			this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
			this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Context getContext() {
		// While the fragment is not attached the host context is null, and unless the fix flag is
		// set null is returned rather than a wrapper.
		if (super.getContext() == null && !this.contextInjected) {
			return null;
		}

		this.initContextWrapper();
		return this.contextWrapper;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
		return DefaultViewModelFactories.getFragmentFactory(this, superFactory);
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated here get the fragment's wrapper as their context instead of the plain
		// host context.
		return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: one manager per fragment even if two threads ask at once.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}
}
