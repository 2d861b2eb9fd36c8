package com.pelrotix.halo.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * The views of fragment_added_device that AddedDeviceFragment keeps: the continue button, the
 * device's thumbnail ([icon]), the toolbar, the message under the title and the title, which shows
 * the property the device was added to.
 */
class FragmentAddedDeviceBinding(
    val continueButton: MaterialButton,
    val thumbnail: ImageView,
    val toolbar: MaterialToolbar,
    val commentText: MaterialTextView,
    val titleText: MaterialTextView
) : ViewBinding {
    val icon get() = thumbnail
    val message get() = commentText
    val propertyName get() = titleText

    override fun getRoot(): View = continueButton.parent as View
}
