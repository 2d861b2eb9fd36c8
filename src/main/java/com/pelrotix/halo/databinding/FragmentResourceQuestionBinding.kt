/*
 * Holds the views of one resource question page: its toolbar, the scrolling answer text and a
 * loading spinner.
 */
package com.pelrotix.halo.databinding

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/** The views of fragment_resource_question, which ResourcesQuestionFragment looks up itself. */
class FragmentResourceQuestionBinding(
    val lsQuestionLoading: LoadingSpinner,
    val svContent: ScrollView,
    val tbQuestion: MaterialToolbar,
    val tvQuestionContent: TextView
) : ViewBinding {
    /**
     * Uses View.rootView, the toolbar's topmost ancestor: once attached, that lies above this
     * layout, and while detached it is the layout's top view.
     */
    override fun getRoot(): View = tbQuestion.rootView
}
