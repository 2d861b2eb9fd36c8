/*
 * Holds one shared composable lambda that passes the btf_search_dot string resource to b.
 */
package app.menu2

import androidx.compose.runtime.Composable
import com.pelrotix.halo.R
import ui.components.b
import res.StringResources

object LogComposables {

    val logComposable: @Composable () -> Unit = {
        b(StringResources.getString(R.string.btf_search_dot))
    }
}
