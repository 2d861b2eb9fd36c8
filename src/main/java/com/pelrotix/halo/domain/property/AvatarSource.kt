/*
 * Describes where an avatar image comes from: a byte array, a local file, or no image with a short
 * abbreviation. Because the interface is sealed, a when over it needs no else branch.
 */
package com.pelrotix.halo.domain.property

import java.io.File

sealed interface AvatarSource {
    class RemoteAvatarSource(val byteArray: ByteArray) : AvatarSource {
        /**
         * Compares and hashes the array by content, so two instances holding equal bytes are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemoteAvatarSource) return false
            return byteArray.contentEquals(other.byteArray)
        }

        override fun hashCode(): Int {
            return byteArray.contentHashCode()
        }

        override fun toString(): String {
            return "Remote(byteArray=${byteArray.contentToString()})"
        }
    }

    data class NotSetAvatarSource(val abbr: String = "RV") : AvatarSource {
        override fun toString(): String {
            return "NotSet(abbr=$abbr)"
        }
    }

    data class LocalAvatarSource(val file: File) : AvatarSource {
        override fun toString(): String {
            return "Local(file=$file)"
        }
    }
}
