/*
 * Shows one member of a property and lets the user save that member's owner flag and optional
 * time-limited access. onViewCreated reads the property and member identifiers from the fragment
 * arguments, wires the toolbar to click handlers, registers four observers on the activity-scoped
 * view model's LiveData, and then starts a member lookup. saveMember reads the switches and the
 * startsAt and endsAt fields and sends them to the view model. Results come back only through the
 * observed LiveData.
 */
package com.pelrotix.halo.ui.property

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.domain.property.PropertyMembersViewModel
import app.model3.PropertyInvitation
import app.property.callbacks.BasePropertyMemberFragment
import app.property.callbacks.InvitationStateObserver
import app.property.callbacks.MemberListObserver
import app.property.callbacks.MemberStateObserver
import app.property.callbacks.ValidationResultObserver
import app.property.tasks.PropertyMemberLookup
import app.property.tasks.saveMembers
import app.ui.callbacks.MultiFragmentClickHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.callbacks.MenuItemClickListener
import androidx.navigation.fragment.NavHostFragment
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog as showAlertDialog
import org.joda.time.DateTime

class PropertyMemberFragment : BasePropertyMemberFragment(R.layout.fragment_property_member) {

    val viewBinding by viewBinding(FragmentPropertyMemberBinding::bind)

    val viewModel: PropertyMembersViewModel by activityViewModels()

    /**
     * A plain Lazy, not a delegate, so callers read navController.value; the controller is looked
     * up on first access.
     */
    val navController = lazy { NavHostFragment.findNavController(this) }

    lateinit var networkStatusListener: NetworkMonitor

    var propertyId = ""

    var propertyName = ""

    var memberId = ""

    var isOwner = false

    var isOriginating = false

    /**
     * Default access window is now until 24 hours later; it is sent only when the time-limit
     * switch is on.
     */
    var startsAt: DateTime = DateTime()

    var endsAt: DateTime = DateTime().plusDays(1)

    var isMemberLoaded = false

    var invitationStatus: PropertyInvitation? = null

    fun setLoadingVisibility(isVisible: Boolean) {
        // GONE, not INVISIBLE, so the loading view also takes no layout space when hidden.
        viewBinding.lsLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Hides the three owner-only sections together, so none is left showing alone.
     */
    fun hideOwnerSections() {
        with(viewBinding) {
            llOwnerPermissions.visibility = View.GONE
            llInvitationTime.visibility = View.GONE
            llInvitationTimePickers.visibility = View.GONE
        }
    }

    // The positive button runs the action and closes the dialog; the negative one only closes it.
    fun showConfirmDialog(title: String, message: String, positiveLabel: String, negativeLabel: String, action: () -> Any?) {
        showAlertDialog(title, message, positiveLabel, { dialog, _ ->
            action()
            dialog.dismiss()
        }, negativeLabel, { dialog, _ ->
            dialog.dismiss()
        }, dialogStyle = R.style.halo_warning_dialog_style)
    }

    companion object {
        /**
         * JvmStatic lets Java code call PropertyMemberFragment.setLoadingVisible directly on the
         * class.
         */
        @JvmStatic
        fun setLoadingVisible(fragment: PropertyMemberFragment, isVisible: Boolean) = fragment.setLoadingVisibility(isVisible)
    }

    /** The remove-member confirmation: the same dialog, its texts and action named by role. */
    fun showRemoveConfirmDialog(title: String, message: String, positiveText: String, negativeText: String, onPositiveClick: () -> Any?) =
        showConfirmDialog(title, message, positiveText, negativeText, onPositiveClick)

    /**
     * Saves the member's access from the screen: owner or not and, when access is time-limited,
     * its start and end. The result arrives through the view model's memberErrors and memberState.
     */
    fun saveMember(): Job {
        // Both switches are read here, before the coroutine starts, so the save uses their state
        // at the moment of the call.
        val timeLimited = viewBinding.invitationTimeSwitch.isChecked
        val owner = viewBinding.ownerSwitch.isChecked
        // Launched in the activity-scoped view model's scope, so the save is not cancelled when
        // this fragment's view is destroyed.
        return viewModel.viewModelScope.launch {
            // With time limiting off, both start and end are null; with it on, both are passed
            // together.
            viewModel.saveMembers(if (timeLimited) startsAt else null, if (timeLimited) endsAt else null, owner, memberId, propertyId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments may be absent; each field then keeps its fallback value.
        propertyId = arguments?.getString("PROPERTY_ID") ?: ""
        propertyName = arguments?.getString("PROPERTY_NAME") ?: ""
        memberId = arguments?.getString("MEMBER_ID") ?: ""
        isOwner = arguments?.getBoolean("IS_OWNER") ?: false
        isOriginating = arguments?.getBoolean("IS_ORIGINATING") ?: false

        with(viewBinding) {
            tbPropertyMember.setNavigationOnClickListener(MultiFragmentClickHandler(this@PropertyMemberFragment, 2))
            tbPropertyMember.setOnMenuItemClickListener(MenuItemClickListener(this@PropertyMemberFragment, 3))
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked when it is recreated.
        viewModel.memberUpdates.observe(viewLifecycleOwner, Observer(MemberListObserver(this)))
        viewModel.memberRemoval.observe(viewLifecycleOwner, Observer(InvitationStateObserver(this)))
        viewModel.memberErrors.observe(viewLifecycleOwner, Observer(MemberStateObserver(this)))
        viewModel.memberState.observe(viewLifecycleOwner, Observer(ValidationResultObserver(this)))

        // Runs after memberId is read from the arguments, so the lookup uses that value; it
        // executes on the view model's strings dispatcher.
        viewModel.viewModelScope.launch(viewModel.dispatchers.strings, block = PropertyMemberLookup(viewModel, memberId, null))
    }
}
