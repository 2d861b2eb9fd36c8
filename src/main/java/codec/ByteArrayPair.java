/*
 * Holds two byte array references in final fields; the arrays are stored as passed, not copied.
 */
package codec;

/**
 * Pair of byte arrays.
 */
public final class ByteArrayPair {

    public final byte[] first;
    public final byte[] second;


    public ByteArrayPair(
            byte[] first,
            byte[] second
    ) {
        this.first = first;
        this.second = second;
    }
}
