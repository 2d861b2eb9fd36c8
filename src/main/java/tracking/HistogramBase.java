/*
 * Abstract OneDReader base that holds working arrays for run counts. It also offers static helpers
 * that adjust one count at a time and test a ratio of four counts.
 */
package tracking;

import com.google.zxing.oned.OneDReader;

public abstract class HistogramBase extends OneDReader {
   public final int[] pixelCounts;
   public final int[] colorCounts;
   public final float[] minValues;
   public final float[] maxValues;
   public final int[] leftCounts;
   public final int[] rightCounts;

   // Decrements the bucket whose value is the smallest.
   public static void decrementMinBucket(float[] values, int[] buckets) {
      int minIndex = 0;
      float minValue = values[0];

      // Only the first buckets.length values are scanned, so values needs at least that many
      // entries. Ties keep the lowest index: values {2,1,1} decrements bucket 1.
      for(int index = 1; index < buckets.length; ++index) {
         float value = values[index];
         if (value < minValue) {
            minIndex = index;
            minValue = value;
         }
      }

      buckets[minIndex]--;
   }

   // Increments the bucket whose value is the largest.
   public static void incrementMaxBucket(float[] values, int[] buckets) {
      int maxIndex = 0;
      float maxValue = values[0];

      // Ties keep the lowest index: values {1,3,3} increments bucket 1.
      for(int index = 1; index < buckets.length; ++index) {
         float value = values[index];
         if (value > maxValue) {
            maxIndex = index;
            maxValue = value;
         }
      }

      buckets[maxIndex]++;
   }

   /**
    * Returns true when (c0+c1)/(c0+c1+c2+c3) lies in the fixed closed range and the largest count
    * is below ten times the smallest. Example {5,6,1,1}: 11/13≈0.846 is in range and 6<10, so
    * true. A zero count always fails, and all zeros give NaN and false.
    */
   public static boolean isWithinRatio(int[] counts) {
      int headSum = counts[0] + counts[1];
      float ratio = (float)headSum / (counts[2] + headSum + counts[3]);
      if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
         int min = Integer.MAX_VALUE;
         int max = Integer.MIN_VALUE;

         for(int count : counts) {
            if (count > max) {
               max = count;
            }

            if (count < min) {
               min = count;
            }
         }

         if (max < min * 10) {
            return true;
         }
      }

      return false;
   }

   public HistogramBase() {
      this.pixelCounts = new int[4];
      this.colorCounts = new int[8];
      this.minValues = new float[4];
      this.maxValues = new float[4];
      // Each side gets half of colorCounts' length, so four entries.
      this.leftCounts = new int[colorCounts.length / 2];
      this.rightCounts = new int[colorCounts.length / 2];
   }
}
