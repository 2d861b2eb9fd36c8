package com.pelrotix.halo.ui.utilities.cyrilio.log

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel

/**
 * One entry of the finder log on [fragment]'s list: the kind of event, then its text with each
 * field on its own line (a field starts after a comma or between "][").
 */
@Composable
fun BTFinderLogItems(event: Pair<BTFinderViewModel.EventType, String>, fragment: BTFinderLogFragment) {
    val fields = Regex(",(?=\\p{Alnum})|(?<=\\])(?=\\[)").split(event.second)
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        Text(
            text = event.first.name,
            color = colorResource(R.color.brand_primary),
            fontSize = 10.sp,
            fontFamily = HaloTypography.mediumFontFamily()
        )
        Text(
            text = fields.joinToString("\n"),
            color = colorResource(R.color.primaryB_87),
            fontSize = 12.sp,
            fontFamily = HaloTypography.regularFontFamily()
        )
    }
    Divider()
}
