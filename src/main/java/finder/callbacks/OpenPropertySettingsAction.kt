/*
 * Dialog button listener that opens property settings and passes the property id and the selected
 * name under PROPERTY_ID and PROPERTY_NAME.
 */
package finder.callbacks

import android.content.DialogInterface
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.finders.FinderFragment

class OpenPropertySettingsAction(
    private val fragment: FinderFragment
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        // Both values are read from the finder view model when the button is pressed.
        fragment.addressState.navigate(
            R.id.action_finderFragment_to_propertySettingsFragment,
            bundleOf(
                "PROPERTY_ID" to fragment.finderViewModel.propertyId,
                "PROPERTY_NAME" to fragment.finderViewModel.selectedPropertyName
            ),
            null
        )
    }
}
