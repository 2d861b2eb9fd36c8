/*
 * Builds the add-people screen's binding from a fragment's created view by checking each required
 * child in a fixed order and throwing on the first one that is missing. The lookups are nested
 * null checks, so id always holds the id being checked when the chain breaks, and the message
 * reports it by resource name. Three children (the contact row, the favorites heading and the To
 * label) are only checked for presence and are not passed on. The root is cast to ConstraintLayout
 * just before the binding is built.
 */
package com.pelrotix.halo.ui.people

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.databinding.FragmentAddPeopleBinding

class AddPeopleBindingFactory : (Fragment) -> FragmentAddPeopleBinding {
    override fun invoke(fragment: Fragment): FragmentAddPeopleBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this may only
        // be called after onCreateView has returned one.
        val view = fragment.requireView()
        // Id of the view that is looked up last, reported when it is missing
        var id = R.id.etContacts
        val etContacts = ViewBindings.findChildViewById<EditText>(view, R.id.etContacts)
        if (etContacts != null) {
            id = R.id.fblContacts
            val fblContacts = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.fblContacts)
            if (fblContacts != null) {
                id = R.id.ivAllContacts
                val ivAllContacts = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAllContacts)
                if (ivAllContacts != null) {
                    id = R.id.llContact
                    // Only presence is tested here and the row is not kept, yet a missing row
                    // still fails the whole bind.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llContact) != null) {
                        id = R.id.lsInviteLoading
                        val lsInviteLoading = ViewBindings.findChildViewById<LoadingSpinner>(view, R.id.lsInviteLoading)
                        if (lsInviteLoading != null) {
                            id = R.id.pbContacts
                            val pbContacts = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbContacts)
                            if (pbContacts != null) {
                                id = R.id.rvFavorites
                                val rvFavorites = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFavorites)
                                if (rvFavorites != null) {
                                    id = R.id.rvSearchContacts
                                    val rvSearchContacts =
                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSearchContacts)
                                    if (rvSearchContacts != null) {
                                        id = R.id.tbPeople
                                        val tbPeople = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbPeople)
                                        if (tbPeople != null) {
                                            id = R.id.tvFavorites
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvFavorites) != null) {
                                                id = R.id.tvNoFavorites
                                                val tvNoFavorites =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFavorites)
                                                if (tvNoFavorites != null) {
                                                    id = R.id.tvNoPermission
                                                    val tvNoPermission =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tvNoPermission)
                                                    if (tvNoPermission != null) {
                                                        id = R.id.tvTo
                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTo) != null) {
                                                            // The cast throws ClassCastException if the layout's
                                                            // root is not a ConstraintLayout, and its result is
                                                            // not stored.
                                                            view as ConstraintLayout
                                                            // The ten views are passed in lookup order, skipping
                                                            // the three presence-only checks, and this order
                                                            // must match the binding's constructor.
                                                            return FragmentAddPeopleBinding(
                                                                etContacts, fblContacts, ivAllContacts, lsInviteLoading,
                                                                pbContacts, rvFavorites, rvSearchContacts, tbPeople,
                                                                tvNoFavorites, tvNoPermission
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If every view up to rvFavorites exists but rvSearchContacts does not, id was set to
        // rvSearchContacts just before that lookup, so that name appears in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
