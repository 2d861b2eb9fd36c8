package app.task2

import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment

class MultiTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val state = target as AnimationState
                state.enabled = true
                state.update()
            }
            1 -> {
                // Loads the emoji font and passes the resulting metadata to the pending callback
                val loader = target as androidx.emoji2.text.m_2.b_2
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val result: t4.m_2 = loader.d()
                    val resultCode = result.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata: androidx.emoji2.text.MetadataRepo
                    try {
                        androidx.core.os.TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = m4.h_2.a(loader.a, arrayOf<t4.m_2>(), 0)
                        val buffer = m4.k_2.a(loader.a, result.a)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            androidx.core.os.TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                            metadata = androidx.emoji2.text.MetadataRepo(typeface, androidx.emoji2.text.o_2.a(buffer))
                        } finally {
                            androidx.core.os.TraceCompat.endSection()
                        }
                    } finally {
                        androidx.core.os.TraceCompat.endSection()
                    }
                    synchronized(loader.d) {
                        loader.h?.b(metadata)
                    }
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(e)
                    }
                    loader.b()
                }
            }
            2 -> {
                val me = target as com.google.android.exoplayer2.ui.d_2
                me.o()
            }
            else -> {
                val fragment = target as UpdateDeviceFragment
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
