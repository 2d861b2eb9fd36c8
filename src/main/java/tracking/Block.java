package tracking;

import ri.s_2;

public final class Block {
   public final int index;
   public final int[] samples;
   public final s_2[] segments;

   public Block(int index, int x1, int x2, int y, int[] samples) {
      this.index = index;
      this.samples = samples;
      float rowY = (float)y;
      // Both s_2 values use the same y, built from x1 and x2.
      s_2 start = new s_2((float)x1, rowY);
      s_2 end = new s_2((float)x2, rowY);
      s_2[] points = new s_2[]{start, end};
      this.segments = points;
   }

   @Override
   public final boolean equals(Object object) {
      boolean result = false;
      if (!(object instanceof Block)) {
         return result;
      } else {
         Block other = (Block)object;
         // Identity is index alone. Samples and segments play no part in equals or hashCode.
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
