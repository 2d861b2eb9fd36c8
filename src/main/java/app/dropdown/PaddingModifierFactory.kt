package app.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

// Full-width, horizontally inset, clipped to the medium theme shape and tinted background.
internal val paddingModifierFactory: (@Composable Modifier.() -> Modifier) = {
  this
    .fillMaxWidth()
    .padding(start = 16.dp, end = 16.dp)
    .clip(MaterialTheme.shapes.medium)
    .background(colorResource(id = R.color.primary_12))
}
