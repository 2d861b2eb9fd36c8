package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

// Resolves a color resource during composition, as the packed value of its Color.
@Composable
fun composeLong(resId: Int): Long = colorResource(resId).value.toLong()
