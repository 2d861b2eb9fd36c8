/*
 * Immutable pair of integers, row and column, compared by value.
 */
package tracking;

public class Point2 {
   public final int row;
   public final int column;

   public Point2(int row, int column) {
      this.row = row;
      this.column = column;
   }

   @Override
   public final boolean equals(Object object) {
      boolean result = false;
      if (!(object instanceof Point2)) {
         return result;
      } else {
         Point2 other = (Point2)object;
         if (this.row == other.row && this.column == other.column) {
            result = true;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // Equal points hash alike. Swapped pairs such as (2,5) and (5,2) collide, and every point
      // with row equal to column hashes to 0.
      return this.column ^ this.row;
   }

   @Override
   public final String toString() {
      // Prints the row and then the column in parentheses, so row 3, column 4 gives "3(4)".
      return new StringBuilder().append(this.row).append("(").append(this.column).append(')').toString();
   }
}
