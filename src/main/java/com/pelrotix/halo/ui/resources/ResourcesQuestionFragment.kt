/*
 * Shows one FAQ entry whose title and HTML body come from the QUESTION_TITLE and QUESTION_CONTENT
 * arguments, with fixed fallback text when either is absent. The nested binder builds the view
 * binding by looking up each required child by ID. onViewCreated then wires the toolbar, hides the
 * spinner, shows the toolbar and scroll view, and renders the HTML into a text view whose links
 * can be tapped.
 */
package com.pelrotix.halo.ui.resources

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentResourceQuestionBinding
import com.pelrotix.halo.ui.views.LoadingSpinner
import unnamed.HtmlImageGetter
import app.ixberel.QuestionFragmentHandler
import androidx.fragment.app.Fragment as BaseResourceFragment
import androidx.navigation.fragment.findNavController

class ResourcesQuestionFragment :
    BaseResourceFragment(R.layout.fragment_resource_question) {

    /**
     * Built by the binder below from requireView, so it may only be read once the view exists, as
     * in onViewCreated.
     */
    val viewBinding: FragmentResourceQuestionBinding by viewBinding(QuestionViewBinder())


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbQuestion.also {
            it.setNavigationOnClickListener(
                { findNavController().navigateUp() }
            )
            // A missing arguments bundle or a missing key both fall back to the fixed title.
            it.title = arguments?.getString("QUESTION_TITLE") ?: "FAQ Question"
            it.setOnMenuItemClickListener(
                QuestionFragmentHandler(
                    this
                )
            )
        }

        val binding = viewBinding
        val content = arguments?.getString("QUESTION_CONTENT") ?: "No FAQ content Found"
        val imageGetter = HtmlImageGetter(resources, binding.tvQuestionContent)

        // The content is already in the arguments, so there is nothing to load and the spinner is
        // hidden straight away.
        binding.lsQuestionLoading.visibility = View.GONE
        binding.tbQuestion.visibility = View.VISIBLE
        binding.svContent.visibility = View.VISIBLE

        // The image getter supplies drawables for img tags; with no tag handler, unknown tags are
        // dropped.
        val spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
        binding.tvQuestionContent.also {
            it.linksClickable = true
            // Without LinkMovementMethod the URL spans from the HTML would be drawn but would not
            // respond to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = spanned
        }
    }

    companion object {

        // Binds the fragment's view; the error names the first view that is missing.
        class QuestionViewBinder : (Fragment) -> FragmentResourceQuestionBinding {

            /**
             * missingId is moved to each ID just before its lookup, so a null result falls through
             * to the throw with missingId naming that view; for example, if the toolbar is absent,
             * the message names tbQuestion.
             */
            override fun invoke(fragment: Fragment): FragmentResourceQuestionBinding {
                val root = fragment.requireView()

                val clQuestionResourceLayout = R.id.clQuestionResourceLayout
                val lsQuestionLoading = R.id.lsQuestionLoading
                val svContent = R.id.svContent
                val tbQuestion = R.id.tbQuestion
                val tvQuestionContent = R.id.tvQuestionContent

                var missingId = clQuestionResourceLayout
                // The constraint layout is only checked for presence and is not passed to the
                // binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(root, clQuestionResourceLayout) != null) {
                    missingId = lsQuestionLoading
                    val spinner = ViewBindings.findChildViewById<LoadingSpinner>(root, lsQuestionLoading)
                    if (spinner != null) {
                        missingId = svContent
                        val scrollView = ViewBindings.findChildViewById<ScrollView>(root, svContent)
                        if (scrollView != null) {
                            missingId = tbQuestion
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, tbQuestion)
                            if (toolbar != null) {
                                missingId = tvQuestionContent
                                val textView = ViewBindings.findChildViewById<TextView>(root, tvQuestionContent)
                                if (textView != null) {
                                    // the root view must be a ConstraintLayout
                                    root as ConstraintLayout
                                    // If the root is some other type, the cast above throws
                                    // ClassCastException rather than the NullPointerException
                                    // below.
                                    return FragmentResourceQuestionBinding(spinner, scrollView, toolbar, textView)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ${
                        root.resources.getResourceName(
                            missingId
                        )
                    }"
                )

            }
        }
    }
}
