/*
 * When the closed flag is true, shows a short toast from a string resource and navigates up from
 * the web demo fragment. A false flag does nothing.
 */
package devtools

import android.widget.Toast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.devtools.WebDemoFragment
import androidx.navigation.fragment.findNavController

class WebClosedCallback(private val webFragment: WebDemoFragment) : ((Boolean) -> Unit) {
    
    override fun invoke(closed: Boolean) {
        if (closed) {
            Toast.makeText(webFragment.context, R.string.dev_tools_web_interface_closed, Toast.LENGTH_SHORT).show()
            webFragment.findNavController().navigateUp()
        }
    }
}
