/*
 * Maps one float scroll delta to another, used inside scrollable-state scroll blocks.
 */
package app.coroutine;

public interface DeltaTransformer {
    float transformDelta(float delta);
}
