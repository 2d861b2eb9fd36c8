package app.remote

import app.common.TextHolder

/**
 * Each append adds a name plus a comma, so calling appendType then appendSpaces adds
 * "type,spaces,"; repeats duplicate entries.
 */
class PathQuery : TextHolder() {

    fun appendRegistrations() {
        text += "registrations,"
    }

    fun appendSpaces() {
        text += "spaces,"
    }

    fun appendType() {
        text += "type,"
    }

    inner class QueryScope

    /**
     * Inner class, so these appends write into the enclosing query's text.
     */
    inner class PathSegments {
        fun appendConnectivityModes() {
            text += "variant.device.connectivityModes,"
        }

        fun appendDeviceFamily() {
            text += "variant.device.family,"
        }

        fun appendDeviceManufacturer() {
            text += "variant.device.manufacturer,"
        }

        fun appendDeviceType() {
            text += "variant.device.type,"
        }

        fun appendChildren() {
            text += "children,"
        }

        fun appendChildrenVariantDeviceType() {
            text += "children.variant.device.type,"
        }

        fun appendParent() {
            text += "parent,"
        }

        fun appendSpaces() {
            text += "spaces,"
        }
    }
}
