/*
 * Toolbar menu handler for two fragments, chosen by menuId: 0 means a PropertySpaceCreateFragment,
 * and any other value means a GooglePlacesSearchFragment, with fragment cast to match. The
 * returned Boolean tells the toolbar whether the click was consumed.
 */
package app.property.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.property.tasks.LoadSpaceCoroutine
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment
import com.pelrotix.halo.ui.utilities.valbeno.GooglePlacesSearchFragment
import kotlinx.coroutines.launch

class ToolbarMenuClickListener(
  val fragment: Fragment,
  val menuId: Int,
): Toolbar.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when(menuId) {
      0 -> { // PropertySpaceCreateFragment
        (fragment as PropertySpaceCreateFragment).apply {
          if (item.itemId == R.id.property_space_apply) {
            // The new name is read from the input field at click time and passed to
            // LoadSpaceCoroutine with the property ID.
            val newName = viewBinding.rivPropertySpaceName.inputValue
            val model = propertyViewModel
            model.viewModelScope.launch(
                model.dispatchers.strings,
                block = LoadSpaceCoroutine(model, propertyId, newName, null)
            )
            return true
          }
        }
        // Every other item on the create screen is reported as not handled.
        return false
      }

      else -> { // GooglePlacesSearchFragment
        (fragment as GooglePlacesSearchFragment).apply {
          if (item.itemId == R.id.returnToDashboard) {
            navController.popBackStack(R.id.homeFragment, false)
            // This pops back to homeFragment while keeping it on the stack, because inclusive is
            // false; this item returns false, while every other item on this screen returns true.
            return false
          }
        }
        return true
      }
    }
  }
}
