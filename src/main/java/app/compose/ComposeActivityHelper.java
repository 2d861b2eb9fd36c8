/*
 * Installs Compose content as an activity's view. If the first child of the android.R.id.content
 * frame is already a ComposeView, that view's content is replaced in place. Otherwise a new
 * ComposeView gets the content, the decor view gets any missing owners, and the new view is set as
 * the content view.
 */
package app.compose;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import androidx.compose.runtime.Composer;

public final class ComposeActivityHelper {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
     */
    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity activity, kotlin.jvm.functions.Function2<? super Composer, ? super Integer, kotlin.Unit> content) {
        // Only child 0 is checked, so a ComposeView at any other index is not reused and a new one
        // replaces the content.
        View view = ((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = null;
        if (view instanceof ComposeView) {
            composeView = (ComposeView)view;
        }
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView composeView2 = new ComposeView(activity, null, 6);
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(content);
            View decorView = activity.getWindow().getDecorView();
            // Attach the activity as view-tree owner wherever the decor view has none yet
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, activity);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                ViewTreeViewModelStoreOwner.set(decorView, activity);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(decorView, activity);
            }
            // The owners are set on the decor view before setContentView attaches the new
            // ComposeView, because Compose looks them up through the view tree when the view is
            // attached.
            activity.setContentView(composeView2, wrapContentParams);
        }
    }
}
