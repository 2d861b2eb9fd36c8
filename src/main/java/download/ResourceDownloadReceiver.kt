/*
 * Gives subclasses typed callbacks for resource download broadcasts. After register is called,
 * onReceive sorts each intent by action and unpacks its extras before calling the matching
 * abstract method.
 */
package download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class ResourceDownloadReceiver: BroadcastReceiver(){

    abstract fun onResourceDownloaded(resourceId: String, resourcefilePath: String, resourceName: String)
    abstract fun onDownloadProgress(resourceId: String,bytesDownloaded:Long, bytesTotal:Long)
    abstract fun onDownloadFailed(resourceId: String,downloadError: String)


    /**
     * Uses LocalBroadcastManager, so only broadcasts sent through that manager within this process
     * arrive, not system-wide ones.
     */
    fun register(context: Context){
        val filter = IntentFilter().apply {
            addAction("resource.downloaded")
            addAction("resource.downloading")
            addAction("resource.download.fail")
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)

    }

    /**
     * Declared final so that subclasses receive only parsed values. Any other action falls through
     * without effect.
     */
    final override fun onReceive(context: Context, intent: Intent){
        val action = intent.action
        // Missing string extras become empty strings, so the callbacks never receive null.
        val resourceId = intent.getStringExtra("EXTRA_RESOURCE_ID")?:""
        when(action){
            "resource.downloaded" ->{
                val filePath=intent.getStringExtra("EXTRA_RESOURCE_URI")?:""
                val name =  intent.getStringExtra("EXTRA_RESOURCE_NAME")?:""
               onResourceDownloaded(resourceId,filePath,name)

            }
            "resource.downloading" ->{
                val downloadInfoBundle = intent.getBundleExtra("EXTRA_DOWNLOAD_INFO")
                // A progress intent without the info bundle is dropped. Missing byte counts
                // default to zero, so bytesTotal may be zero.
                if(downloadInfoBundle!=null){
                    val bytesDownloaded:Long = downloadInfoBundle.getLong("EXTRA_BYTES_DOWNLOADED",0)
                    val bytesTotal:Long = downloadInfoBundle.getLong("EXTRA_BYTES_TOTAL",0)


                    onDownloadProgress(resourceId,bytesDownloaded,bytesTotal)
                }

            }
            "resource.download.fail" ->{
                val downloadError= intent.getStringExtra("EXTRA_RESOURCE_ERROR")?:""
                onDownloadFailed(resourceId,downloadError)
            }
        }
    }


}
