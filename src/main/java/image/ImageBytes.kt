package image

import java.io.File

/** Reads an image file whole, as the avatar sources take it. */
object ImageBytes {
    fun fromFile(file: File): ByteArray = file.readBytes()
}
