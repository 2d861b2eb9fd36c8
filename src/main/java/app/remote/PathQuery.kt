/*
 * Builds a comma-separated list of field paths in the inherited text. Each append adds one name
 * and a trailing comma, so the output follows call order: appendRegistrations then appendType
 * gives "registrations,type,". The inner classes read and extend that same text, so all views
 * share one buffer.
 */
package app.remote

import app.common.TextHolder

class PathQuery : TextHolder() {

    val value: String get() = text

    /** The query's text, which callers may also extend by hand. */
    var path: String
        get() = text
        set(value) = setText(value)

    fun appendRegistrations() {
        setText(text + "registrations,")
    }

    fun appendSpaces() {
        setText(text + "spaces,")
    }

    fun appendType() {
        setText(text + "type,")
    }

    /**
     * A read-only view of the outer query's text.
     */
    inner class QueryScope {
        val value: String get() = text
    }

    /**
     * Adds nested device and hierarchy paths to the outer query's own text, not to a separate one.
     */
    inner class PathSegments {
        val value: String get() = text

        fun appendConnectivityModes() {
            setText(text + "variant.device.connectivityModes,")
        }

        fun appendDeviceFamily() {
            setText(text + "variant.device.family,")
        }

        fun appendDeviceManufacturer() {
            setText(text + "variant.device.manufacturer,")
        }

        fun appendDeviceType() {
            setText(text + "variant.device.type,")
        }

        fun appendChildren() {
            setText(text + "children,")
        }

        fun appendChildrenVariantDeviceType() {
            setText(text + "children.variant.device.type,")
        }

        fun appendParent() {
            setText(text + "parent,")
        }

        fun appendSpaces() {
            setText(text + "spaces,")
        }
    }
}
