/*
 * One-argument function that wraps its argument in a Memoize.Key and returns whatever the
 * Memoizer, built over the given lambda and a cache, yields for that key.
 */
package navigation.util.memo;

import android.util.LruCache;

import kotlin.jvm.functions.Function1;

import lambdas.Lambdas.ComputeFunction1;

public final class MemoizedFunction1 implements Function1<Object, Object> {
  public Function1<Object, Object> delegate;
  public final Memoize.Memoizer<Function1<Object, Object>, Memoize.Key<Object, Object>, Object> memoizer;

  @SuppressWarnings("unchecked")
  public MemoizedFunction1(ComputeFunction1 lambda) {
    // An Android LruCache with max size 1 holds at most one entry.
    LruCache cache = new LruCache<>(1);
    this.memoizer = new Memoize.Memoizer<>(lambda, cache);
  }

  @Override
  public final Object invoke(Object o) {
    Memoize.Key<Object, Object> key = new Memoize.Key<>(o);
    return memoizer.get(key);
  }
}
