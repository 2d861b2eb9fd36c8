// Stand-in for the MJPEG viewer library com.pelrotix.mjpegviewer (no public coordinate): reads a
// multipart MJPEG stream over HTTP, decodes each JPEG frame with BitmapFactory and draws it.
package com.pelrotix.mjpegviewer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class MjpegView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    object Config {
        /** The display mode a new view starts in. */
        @JvmField var value = MODE_FIT_WIDTH
    }

    private var activity: Activity? = null
    private var mode = Config.value
    private var adjustHeight = false
    private var pinchZoomAndPan = false
    private var url: String? = null
    private var frame: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    @Volatile private var reader: Thread? = null

    fun setContext(activity: Activity) { this.activity = activity }

    fun setMode(mode: Int) { this.mode = mode; invalidate() }

    fun setAdjustHeight(adjust: Boolean) { adjustHeight = adjust; requestLayout() }

    fun setSupportPinchZoomAndPan(support: Boolean) { pinchZoomAndPan = support }

    fun setUrl(url: String) { this.url = url }

    fun startPlayback() = start()

    fun stopStream() = stop()

    fun startStream() = start()

    fun start() {
        val address = url ?: return
        stop()
        reader = Thread({ read(address) }, "mjpeg-reader").also { it.start() }
    }

    fun stop() {
        reader?.interrupt()
        reader = null
    }

    private fun read(address: String) {
        val me = Thread.currentThread()
        try {
            val connection = URL(address).openConnection() as HttpURLConnection
            try {
                val input = BufferedInputStream(connection.inputStream)
                val jpeg = ByteArrayOutputStream()
                var previous = -1
                var inFrame = false
                while (reader === me) {
                    val b = input.read()
                    if (b < 0) break
                    if (!inFrame && previous == 0xFF && b == 0xD8) {
                        inFrame = true
                        jpeg.reset()
                        jpeg.write(0xFF)
                    }
                    if (inFrame) jpeg.write(b)
                    if (inFrame && previous == 0xFF && b == 0xD9) {
                        inFrame = false
                        val bytes = jpeg.toByteArray()
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { bitmap -> post { show(bitmap) } }
                    }
                    previous = b
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // The stream ended or could not be opened; the last frame stays shown.
        }
    }

    private fun show(bitmap: Bitmap) {
        val resized = frame?.let { it.width != bitmap.width || it.height != bitmap.height } ?: true
        frame = bitmap
        if (resized && adjustHeight) requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val bitmap = frame
        if (adjustHeight && bitmap != null && bitmap.width > 0) {
            setMeasuredDimension(measuredWidth, measuredWidth * bitmap.height / bitmap.width)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = frame ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        val scale = when (mode) {
            MODE_ORIGINAL -> 1f
            MODE_FIT_WIDTH -> w / bitmap.width
            MODE_FIT_HEIGHT -> h / bitmap.height
            else -> 0f
        }
        val dst = if (scale == 0f) {
            RectF(0f, 0f, w, h)
        } else {
            val dw = bitmap.width * scale
            val dh = bitmap.height * scale
            RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2)
        }
        canvas.drawBitmap(bitmap, null, dst, paint)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        const val MODE_ORIGINAL = 0
        const val MODE_FIT_WIDTH = 1
        const val MODE_FIT_HEIGHT = 2
        const val MODE_STRETCH = 3
    }
}
