/*
 * Three-argument memoized function. The caller supplies both the computing function and the
 * LruCache, so cache size and sharing are decided outside this class.
 */
package navigation.util.memo;

import android.util.LruCache;

import kotlin.jvm.functions.Function3;

public final class MemoizedFunction3 implements Function3<Object, Object, Object, Object> {
  public Function3<Object, Object, Object, Object> delegate;
  public final Memoize.Memoizer<Function3<Object, Object, Object, Object>, Memoize.Key3<Object, Object, Object, Object>, Object> memoizer;

  public MemoizedFunction3(ComputeFunction3 function3, LruCache cache) {
    this.memoizer = new Memoize.Memoizer<>(function3, cache);
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    // All three arguments together form a single Key3 lookup key.
    Memoize.Key3<Object, Object, Object, Object> key = new Memoize.Key3<>(p1, p2, p3);
    return memoizer.get(key);
  }
}
