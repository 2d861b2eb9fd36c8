package app.fragments

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

object TempHumidityComposables {
    /**
     * These icons carry no content description, so accessibility services treat them as
     * decorative.
     */
    val defaultTextComposable: @Composable () -> Unit = {
        Icon(
            imageVector = r1.c_2.a(),
            contentDescription = null,
        )
    }

    /**
     * Same form, but tinted white.
     */
    val whiteTextComposable: @Composable () -> Unit = {
        Icon(
            imageVector = r1.i_2.a(),
            contentDescription = null,
            tint = colorResource(R.color.white),
        )
    }
}
