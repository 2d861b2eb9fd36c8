// Stand-in for the Mapbox Search SDK (com.mapbox.search:mapbox-search-android, not served): the error view with a retry action.
package com.mapbox.search.ui.view.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MapboxSdkUiErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var onRetryClickListener: (() -> Unit)? = null
}
