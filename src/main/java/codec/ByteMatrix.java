/*
 * Fixed-size byte grid stored row-major in cells[y][x]; get, set and setFlag take x first but
 * index the row by y. toString renders each cell as " 0" or " 1", or two spaces for any other
 * value, with one line per row.
 */
package codec;

public final class ByteMatrix {

    public final byte[][] cells;
    public final int width;
    public final int height;


    public ByteMatrix(int width, int height) {
        // A width 3, height 2 matrix is two rows of three zero bytes.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }


    public final byte get(int x, int y) {
        return this.cells[y][x];
    }

    public final void set(int x, int y, int value) {
        // Keeps only the low 8 bits, so 257 is stored as 1.
        this.cells[y][x] = (byte)value;
    }

    public final void setFlag(int x, int y, boolean flag) {
        this.cells[y][x] = (byte)(flag ? 1 : 0);
    }


    @Override
    public final String toString() {
        int width = this.width;
        int height = this.height;
        final StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            final byte[] row = this.cells[y];
            for (int x = 0; x < width; ++x) {
                byte b = row[x];
                switch (b) {
                case 0:
                    result.append(" 0");
                    break;
                case 1:
                    result.append(" 1");
                    break;
                default:
                    result.append("  ");
                    break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
