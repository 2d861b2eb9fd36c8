/*
 * Dialog confirm handler that launches RefreshSpaceCoroutine in the view model's scope for the
 * fragment's property and space IDs.
 */
package app.property.callbacks

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.property.tasks.RefreshSpaceCoroutine
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import kotlinx.coroutines.launch

class RemoveSpaceConfirmLambda(val fragment: PropertySpaceSettingsFragment) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(p1: DialogInterface, p2: Int) {
    // The view model and both IDs are read when the button is pressed, not when the lambda is
    // built.
    val model = fragment.propertySpaceViewModel
    val propertyId = fragment.propertyId
    val propertySpaceId = fragment.propertySpaceId
    // Launching in viewModelScope ties the work to the view model rather than the fragment, and
    // dispatchers.strings supplies the coroutine context.
    model.viewModelScope.launch(
        model.dispatchers.strings,
        block = RefreshSpaceCoroutine(model, propertyId, propertySpaceId, null)
    )
  }
}
