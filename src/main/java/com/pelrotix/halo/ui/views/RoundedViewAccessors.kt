/*
 * Getter and setter functions over the properties of RoundedInputView and RoundedSelectView; each
 * reads or assigns its property directly, with no checks or conversion.
 */
package com.pelrotix.halo.ui.views

// The accessor-method forms in which the device screens read and set the rounded views' properties.

fun RoundedInputView.getInputValue(): String = inputValue

fun RoundedInputView.setInputValue(value: String) {
    inputValue = value
}

fun RoundedInputView.setIconVisibility(visibility: Int) {
    iconVisibility = visibility
}

fun RoundedInputView.setIconDrawableResource(resId: Int) {
    iconDrawableResource = resId
}

/**
 * A null action is stored as given, like any other value.
 */
fun RoundedInputView.setInputTextChanged(action: (() -> Unit)?) {
    inputTextChanged = action
}

fun RoundedInputView.setIconClickAction(action: (() -> Unit)?) {
    iconClickAction = action
}

fun RoundedSelectView.getSelectedValue(): String = selectedValue

fun RoundedSelectView.setSelectedValue(value: String) {
    selectedValue = value
}

fun RoundedSelectView.setSelectValues(values: List<String>) {
    selectValues = values
}
