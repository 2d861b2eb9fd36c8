/*
 * Shows a single policy document chosen by a slug argument, under a toolbar whose title comes from
 * that slug. When the view is created it binds the views, titles the toolbar, and passes
 * navigation and menu clicks to handler objects. It then observes the view model's policies
 * through a state handler tied to the view lifecycle, and only after that starts loading the
 * slug's content in the view model's scope on its IO dispatcher. Results reach the screen through
 * that observer.
 */
package com.pelrotix.halo.ui.policies

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.policies.PoliciesViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.FragmentClickHandler
import app.ui.callbacks.MenuItemClickHandler
import common.BaseFragment
import halo.ui.policies.PoliciesStateHandler
import com.pelrotix.halo.databinding.FragmentPoliciesBinding
import app.util2.LazyProperty
import kotlinx.coroutines.launch
import policy3.PolicyContentLoader

class PoliciesFragment : BaseFragment(R.layout.fragment_policies) {

    // Binds the layout's views, failing with the id of the first one that is missing.
    val viewBinding by viewBinding<Fragment, FragmentPoliciesBinding> { fragment ->
        val view = fragment.requireView()
        // The id is moved forward before each lookup, so the exception names the first view not
        // found. For example, if the spinner is absent, the id still holds lsPoliciesLoading when
        // the throw is reached.
        var id = R.id.clAccountDetailsLayout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clAccountDetailsLayout) != null) {
            id = R.id.lsPoliciesLoading
            val spinner = ViewBindings.findChildViewById<LoadingSpinner>(view, R.id.lsPoliciesLoading)
            if (spinner != null) {
                id = R.id.svContent
                val content = ViewBindings.findChildViewById<ScrollView>(view, R.id.svContent)
                if (content != null) {
                    id = R.id.tbPolicies
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbPolicies)
                    if (toolbar != null) {
                        id = R.id.tvLastUpdated
                        val lastUpdated = ViewBindings.findChildViewById<TextView>(view, R.id.tvLastUpdated)
                        if (lastUpdated != null) {
                            id = R.id.tvTermsText
                            val termsText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTermsText)
                            if (termsText != null) {
                                // This cast fails with a ClassCastException, not the missing-view
                                // error, if the root is some other type. Its result is not passed
                                // to the binding.
                                view as ConstraintLayout
                                return@viewBinding FragmentPoliciesBinding(spinner, content, toolbar, lastUpdated, termsText)
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup above returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    private val viewModel by viewModels<PoliciesViewModel>()

    // Reads the slug from the fragment arguments, defaulting to the terms of use.
    private val policySlug: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("POLICY_SLUG") ?: "terms-of-use"
        // A missing key or a null arguments bundle falls back to the default slug. A value of
        // another type, such as an Int, fails here instead.
        if (value !is String) {
            throw ClassCastException("Property POLICY_SLUG has different class type")
        }
        value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbPolicies.apply {
            setNavigationOnClickListener(FragmentClickHandler(this@PoliciesFragment, 2))
            // Unknown slugs get a generic title but are still passed to the loader below.
            title = when (policySlug) {
                "privacy-policy" -> getString(R.string.privacy_policy)
                "rv-halo-code-of-conduct" -> getString(R.string.code_of_conduct)
                "returns-refunds-and-cancellations" -> getString(R.string.returns_and_refunds)
                "terms-of-use" -> getString(R.string.terms_of_use)
                else -> getString(R.string.policy_details)
            }
            setOnMenuItemClickListener(MenuItemClickHandler(this@PoliciesFragment, 1))
        }

        val stateHandler = PoliciesStateHandler(this)

        // Using viewLifecycleOwner stops delivery once the view is destroyed and avoids stacking
        // observers when the view is recreated.
        viewModel.policies.observe(viewLifecycleOwner, Observer(stateHandler))

        // The slug is copied into a local first, so the coroutine captures only the string and not
        // the fragment.
        val slug = policySlug
        // The load runs in viewModelScope, so it survives view recreation and is cancelled only
        // when the view model is cleared. Each onViewCreated starts another load.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            PolicyContentLoader(viewModel, slug)()
        }
    }

}
