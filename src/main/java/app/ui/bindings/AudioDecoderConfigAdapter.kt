/*
 * Three independent callbacks share this class: a score that ranks decoders for MediaCodecUtil, a
 * Bundle reader that rebuilds clipping properties, and an error transformer that rethrows. They
 * hold no state, so each method can be called on its own and in any order.
 */
package app.ui.bindings

import android.os.Bundle
import com.mapbox.bindgen.Expected
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import playerutil.Assertions
import playerutil.Util

class AudioDecoderConfigAdapter : Bundleable.Creator<Bundleable>, MediaCodecUtil.ScoreProvider<MediaCodecInfo>,
    Expected.Transformer<Throwable, Any> {

    override fun getScore(mediaCodecInfo: MediaCodecInfo): Int {
        val name = mediaCodecInfo.name
        // Names starting with OMX.google or c2.android score 1, the raw MTK audio decoder scores
        // -1 below API 26, and everything else scores 0. For example, c2.android.aac.decoder gets
        // 1, while OMX.MTK.AUDIO.DECODER.RAW gets -1 on API 25 and 0 on API 26.
        return if (name.startsWith("OMX.google") || name.startsWith("c2.android")) 1
        else (if (Util.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        val audioSink = MediaItem.ClippingConfiguration.Builder()
        val defaultParameters = MediaItem.ClippingConfiguration.UNSET
        // Each key falls back to the UNSET default when it is absent.
        val startPositionMs = bundle.getLong(
            MediaItem.ClippingConfiguration.KEY_START_POSITION_MS,
            defaultParameters.startPositionMs
        )
        // A negative start position fails this check, which throws before the builder is touched.
        Assertions.checkArgument(startPositionMs >= 0L)
        audioSink.startPositionMs = startPositionMs
        val endPositionMs = bundle.getLong(
            MediaItem.ClippingConfiguration.KEY_END_POSITION_MS,
            defaultParameters.endPositionMs
        )
        // The end may also be exactly Long.MIN_VALUE. Any other negative value throws.
        Assertions.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
        audioSink.endPositionMs = endPositionMs
        audioSink.relativeToLiveWindow = bundle.getBoolean(
            MediaItem.ClippingConfiguration.KEY_RELATIVE_TO_LIVE_WINDOW,
            defaultParameters.relativeToLiveWindow
        )
        audioSink.relativeToDefaultPosition = bundle.getBoolean(
            MediaItem.ClippingConfiguration.KEY_RELATIVE_TO_DEFAULT_POSITION,
            defaultParameters.relativeToDefaultPosition
        )
        audioSink.startsAtKeyFrame = bundle.getBoolean(
            MediaItem.ClippingConfiguration.KEY_STARTS_AT_KEY_FRAME,
            defaultParameters.startsAtKeyFrame
        )
        return MediaItem.ClippingProperties(audioSink)
    }

    /**
     * The error is rethrown unchanged, so an error value becomes an exception in the caller
     * instead of a fallback result.
     */
    override fun invoke(error: Throwable): Any {
        throw error
    }
}
