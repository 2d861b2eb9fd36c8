package clock;

public final class SystemClock2 implements Clock {

   @Override
   public long currentTimeMillis() {
      // Wall-clock milliseconds since the Unix epoch. This can jump if the system time changes.
      return System.currentTimeMillis();
   }
}
