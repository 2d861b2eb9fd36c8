// Stand-in for Google Places (com.google.android.libraries.places:places, not served): the autocomplete search field. A search selects the
// first place a run gave Places.places whose address holds the text typed; with none it answers the listener with an error status.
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
import com.google.android.libraries.places.api.Places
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

    /**
     * Only stored: the real widget limits its predictions to these countries, but this one ignores
     * them.
     */
    fun setCountries(vararg countries: String) { this.countries = countries.toList() }

    fun setPlaceFields(fields: List<Place.Field>) { placeFields = fields }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply {
            hint = this@AutocompleteSupportFragment.hint
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            isSingleLine = true
            setOnEditorActionListener { _, _, _ ->
                val place = Places.places.firstOrNull { it.formattedAddress?.contains(text.trim(), ignoreCase = true) == true }
                if (place != null) listener?.onPlaceSelected(place)
                else listener?.onError(Status(CommonStatusCodes.API_NOT_CONNECTED, "No place found"))
                true
            }
        }
}
