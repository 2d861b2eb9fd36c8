/*
 * Holds two reusable icon composables, neither with a content description: a back arrow with the
 * default tint and a close icon tinted with the app's white color resource.
 */
package app.fragments

import androidx.compose.material.Icon
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

object TempHumidityComposables {
    val defaultTextComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
        )
    }

    /**
     * colorResource resolves the white tint at composition time from the current resources.
     */
    val whiteTextComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = colorResource(R.color.white),
        )
    }
}
