package app.auth

import androidx.compose.foundation.lazy.LazyListState
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel

suspend fun scrollToFlag(state: PhoneInputViewModel.PhoneInputState, countries: List<Country>, listState: LazyListState) {
	// With no selected country, or one missing from countries, the list stays put.
	val selected = state.country ?: return
	val idx = countries.indexOf(selected)
	// keep three rows above the selected country in view
	if (idx != -1) listState.scrollToItem((idx - 3).coerceAtLeast(0))
}
