package clock;

/**
 * Time source. SystemClock2 reads the real system time.
 */
public interface Clock {
   long currentTimeMillis();
}
