/*
 * Single no-argument callback, run when an animation has ended.
 */
package app.camera.anim;

public interface AnimationEndListener {

	void onAnimationEnd();

}
