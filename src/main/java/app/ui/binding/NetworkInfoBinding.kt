package app.ui.binding

import android.widget.TextView

/** The text views of a network info screen: headings and up to six lines of values. */
class NetworkInfoBinding(
    val title: TextView,
    val subtitle: TextView,
    val header: TextView,
    val caption: TextView,
    val hint: TextView,
    val firstLine: TextView,
    val secondLine: TextView,
    val thirdLine: TextView,
    val fourthLine: TextView,
    val fifthLine: TextView,
    val sixthLine: TextView,
)
