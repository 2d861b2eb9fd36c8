/*
 * Wraps a single MaterialToolbar in a final field assigned once by the constructor.
 */
package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding3 {

    public final MaterialToolbar toolbar;

    public ToolbarBinding3(MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }

}
