/*
 * Groups the two shield forms, legacy and designed, under one closed type. Each subclass keeps
 * nullable private fields set to null, compares them field by field in equals and lists them in
 * toString.
 */
package shield

/**
 * A marker for wrapping different forms of shields.
 */
sealed class RouteShield {
    /**
     * Mapbox legacy shield.
     */
    class MapboxLegacyShield : RouteShield() {
        private val url: String? = null
        private val byteArray: ByteArray? = null
        private val initialUrl: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes means a legacy shield never equals a designed one.
            if (javaClass != other?.javaClass) return false

            other as MapboxLegacyShield

            if (url != other.url) return false
            // contentEquals compares the array bytes, not references, and treats two null arrays
            // as equal.
            if (!byteArray.contentEquals(other.byteArray)) return false
            if (initialUrl != other.initialUrl) return false

            return true
        }

        // The shield fields are never populated, so hashing is unsupported.
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String {
            // contentToString lists the bytes, for example [1, 2], or prints null when the array
            // is null.
            return "MapboxLegacyShield(url='$url', byteArray=${byteArray.contentToString()}, initialUrl=$initialUrl)"
        }
    }

    /**
     * Mapbox designed shield.
     */
    class MapboxDesignedShield : RouteShield() {
        private val url: String? = null
        private val byteArray: ByteArray? = null
        private val mapboxShield: Any? = null
        private val shieldSprite: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This is the same class check as in the legacy shield, so the cast below cannot fail.
            if (javaClass != other?.javaClass) return false

            other as MapboxDesignedShield

            if (url != other.url) return false
            if (!byteArray.contentEquals(other.byteArray)) return false
            // mapboxShield has type Any?, so this uses that object's own equals.
            if (mapboxShield != other.mapboxShield) return false
            if (shieldSprite != other.shieldSprite) return false

            return true
        }

        // The shield fields are never populated, so hashing is unsupported.
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String {
            return "MapboxDesignedShield(url='$url', byteArray=${byteArray.contentToString()}, mapboxShield=$mapboxShield, shieldSprite=$shieldSprite)"
        }
    }
}
