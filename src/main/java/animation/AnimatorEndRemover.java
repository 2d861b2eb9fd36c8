/*
 * Animation listener that runs once an animation ends. It fetches a collection tied to the slider
 * and removes from it each entry of the slider's overlayItems list.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import vf.u_2;
import vf.w_2;

public final class AnimatorEndRemover extends AnimatorListenerAdapter {
   public final AdjustableSlider target;

   public AnimatorEndRemover(AdjustableSlider slider) {
      this.target = slider;
   }

   // Detaches the slider's overlay items once the animation has finished.
   @Override
   public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      AdjustableSlider slider = this.target;
      u_2 manager = w_2.d(slider);
      ArrayList<mg.a_2> listeners = slider.overlayItems;
      Iterator<mg.a_2> it = listeners.iterator();
      // Only the other collection changes here; the slider's own list is walked but left intact.
      while(it.hasNext()) {
         mg.a_2 listener = it.next();
         manager.a.remove(listener);
      }

   }
}
