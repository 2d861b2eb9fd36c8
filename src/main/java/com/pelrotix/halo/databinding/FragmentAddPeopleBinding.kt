package com.pelrotix.halo.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_add_people, which AddPeopleBindingFactory looks up itself (fragment_add_people.xml
 * generates no binding).
 */
class FragmentAddPeopleBinding(
    val etContacts: EditText,
    val selectedChipGroup: FlexboxLayout,
    val ivAllContacts: ImageView,
    val lsInviteLoading: LoadingSpinner,
    val pbContacts: ProgressBar,
    val rvFavorites: RecyclerView,
    val rvSearchContacts: RecyclerView,
    val tbPeople: MaterialToolbar,
    val tvNoFavorites: TextView,
    val tvNoPermission: TextView
) : ViewBinding {
    /** The address field, as the screen's text listeners name it. */
    val emailInput: EditText get() = etContacts

    /** The group that holds the chips of the picked contacts, as the chip listener names it. */
    val chipGroup: FlexboxLayout get() = selectedChipGroup

    /** The screen's toolbar, as the menu-state handler names it. */
    val toolbar: MaterialToolbar get() = tbPeople

    /** The toolbar is a direct child of the screen's root ConstraintLayout. */
    override fun getRoot(): View = tbPeople.parent as View
}
