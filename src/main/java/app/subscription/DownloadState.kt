/*
 * Holds whether a download is running and the file, if any.
 */
package app.subscription

import java.io.File

data class DownloadState(
        val isDownloading: Boolean = false,
        val file: File? = null)
