/*
 * Treats every toolbar menu click the same: it pops the back stack down to homeFragment, which
 * stays on top, and returns true only if anything was popped.
 */
package app.menu2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import androidx.navigation.Navigation

class HomeMenuItemListener(private val toolbar: MaterialToolbar) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return Navigation.findNavController(toolbar).popBackStack(R.id.homeFragment, false)
    }
}
