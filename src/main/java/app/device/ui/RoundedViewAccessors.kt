package app.device.ui

import com.pelrotix.halo.ui.views.RoundedInputView
import com.pelrotix.halo.ui.views.RoundedSelectView

// The sensor screens call the rounded input and select views through Java-style accessors; these
// hand each call to the Kotlin property it names.

fun RoundedInputView.setInputValue(value: String) { inputValue = value }

fun RoundedInputView.getInputValue(): String = inputValue

fun RoundedInputView.setIconDrawableResource(resource: Int?) { iconDrawableResource = resource }

fun RoundedInputView.setIconVisibility(visibility: Int) { iconVisibility = visibility }

fun RoundedInputView.setIconClickAction(action: (() -> Unit)?) { iconClickAction = action }

fun RoundedInputView.setInputTextChanged(action: (() -> Unit)?) { inputTextChanged = action }

fun RoundedSelectView.setSelectValues(values: List<String>) { selectValues = values }

fun RoundedSelectView.setSelectedValue(value: String) { selectedValue = value }

fun RoundedSelectView.setDefaultValue(value: String) { defaultValue = value }

fun RoundedSelectView.setOnClickListenerAction(action: (() -> Unit)?) { onClickListenerAction = action }
