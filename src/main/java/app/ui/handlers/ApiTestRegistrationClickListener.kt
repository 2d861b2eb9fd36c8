/*
 * Routes a click by action. Action 0 starts a background deleteByFlag on the ApiTestFragment view
 * model. Action 1 passes the view holder's absolute adapter position to onPositionClick, and any
 * other value asks AlbevoHomeFragment to confirm device removal.
 */
package app.ui.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.list.DeviceTileAdapter
import app.space.api.DefaultSettings

class ApiTestRegistrationClickListener(val target: Any, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {

			0 -> (target as ApiTestFragment).run {
				val model = viewModel
				val settings = DefaultSettings()
				// Each appended part ends in a comma, so after both appends the include string
				// ends with "property,registrations,".
				settings.include = settings.include + "property,"
				settings.include = settings.include + "registrations,"
				model.viewModelScope.launch(Dispatchers.IO) {
					model.deleteByFlag(settings, false)
				}
			}

			1 -> (target as DeviceTileAdapter.DeviceTileViewHolder).run {
				// absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
				// bound to an item.
				onPositionClick(absoluteAdapterPosition)
			}

			else -> (target as AlbevoHomeFragment).run {
				confirmDeviceRemoval()
			}
		}
	}
}
