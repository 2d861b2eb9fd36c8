package helpers

import android.widget.Toast
import androidx.fragment.app.Fragment

/** A toast of the string [resourceId] formatted with [args], shown long when [duration] is 1. */
fun showResourceToast(fragment: Fragment, resourceId: Int, args: Array<Any>, duration: Int) {
    val message = fragment.getString(resourceId, *args)
    Toast.makeText(fragment.requireContext(), message, if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
