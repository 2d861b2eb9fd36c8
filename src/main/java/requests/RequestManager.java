/*
 * Holds a job and a coroutine scope built on that job, and cancels every child of the job on
 * request.
 */
package requests;

import android.util.LruCache;

import com.google.android.gms.internal.measurement.t6_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import coroutines.CoroutineScopes;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import coroutines.JobImpl;

import schedulers.Dispatcher;

import kotlinx.coroutines.internal.ContextScope;
import scopes.DispatchersMain;

import app.barcode.RouteLineState;

public final class RequestManager implements Cancelable {

  public final RouteLineState manager;

  public RequestManager() {
    // These collections are created but not kept.
    new LruCache<>(8);
    new LinkedHashSet<>();
    new ArrayList<>();
    new LruCache<>(15);
    new LinkedHashSet<>();
    new ArrayList<>();
    new LruCache<>(40);
    new LinkedHashSet<>();
    new ArrayList<>();
    new HashMap<>();
    JobImpl job = t6_2.a();
    Dispatcher defaultDispatcher = Dispatchers.defaultDispatcher;
    // The scope's context is the job plus the main dispatcher, so coroutines launched in it become
    // children of this job and run on the main thread.
    ContextScope scope = CoroutineScopes.create(job.plus(DispatchersMain.dispatcher));
    // The job and scope are handed to this holder, whose job field cancelAll reads.
    this.manager = new RouteLineState(job, scope);
    new ArrayList<>();
  }


  @Override
  public void cancelAll() {
    // Only the children are cancelled, not the parent job itself, so the scope can still launch
    // new work after cancelAll returns.
    for (Iterator<Job> iterator = manager.job.getChildren().iterator(); iterator.hasNext();) {
      Job child = iterator.next();
      child.cancel(null);
    }
  }
}
