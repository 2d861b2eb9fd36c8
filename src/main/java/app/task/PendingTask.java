/*
 * Contract for a pending result of type T that is itself a TaskListener. Callers can ask whether
 * it is complete or cancelled, and can register success, failure, completion and cancellation
 * listeners, with failure and one completion variant taking an Executor.
 */
package app.task;

import java.util.concurrent.Executor;

import callbacks.FailureListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listeners.TaskListener;

public abstract interface PendingTask<T> extends TaskListener {

    public boolean isCancelled();

    public void addOnSuccessListener(Function1<? super T, Unit> listener);

    public void addOnFailureListener(Executor executor, FailureListener listener);

    public void addOnCompleteListener(Function1<? super T, Unit> listener);

    public void addOnCanceledListener(TaskListener listener);

    public void addOnCompleteListenerOn(Executor executor, Function1<? super T, Unit> listener);

    public boolean isComplete();

    public void onComplete();
}
