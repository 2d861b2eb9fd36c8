package app.device.ui

import com.pelrotix.halo.ui.views.RoundedSelectView

// The select view's accessor forms that the sensor screens call beside those of
// com.pelrotix.halo.ui.views.RoundedViewAccessors.

fun RoundedSelectView.setDefaultValue(value: String) { defaultValue = value }

fun RoundedSelectView.setOnClickListenerAction(action: (() -> Unit)?) { onClickListenerAction = action }
