/*
 * Shows an error toast on the details fragment for a Resource in the ERROR state and ignores all
 * other states; a null message shows as "null".
 */
package app.norlator

import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.notification.NorlaTorDetailsFragment

class NorlaTorErrorHandler(private val fragment: NorlaTorDetailsFragment) : Function1<Resource<*>, Unit> {
	
	override fun invoke(resource: Resource<*>) {
		when (resource.status) {
			LoadState.ERROR -> {
				val message = resource.message.toString()
				FragmentDialogs.showErrorToast(fragment, message)
			}
			else -> {}
		}
	}

}
