package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment

/** Cancel on the screen that [kind] names (0: the ConnecT's add-network form): leaves it without saving. */
class FragmentActionClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as ConnectAddNetworkFragment).lazyHelper.navigateUp()
        }
    }
}
