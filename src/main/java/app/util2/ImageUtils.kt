package app.util2

import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.util.Base64
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import avatar.AvatarDrawable
import com.caverock.androidsvg.SVG
import logging.Logger2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

object ImageUtils {

    /**
     * Builds a round drawable showing the upper-case initials of the first and last word of [nameValue].
     */
    fun createInitialsAvatar(
        @ColorInt initialsTextColor: Int,
        @ColorInt initialsBackgroundColor: Int,
        nameValue: String
    ): AvatarDrawable {
        // Splitting on single spaces leaves empty pieces for repeated spaces, and filtering them
        // keeps blanks from becoming initials. Example: "blue  sky lane" gives "BL" and "blue"
        // gives "B". A blank name leaves the initials list empty.
        val names = nameValue.split(" ").filter { it.isNotEmpty() }
        val initials = when (names.size) {
            1 -> listOf(
                names.first()
            )

            else -> listOf(
                names.firstOrNull(),
                names.lastOrNull()
            )
        }.filterNotNull().map {
            // first() cannot throw here, since empty pieces were filtered out above.
            it.first().uppercaseChar().toString()
        }.joinNonEmpty("")

        val drawable = AvatarDrawable.Builder()
            .withTextColor(initialsTextColor)
            .withShape(OvalShape())
            .withBackgroundColor(initialsBackgroundColor)
            .withText(initials)
            .build()


        return drawable
    }

    /**
     * Takes a base64 string and converts it to the corresponding byte[]
     *
     * @param imageString Base 64 string to be converted to byte[]
     *
     * @return Returns byte[] if the conversation was successful, null otherwise
     */
    fun decodeBase64(imageString: String): ByteArray? {
        // Base64.decode throws IllegalArgumentException on malformed input; the failure is logged
        // and null is returned.
        val byteArr: ByteArray? = try {
            // Base64 string to byte[]
            Base64.decode(imageString, Base64.DEFAULT)
        } catch (e: Exception) {
            Logger2.logger.warn("Error with converting base64 image, error=${e.stackTraceToString()}")
            null
        }
        return byteArr
    }

    /**
     * Takes a base64 String, decodes it, and creates a PictureDrawable from the SVG data. Can then be assigned to an ImageView for rendering.
     * @param imageString: Base 64 String that represents the SVG image.
     *
     * @return Returns PictureDrawable if the conversation was successful, null otherwise
     */
    fun decodeSvgBase64(imageString: String): PictureDrawable? {
        val pictureDrawable: PictureDrawable? = try {
            // Any failure from decoding or SVG parsing ends in the catch and returns null.
            val byteArr = Base64.decode(imageString, Base64.DEFAULT)
            val decodedString = String(byteArr)
            val inputStream: InputStream = ByteArrayInputStream(decodedString.toByteArray())
            val picture = SVG.getFromInputStream(inputStream).renderToPicture()
            PictureDrawable(picture)
        } catch (e: Exception) {
            Logger2.logger.warn("Error with converting base64 image, error=${e.stackTraceToString()}")
            null
        }
        return pictureDrawable
    }

