/*
 * Pairs a lock object with a four-float scratch buffer, each created per instance.
 */
package app.geometry;

public final class SyncScratch {

    public final Object lock = new Object();
    public final float[] buffer = new float[4];
}
