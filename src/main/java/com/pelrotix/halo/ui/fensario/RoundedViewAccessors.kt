package com.pelrotix.halo.ui.fensario

import com.pelrotix.halo.ui.views.RoundedInputView
import com.pelrotix.halo.ui.views.RoundedSelectView

// The Fensario screens set the rounded views' properties through these accessor-method forms.

fun RoundedInputView.setInputValue(value: String) {
    inputValue = value
}

fun RoundedInputView.setIconVisibility(visibility: Int) {
    iconVisibility = visibility
}

fun RoundedInputView.setInputTextChanged(action: (() -> Unit)?) {
    inputTextChanged = action
}

fun RoundedInputView.setIconClickAction(action: (() -> Unit)?) {
    iconClickAction = action
}

fun RoundedSelectView.setSelectedValue(value: String) {
    selectedValue = value
}

fun RoundedSelectView.setOnClickListenerAction(action: (() -> Unit)?) {
    onClickListenerAction = action
}
