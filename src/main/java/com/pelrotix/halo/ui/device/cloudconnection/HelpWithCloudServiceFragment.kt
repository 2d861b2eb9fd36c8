/*
 * Shows a help screen for the cloud service, with a toolbar and a support footer. When the view is
 * created, it gives the toolbar's navigation button a CloudHelpDismissClickListener and the
 * footer's contact text a HelpNavClickListener, each built from this fragment and 0. A private
 * binder finds the footer and the toolbar and checks that four help TextViews exist, throwing on
 * the first one missing. The binding property is a getter, so each read runs the binder again.
 */
package com.pelrotix.halo.ui.device.cloudconnection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.ContactSupportBinding
import app.ui.binding.SupportFooterBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import halo.ui.clicks.CloudHelpDismissClickListener
import halo.ui.clicks.HelpNavClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import androidx.viewbinding.ViewBindings

class HelpWithCloudServiceFragment: Fragment(R.layout.fragment_help_with_cloud_service) {
    /**
     * Each of the two reads in onViewCreated binds again, so the footer binding that gets the
     * contact listener comes from the second call.
     */
    private val viewBinding get() = HelpWithCloudServiceViewBinder(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.helpToolbar.setNavigationOnClickListener(CloudHelpDismissClickListener(this, 0))
        // contactSupportText is reached through the footer's own binding, not through the root
        // view.
        viewBinding.supportFooter.contactSupportText.setOnClickListener(HelpNavClickListener(this, 0))
    }

    /**
     * Stateless object, used as a function from fragment to binding.
     */
    private object HelpWithCloudServiceViewBinder : (Fragment) -> SupportFooterBinding {
        override fun invoke(fragment: Fragment): SupportFooterBinding {
            val view = fragment.requireView()
            val id = R.id.lSupportFooter
            // The footer is checked first, as a plain View, and is then handed to
            // ContactSupportBinding.bind, so a missing footer is reported before any other view.
            val footer = ViewBindings.findChildViewById<View>(view, id)
            if (footer != null) {
                // The footer is bound before the other checks run, so this work is discarded if a
                // later view is missing.
                val contactSupportBinding = ContactSupportBinding.bind(footer)
                val id = R.id.tbHelpWithCloud
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                if (toolbar != null) {
                    val id = R.id.tvHelpWith1
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        val id = R.id.tvHelpWith2
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            val id = R.id.tvHelpWith3
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                val id = R.id.tvHelpWith4
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    // The layout root must be a ConstraintLayout
                                    val view = view as ConstraintLayout
                                    // The result carries the footer's binding and the toolbar; the
                                    // four TextViews are only checked for presence. The cast above
                                    // throws ClassCastException if the root is not a
                                    // ConstraintLayout.
                                    return SupportFooterBinding(
                                        contactSupportBinding,
                                        toolbar
                                    )
                                }
                                else {
                                    // Each else reports the id shadowed in its own block, which is
                                    // the ID its if just failed to find.
                                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                                }
                            }
                            else {
                                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                            }
                        }
                        else {
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                        }
                    }
                    else {
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                    }
                }
                else {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                }
            }
            else {
                // Only the footer's id is in scope here, so this branch names the footer.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }
}
