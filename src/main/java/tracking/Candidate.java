/*
 * A Point2 tied to its Block, with a mutable hit count; equality ignores both.
 */
package tracking;

public final class Candidate extends Point2 {
   public int hits;
   public final Block block;

   public Candidate(int row, int column, Block block) {
      super(row, column);
      this.block = block;
   }
}
