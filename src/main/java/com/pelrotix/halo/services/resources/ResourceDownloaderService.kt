/*
 * A foreground Android service downloads one resource per start command through the system
 * DownloadManager and reports progress over in-process broadcasts. onCreate promotes the service
 * to the foreground. onStartCommand checks the intent's extras and the target path, and skips the
 * download if a readable copy already exists in the app's external Downloads folder. Otherwise it
 * hands off to enqueueDownload, which polls the download's row until it succeeds, fails or
 * disappears. Every outcome is sent through StatusBroadcaster and then stopDownloadService is
 * called, while a coroutine scope on Dispatchers.IO, cancelled in onDestroy, carries the work.
 */
package com.pelrotix.halo.services.resources

import android.app.DownloadManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.stackTraceToString
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * The delegated scope creates its own Job, unrelated to the service lifecycle, so onDestroy has to
 * cancel coroutineContext to end coroutines still running.
 */
class ResourceDownloaderService : Service(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    object StatusBroadcaster {
        fun broadcastStatus(
            context: ResourceDownloaderService,
            action: String,
            resourceId: String,
            message: String? = null,
            file: File? = null,
            downloadInfo: Bundle? = null
        ) {
            // Only non-null optional arguments become extras: a progress update carries just the
            // id and the bundle, and a failure carries the id and the error text.
            val intent = Intent(action).apply {
                putExtra("EXTRA_RESOURCE_ID", resourceId)
                if (file != null) {
                    // The file is exposed as a content URI under the authority packageName +
                    // ".fileprovider"; FileProvider throws IllegalArgumentException if no provider
                    // with that authority covers the file's directory.
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)?.let { uri ->
                        putExtra("EXTRA_RESOURCE_URI", uri.toString())
                        putExtra("EXTRA_RESOURCE_NAME", file.name)
                    }
                }
                if (downloadInfo != null) {
                    putExtra("EXTRA_DOWNLOAD_INFO", downloadInfo)
                }
                if (message != null) {
                    putExtra("EXTRA_RESOURCE_ERROR", message)
                }
            }

            // LocalBroadcastManager delivers only to receivers registered in this process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Started-only service; returning null refuses every bind request.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // The channel id is not created here, so it must exist before the service starts on
        // platforms that require notification channels.
        val notification = NotificationCompat.Builder(applicationContext, "com.pelrotix.halo.DOWNLOAD_CHANNEL").apply {
            setAutoCancel(false)
            setContentTitle("Download files")
            setContentText(null)
        }.build()

        // Promotion happens once per service instance, before the first command is handled; 153 is
        // the notification id.
        startForeground(153, notification)
    }

    override fun onDestroy() {
        // Stopping and removing the notification comes before cancelling the scope, so a teardown
        // still clears the foreground state even if no command ever ran.
        stopDownloadService()
        coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Because onStartCommand returns START_STICKY, a restart by the system after the process
        // is killed arrives here with a null intent and just stops the service.
        if (intent == null) {
            Logger2.instance.error("Null-value intent cannot be handled")
            stopDownloadService()
            return START_NOT_STICKY
        }

        if (intent.action == "resource.stop.foreground.service") {
            stopDownloadService()
            return START_NOT_STICKY
        }

        // Each accepted command runs in its own coroutine with its own wake lock.
        launch {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

            val wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, ":resource-downloader"
            ).apply {
                // The ten-minute timeout caps how long the CPU is held; a download that is polled
                // for longer continues without the lock.
                acquire(TimeUnit.MINUTES.toMillis(10))
            }

            try {
                // Missing extras become empty strings. With an empty name, destFile equals the
                // Downloads folder itself, whose canonical path lacks the trailing separator, so
                // the check below rejects it.
                val resourceUrl = intent.getStringExtra("EXTRA_RESOURCE_URL") ?: ""
                val resourceId = intent.getStringExtra("EXTRA_RESOURCE_ID") ?: ""
                val resourceName = intent.getStringExtra("EXTRA_RESOURCE_NAME") ?: ""

                // getExternalFilesDir returns null when shared storage is unavailable.
                val externalPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

                if (externalPath == null || (!externalPath.exists() && !externalPath.mkdirs())) {
                    StatusBroadcaster.broadcastStatus(
                        this@ResourceDownloaderService,
                        "resource.download.fail",
                        resourceId,
                        message = "Can't access storage"
                    )
                    stopDownloadService()
                    return@launch
                }

                Logger2.instance.info("Receive request download for $resourceUrl")

                val destFile = File(externalPath, resourceName)

                // The canonical path must lie strictly inside the folder. For example, "../x.pdf"
                // resolves to the parent folder, and "../Download2/x" would pass a bare prefix
                // test but fails once the separator is appended.
                if (!destFile.canonicalPath.startsWith(externalPath.canonicalPath + File.separator)) {
                    StatusBroadcaster.broadcastStatus(
                        this@ResourceDownloaderService,
                        "resource.download.fail",
                        resourceId,
                        message = "Invalid resource name"
                    )
                    stopDownloadService()
                    return@launch
                }

                // The name comparison is false for names containing a separator, such as
                // "sub/a.pdf", whose File name is only "a.pdf", so such requests always go to a
                // new download.
                if (destFile.exists() && destFile.name == resourceName && destFile.canRead()) {
                    Logger2.instance.info("Resource is already downloaded: $destFile")
                    StatusBroadcaster.broadcastStatus(
                        this@ResourceDownloaderService,
                        "resource.downloaded",
                        resourceId,
                        file = destFile
                    )
                    stopDownloadService()
                    return@launch
                }

                StatusBroadcaster.broadcastStatus(
                    this@ResourceDownloaderService,
                    "resource.start.downloading",
                    resourceId
                )

                // enqueueDownload returns only when polling ends, so the wake lock below stays
                // held for the whole download.
                enqueueDownload(this@ResourceDownloaderService, resourceUrl, resourceName, resourceId, destFile)

            } catch (e: Exception) {
                Logger2.instance.error("Error in onStartCommand: ${e.stackTraceToString()}")
                StatusBroadcaster.broadcastStatus(
                    this@ResourceDownloaderService,
                    "resource.download.fail",
                    intent.getStringExtra("EXTRA_RESOURCE_ID") ?: "",
                    message = "Can't download file"
                )
                stopDownloadService()
            } finally {
                // The finally block runs on the early returns too, so the wake lock is released on
                // every path.
                wakeLock.release()
                cancel()
            }
        }

        return START_STICKY
    }

    /**
     * Called from many paths, including several times for the same request; it stops the service
     * by intent, drops the foreground notification and stops itself.
     */
    fun stopDownloadService() {
        stopService(Intent(this, ResourceDownloaderService::class.java))
        stopForeground(true)
        stopSelf()
    }

    companion object {
        /**
         * Builds and enqueues the request, then polls its row, sending a progress broadcast on
         * every pass and a final downloaded or fail broadcast.
         */
        private suspend fun enqueueDownload(
            service: ResourceDownloaderService,
            resourceUrl: String,
            resourceName: String,
            resourceId: String,
            destFile: File
        ) {
            val downloadRequest = DownloadManager.Request(Uri.parse(resourceUrl)).apply {
                // DownloadManager writes straight to the app's external Downloads folder, so no
                // copy step follows success.
                setDestinationUri(Uri.fromFile(destFile))
                setTitle(resourceName)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                // The app's own label becomes the notification description.
                setDescription(
                    service.applicationInfo.loadLabel(service.packageManager)
                )
            }

            val downloadManager = service.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId: Long = downloadManager.enqueue(downloadRequest)

            // Poll the download manager until the download succeeds or fails
            withContext(Dispatchers.IO) {
                // The loop exits once either flag is set: downloading clears on success, hasErrors
                // sets on failure or a vanished row.
                var downloading = true
                var hasErrors = false

                // The loop ends on STATUS_SUCCESSFUL or STATUS_FAILED, or when the id's row no
                // longer exists. Pending, running and paused downloads keep polling.
                while (downloading && !hasErrors) {
                    val query = DownloadManager.Query().apply { setFilterById(downloadId) }
                    val cursor = downloadManager.query(query)

                    val bytesColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    val totalSizeColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val reasonColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                    val uriColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)

                    // moveToFirst is false when the row no longer exists, for example after the
                    // download is removed from the system, which is reported as "download not
                    // found".
                    if (cursor.moveToFirst()) {
                        val bytesDownloaded = cursor.getLong(bytesColumnIndex)
                        val totalBytes = cursor.getLong(totalSizeColumnIndex)

                        // Progress goes out on every pass, including the last, so receivers see
                        // final byte counts just before the downloaded or fail broadcast; the
                        // total is -1 until the size is known.
                        StatusBroadcaster.broadcastStatus(
                            service,
                            "resource.downloading",
                            resourceId,
                            downloadInfo = Bundle().apply {
                                putLong("EXTRA_BYTES_DOWNLOADED", bytesDownloaded)
                                putLong("EXTRA_BYTES_TOTAL", totalBytes)
                            }
                        )

                        when (cursor.getInt(statusColumnIndex)) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                Logger2.instance.info("Resource downloaded")
                                // COLUMN_LOCAL_URI holds a file URI; its path is turned back into
                                // a File, which broadcastStatus then converts to a content URI.
                                val downloadUri = Uri.parse(cursor.getString(uriColumnIndex))
                                val downloadedFile = downloadUri?.path?.let(::File)

                                StatusBroadcaster.broadcastStatus(
                                    service,
                                    "resource.downloaded",
                                    resourceId,
                                    file = downloadedFile
                                )

                                service.stopDownloadService()
                                downloading = false
                            }

                            DownloadManager.STATUS_FAILED -> {
                                // The reason column holds an integer code, read here as its text
                                // form for the error message.
                                val reason = cursor.getString(reasonColumnIndex)

                                StatusBroadcaster.broadcastStatus(
                                    service,
                                    "resource.download.fail",
                                    resourceId,
                                    "Can't download file: $reason"
                                )

                                service.stopDownloadService()
                                hasErrors = true
                            }
                        }
                    } else {
                        StatusBroadcaster.broadcastStatus(
                            service,
                            "resource.download.fail",
                            resourceId,
                            "Can't download file: download not found"
                        )

                        service.stopDownloadService()
                        hasErrors = true
                    }

                    // Each pass opens a new cursor from a new query, so it is closed before the
                    // next iteration.
                    cursor.close()
                }
            }
        }
    }
}
