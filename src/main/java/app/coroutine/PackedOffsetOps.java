/*
 * Packs two float coordinates into one long and reads each back.
 */
package app.coroutine;

public interface PackedOffsetOps {
    long pack(float x, float y);

    float unpackX(long packed);

    float unpackY(long packed);
}
