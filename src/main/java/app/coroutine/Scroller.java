/*
 * Keeps a list of suspended waiters and either cancels them all with one exception or resumes them
 * all with Unit. cancelAll relies on cancellation removing each waiter from the list, while
 * resumeAll clears the list itself after resuming.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

import collection.ObjectVector;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ranges.IntRange;

public final class Scroller {
    public final ObjectVector<ViewRequests.BankAccount> waiters;

    public Scroller() {
        // Starts with room for 16 waiters and none stored.
        ViewRequests.BankAccount[] initial = new ViewRequests.BankAccount[16];
        ObjectVector vector = new ObjectVector<>();
        vector.content = initial;
        vector.size = 0;
        waiters = vector;
    }

    public final void cancelAll(CancellationException cancellationException) {
        ObjectVector list = this.waiters;
        // Continuations are copied out first so that waiters leaving the list during cancel do not
        // shift the indices being read.
        CancellableContinuation[] continuations = new CancellableContinuation[list.size];
        int length = continuations.length;
        int i = 0;
        for (int j = 0; j < length; j++) {
            continuations[j] = ((ViewRequests.BankAccount) list.content[j]).continuation;
        }
        int length2 = continuations.length;
        while (i < length2) {
            continuations[i].cancel(cancellationException);
            i++;
        }
        // Every cancelled waiter is expected to have left the list.
        if (!list.isEmpty()) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    public final void resumeAll() {
        int i = 0;
        ObjectVector list = this.waiters;
        // The last index is size - 1: for an empty list it is -1 and nothing is resumed, and for
        // three waiters it is 2.
        int last = new IntRange(0, list.size - 1, 1).d;
        if (last >= 0) {
            while (true) {
                Continuation continuation = ((ViewRequests.BankAccount) list.content[i]).continuation;
                Unit unit = Unit.INSTANCE;
                int resultTag = Result.d;
                continuation.resumeWith(unit);
                if (i == last) {
                    break;
                } else {
                    i++;
                }
            }
        }
        // Clearing after the loop drops every resumed waiter so none is resumed twice.
        list.clear();
    }
}
