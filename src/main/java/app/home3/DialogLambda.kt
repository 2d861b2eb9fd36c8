package app.home3

import android.content.DialogInterface

/**
 * Stateless, so one instance can serve every dialog button that only dismisses.
 */
object DialogLambda: (DialogInterface, Int) -> Unit {
	override fun invoke(dialog: DialogInterface, which: Int) {
		// No action on click.
	}
}
