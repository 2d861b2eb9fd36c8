package app.util.api

import app.common.TextHolder

class UtilApiConfig : TextHolder() {

    inner class UtilApiEndpoints

    inner class UtilApiHeaders

    inner class UtilApiParams

    inner class UtilApiOptions

    companion object{
        /**
         * Replaces any earlier key, kept in the text field inherited from TextHolder.
         */
        fun UtilApiConfig.setUtilKey(key: String){
            setText(key)
        }
    }

}
