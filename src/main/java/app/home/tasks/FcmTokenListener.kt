/*
 * Handles the result of an asynchronous FCM registration token request. A failure is logged and
 * published to fcmTokenState as an error Resource; a success hands the token to SavePushTokenTask
 * on the view model's IO dispatcher.
 */
package app.home.tasks

import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pelrotix.halo.domain.home.HomeViewModel
import kotlinx.coroutines.launch
import logging.Logger2
import app.util2.LoadState
import app.util2.Resource

class FcmTokenListener(private val viewModel: HomeViewModel) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {

        if (!task.isSuccessful) {
            Logger2.error(task.exception)
            viewModel.fcmTokenState.value = Resource(
                LoadState.ERROR,
                null,
                task.exception?.message ?: "Fetching FCM Token failed",
                null
            )
        } else {

            // Get new FCM registration token
            val token = task.result

            // onComplete is not a suspending function, so the save runs as a coroutine tied to the
            // view model's lifetime.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                SavePushTokenTask(viewModel, token).run()
            }
        }
    }
}
