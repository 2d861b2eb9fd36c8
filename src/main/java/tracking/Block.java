/*
 * Numbered horizontal segment with its sample values; equality and hashing use only index.
 */
package tracking;

import com.google.zxing.ResultPoint;

public final class Block {
   public final int index;
   public final int[] samples;
   public final ResultPoint[] segments;

   /**
    * The samples array is stored as given, so later changes by the caller show up here. Example:
    * x1 3, x2 10, y 7 gives points (3,7) and (10,7).
    */
   public Block(int index, int x1, int x2, int y, int[] samples) {
      this.index = index;
      this.samples = samples;
      float rowY = (float)y;
      // Both ResultPoint values use the same y, built from x1 and x2.
      ResultPoint start = new ResultPoint((float)x1, rowY);
      ResultPoint end = new ResultPoint((float)x2, rowY);
      ResultPoint[] points = new ResultPoint[]{start, end};
      this.segments = points;
   }

   /**
    * Blocks with the same index are equal even when their samples or points differ, which matches
    * hashCode returning index.
    */
   @Override
   public final boolean equals(Object object) {
      boolean result = false;
      if (!(object instanceof Block)) {
         return result;
      } else {
         Block other = (Block)object;
         if (this.index == other.index) {
            result = true;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      return this.index;
   }
}