    /**
     * Decodes a base64 string and decompresses the GZIP data it holds.
     *
     * @return the decompressed bytes, or null if decoding failed
     */
    fun decodeGzipBase64(imageString: String): ByteArray? {
        return try {
            val compressed = Base64.decode(imageString, Base64.DEFAULT)
            // Input that is not GZIP data throws ZipException here while the header is read, and
            // the catch below turns it into null.
            GZIPInputStream(ByteArrayInputStream(compressed)).use { inputStream ->
                // available() on a GZIPInputStream is only 0 or 1, so the starting capacity is
                // DEFAULT_BUFFER_SIZE (8192 bytes). The output stream grows as copyTo writes.
                val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, inputStream.available()))
                inputStream.copyTo(outputStream)
                outputStream.toByteArray()
            }
        } catch (e: Exception) {
            Logger2.logger.warn("Error with converting base64 image, error=${e.stackTraceToString()}")
            null
        }
    }

    /**
     * One set of names mapped to both BlendMode and PorterDuff.Mode, so callers can pick by API
     * level. Both when blocks are exhaustive, so a new constant needs a case in each.
     */
    enum class BlendModeType {

        /**
         * BlendMode equivalent to PorterDuff.Mode.CLEAR
         */
        CLEAR,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.SRC
         */
        SRC,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.DST
         */
        DST,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.SRC_OVER
         */
        SRC_OVER,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.DST_OVER
         */
        DST_OVER,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.SRC_IN
         */
        SRC_IN,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.DST_IN
         */
        DST_IN,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.SRC_OUT
         */
        SRC_OUT,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.DST_OUT
         */
        DST_OUT,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.SRC_ATOP
         */
        SRC_ATOP,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.DST_ATOP
         */
        DST_ATOP,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.XOR
         */
        XOR,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.DARKEN
         */
        DARKEN,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.LIGHTEN
         */
        LIGHTEN,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.MULTIPLY
         */
        MULTIPLY,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.SCREEN
         */
        SCREEN,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.ADD
         */
        ADD,

        /**
         * [BlendMode] equivalent to PorterDuff.Mode.OVERLAY
         */
        OVERLAY;

        /**
         * BlendMode exists only from API 29 (Q); on older levels use getPorterDuffMode.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun getBlendMode(): BlendMode {
            return when (this) {
                CLEAR -> BlendMode.CLEAR

                SRC -> BlendMode.SRC

                DST -> BlendMode.DST

                SRC_OVER -> BlendMode.SRC_OVER

                DST_OVER -> BlendMode.DST_OVER

                SRC_IN -> BlendMode.SRC_IN

                DST_IN -> BlendMode.DST_IN

                SRC_OUT -> BlendMode.SRC_OUT

                DST_OUT -> BlendMode.DST_OUT

                SRC_ATOP -> BlendMode.SRC_ATOP

                DST_ATOP -> BlendMode.DST_ATOP

                XOR -> BlendMode.XOR

                DARKEN -> BlendMode.DARKEN

                LIGHTEN -> BlendMode.LIGHTEN

                MULTIPLY -> BlendMode.MULTIPLY

                SCREEN -> BlendMode.SCREEN

                // BlendMode has no ADD, so PLUS is used as its counterpart.
                ADD -> BlendMode.PLUS

                OVERLAY -> BlendMode.OVERLAY
            }
        }

        /**
         * PorterDuff.Mode is available at every API level the app runs on.
         */
        fun getPorterDuffMode(): PorterDuff.Mode {
            return when (this) {
                CLEAR -> PorterDuff.Mode.CLEAR

                SRC -> PorterDuff.Mode.SRC

                DST -> PorterDuff.Mode.DST

                SRC_OVER -> PorterDuff.Mode.SRC_OVER

                DST_OVER -> PorterDuff.Mode.DST_OVER

                SRC_IN -> PorterDuff.Mode.SRC_IN

                DST_IN -> PorterDuff.Mode.DST_IN

                SRC_OUT -> PorterDuff.Mode.SRC_OUT

                DST_OUT -> PorterDuff.Mode.DST_OUT

                SRC_ATOP -> PorterDuff.Mode.SRC_ATOP

                DST_ATOP -> PorterDuff.Mode.DST_ATOP

                XOR -> PorterDuff.Mode.XOR

                DARKEN -> PorterDuff.Mode.DARKEN

                LIGHTEN -> PorterDuff.Mode.LIGHTEN

                MULTIPLY -> PorterDuff.Mode.MULTIPLY

                SCREEN -> PorterDuff.Mode.SCREEN

                ADD -> PorterDuff.Mode.ADD

                OVERLAY -> PorterDuff.Mode.OVERLAY
            }
        }
    }
}
