package app.util.api

import app.common.TextHolder

class UtilApiConfig : TextHolder() {

    /** The key the util API calls send, kept in the text field. */
    val utilKey: String get() = text

    fun getKey(): String = text

    inner class UtilApiEndpoints { val outer: UtilApiConfig get() = this@UtilApiConfig }

    inner class UtilApiHeaders { fun getParent(): UtilApiConfig = this@UtilApiConfig }

    inner class UtilApiParams { fun getParent(): UtilApiConfig = this@UtilApiConfig }

    inner class UtilApiOptions { val config: UtilApiConfig get() = this@UtilApiConfig }

    companion object{
        /**
         * Replaces any earlier key, kept in the text field inherited from TextHolder.
         */
        fun UtilApiConfig.setUtilKey(key: String){
            setText(key)
        }
    }

}
