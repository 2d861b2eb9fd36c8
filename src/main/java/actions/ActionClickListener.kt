package actions

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.UtilitiesFragment
import finder.FinderType

/** The utilities screen's TV antenna tile: opens the finder looking for TV towers. */
class ActionClickListener(private val fragment: UtilitiesFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val finderType = if (kind == 1) FinderType.TOWERS else FinderType.SATELLITES
        fragment.lazyContent.value.navigate(
            R.id.action_utilitiesFragment_to_finderFragment, bundleOf("FINDER_TYPE" to finderType), null
        )
    }
}
