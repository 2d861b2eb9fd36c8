package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * Contract that launches an [IntentSenderRequest] rather than an [Intent].
 *
 * The output of this is an [ActivityResult] with the resultCode and the data's intent.
 */

class StartIntentSenderForResult : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    /**
     * The request is not launched directly. It travels as an extra under a fixed action string.
     */
    override fun createIntent(context: ComponentActivity, input: IntentSenderRequest): Intent {
        return Intent(ACTION_INTENT_SENDER_REQUEST)
            .putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object {
        /**
         * Whatever handles this action reads the request under this extra key, so the two strings
         * must stay paired.
         */
        const val ACTION_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"

        const val EXTRA_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }
}
