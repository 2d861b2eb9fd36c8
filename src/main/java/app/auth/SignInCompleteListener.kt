package app.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs after success and failure alike, so the loading flag always clears.
 */
class SignInCompleteListener<T>(private val fragment: SignInFragment2) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        // Make sure loading is done no matter what
        fragment.viewModel.loadingState.value = false
    }
}
