/*
 * On click, launches a PropertyMemberSaver task in the member view model's scope for the
 * invitation's user and the fragment's property.
 */
package app.property.callbacks

import androidx.lifecycle.viewModelScope
import android.view.View
import kotlinx.coroutines.launch
import app.model3.PropertyInvitation
import app.property.tasks.PropertyMemberSaver
import com.pelrotix.halo.ui.property.PropertyMemberFragment

class MemberInvitationClickListener(
    val invitation: PropertyInvitation,
    val fragment: PropertyMemberFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val model = fragment.viewModel
        val propertyId = fragment.propertyId
        // A missing email is passed as an empty string, while userId is passed as it is.
        val email = invitation.email ?: ""
        val memberId = invitation.userId
        model.viewModelScope.launch(model.dispatchers.strings, block = PropertyMemberSaver(model, propertyId, memberId, email, null))
    }
}
