// Stand-in for Google Places (com.google.android.libraries.places:places, not served): the autocomplete search field. Without the Places service
// it has no suggestions: a search answers the listener with an error status.
package com.google.android.libraries.places.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class AutocompleteSupportFragment : Fragment() {
    private var hint: CharSequence? = null
    private var countries: List<String> = emptyList()
    private var placeFields: List<Place.Field> = emptyList()
    private var listener: PlaceSelectionListener? = null

    fun setHint(hint: CharSequence?) {
        this.hint = hint
        (view as? EditText)?.hint = hint
    }

    fun setCountries(vararg countries: String) { this.countries = countries.toList() }

    fun setPlaceFields(fields: List<Place.Field>) { placeFields = fields }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply {
            hint = this@AutocompleteSupportFragment.hint
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            isSingleLine = true
            setOnEditorActionListener { _, _, _ ->
                listener?.onError(Status(CommonStatusCodes.API_NOT_CONNECTED, "Place search is not available"))
                true
            }
        }
}
