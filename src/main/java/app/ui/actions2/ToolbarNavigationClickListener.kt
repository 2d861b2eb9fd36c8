package app.ui.actions2

import android.view.View
import androidx.navigation.Navigation
import com.google.android.material.appbar.MaterialToolbar

/**
 * The toolbar's navigation icon on the single-bank controller screen: goes back up.
 */
class ToolbarNavigationClickListener(
    private val toolbar: MaterialToolbar,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        Navigation.findNavController(toolbar).navigateUp()
    }
}
