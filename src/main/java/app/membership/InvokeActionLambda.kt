/*
 * Wraps an action in a new lambda that runs it each time it is invoked.
 */
package app.membership

private fun InvokeActionLambda(action: () -> Unit): () -> Unit = {
            action()
        }
