package app.attachments

import android.content.Context

/**
 * The context support attachments are read and copied with (its content resolver and external
 * files directory); the view-model factory gives it the application context.
 */
class AttachmentContext(val context: Context)
