/*
 * Observes the member lookup and binds its result into PropertyMemberFragment. Every emission
 * updates the loading indicator, but only a SUCCESS carrying data goes on to store the member and
 * its access dates on the fragment, fill the owner and time-limit controls, and attach a listener
 * to each button. The fragment fields are written first because the date and time labels below
 * read startsAt and endsAt back from the fragment.
 */
package app.property.callbacks

import android.view.View
import app.model3.InvitationStatus2
import app.model3.PropertyInvitation
import app.util2.LoadState
import app.util2.Resource
import app.util2.showLeaveConfirmDialog
import com.pelrotix.halo.ui.property.PropertyMemberFragment

/**
 * Shows the member that PropertyMemberLookup found (memberUpdates): the owner switch, the time
 * limit and its dates, and the actions that apply to this member. Owners manage other members
 * (role, time limit, remove, cancel or resend a pending invitation); the signed-in user's own entry
 * offers leaving the RV. A failed lookup leaves the screen as it is.
 */
class MemberListObserver(
    private val fragment: PropertyMemberFragment,
) : (Resource<PropertyInvitation>?) -> Unit {
    override fun invoke(result: Resource<PropertyInvitation>?) {
        // This runs for null, ERROR and SUCCESS alike, so any status other than LOADING hides the
        // indicator.
        PropertyMemberFragment.setLoadingVisible(fragment, result?.status == LoadState.LOADING)
        if (result?.status != LoadState.SUCCESS) return
        // A SUCCESS with no data also stops here, and the controls keep whatever the previous
        // emission bound.
        val member = result.data ?: return
        fragment.invitationStatus = member
        // The signed-in user's own entry: after leaving, InvitationStateObserver goes home.
        fragment.isMemberLoaded = member.userId == fragment.viewModel.authStorage.getUserProfile().id
        // A missing bound keeps the fragment's current startsAt or endsAt, so the labels below
        // still show a date.
        member.enforcedAt?.let { fragment.startsAt = it }
        member.expiresAt?.let { fragment.endsAt = it }

        val binding = fragment.viewBinding
        // Either bound is enough. For example, enforcedAt set and expiresAt null still checks the
        // switch and shows the pickers.
        val timeLimited = member.enforcedAt != null || member.expiresAt != null
        // Resent invitations count as pending too, which swaps Remove for Cancel and Resend below.
        val pending = member.invitationStatusType == InvitationStatus2.INVITATION_PENDING ||
            member.invitationStatusType == InvitationStatus2.INVITATION_RESENT
        binding.ownerSwitch.isChecked = member.isOwner
        binding.ownerSwitch.setOnClickListener(OwnerEnableClickListener(binding, fragment))
        binding.invitationTimeSwitch.isChecked = timeLimited
        binding.llInvitationTimePickers.visibility = if (timeLimited) View.VISIBLE else View.GONE
        binding.invitationTimeSwitch.setOnCheckedChangeListener(SwitchCheckedListener(0, binding, fragment))
        binding.tvStartDate.text = fragment.startsAt.toString("MMM d, yyyy")
        binding.startTime.text = fragment.startsAt.toString("hh:mm a")
        binding.tvEndDate.text = fragment.endsAt.toString("MMM d, yyyy")
        binding.endTime.text = fragment.endsAt.toString("hh:mm a")
        binding.tvStartDate.setOnClickListener(PropertyMemberStartDateClick(binding, fragment))
        binding.tvEndDate.setOnClickListener(PropertyMemberEndDateClick(binding, fragment))
        binding.startTime.setOnClickListener(PropertyTimeOrPlanClick(0, fragment, binding))
        binding.endTime.setOnClickListener(PropertyTimeEndOrPlanClick(0, fragment, binding))

        // Managing needs an owner looking at someone else's entry. An owner on their own entry
        // gets only Leave.
        val manages = fragment.isOwner && !fragment.isMemberLoaded
        if (!manages) fragment.hideOwnerSections()
        // While managing, a pending member shows only Cancel and Resend, and any other status
        // shows only Remove.
        binding.btnRemoveMember.visibility = if (manages && !pending) View.VISIBLE else View.GONE
        // Listeners are attached whatever the visibility, so a hidden button still holds one bound
        // to this member.
        binding.btnRemoveMember.setOnClickListener(RemoveMemberClickListener(member, fragment))
        binding.btnCancelInvitation.visibility = if (manages && pending) View.VISIBLE else View.GONE
        binding.btnCancelInvitation.setOnClickListener(PropertyActionClickListener2(member, fragment, 0))
        binding.btnResendInvitation.visibility = if (manages && pending) View.VISIBLE else View.GONE
        binding.btnResendInvitation.setOnClickListener(MemberInvitationClickListener(member, fragment))
        binding.btnLeaveProperty.visibility = if (fragment.isMemberLoaded) View.VISIBLE else View.GONE
        // The click only opens the leave dialog with the RV's name. LeaveInvitationConfirmLambda
        // is handed to the dialog and is not run here.
        binding.btnLeaveProperty.setOnClickListener {
            fragment.showLeaveConfirmDialog(fragment.propertyName, LeaveInvitationConfirmLambda(fragment))
        }
    }
}
