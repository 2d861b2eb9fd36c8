package app.util.api

import app.common.TextHolder

class UtilApiConfig : TextHolder() {

    /** The key the util API calls send, kept in the text field. */
    val utilKey: String get() = text

    fun getKey(): String = text

    /** The key set so far, which a new key starts from. */
    val basePath: String get() = text

    inner class UtilApiEndpoints { val outer: UtilApiConfig get() = this@UtilApiConfig }

    inner class UtilApiHeaders { fun getParent(): UtilApiConfig = this@UtilApiConfig }

    inner class UtilApiParams { fun getParent(): UtilApiConfig = this@UtilApiConfig }

    inner class UtilApiOptions { val config: UtilApiConfig get() = this@UtilApiConfig }

    /** The include list (the relations to send with the data-dictionary requests), kept in the text field. */
    var include: String
        get() = text
        set(value) = setText(value)

    /** The include list, under the name the API test screen edits it by. */
    var fields: String
        get() = include
        set(value) { include = value }

    // The data-dictionary requests, each sending this configuration's include list.
    inner class Items { val config: UtilApiConfig get() = this@UtilApiConfig }

    inner class Subcategories { val config: UtilApiConfig get() = this@UtilApiConfig }

    inner class Categories { val config: UtilApiConfig get() = this@UtilApiConfig }

    companion object{
        /** Replaces the include list of [config]. */
        @JvmStatic
        fun setInclude(config: UtilApiConfig, include: String) {
            config.include = include
        }

        /**
         * Replaces any earlier key, kept in the text field inherited from TextHolder.
         */
        fun UtilApiConfig.setUtilKey(key: String){
            setText(key)
        }
    }

}
