package unnamed

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.util.Base64
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The images of an FAQ answer's HTML: an inline data: image is decoded at once; an image at an
 * address is loaded in the background and the text redrawn when it arrives. Each image is scaled
 * to the text view's width at most.
 */
class HtmlImageGetter(private val resources: Resources, private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        if (source == null) return ColorDrawable()
        if (source.startsWith("data:")) {
            val bytes = Base64.decode(source.substringAfter(","), Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return ColorDrawable()
            return fit(BitmapDrawable(resources, bitmap))
        }
        val holder = LevelListDrawable()
        Glide.with(textView).asDrawable().load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val image = fit(resource)
                holder.addLevel(1, 1, image)
                holder.setBounds(image.bounds)
                holder.level = 1
                // Setting the text again makes the view measure the loaded image.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
        return holder
    }

    private fun fit(drawable: Drawable): Drawable {
        val maxWidth = textView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val scale = if (width > maxWidth) maxWidth.toFloat() / width else 1f
        drawable.setBounds(0, 0, (width * scale).toInt(), (drawable.intrinsicHeight.coerceAtLeast(1) * scale).toInt())
        return drawable
    }
}
