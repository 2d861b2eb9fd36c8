/*
 * Lists four text-edit actions. Each has an id and an order, both equal to its constructor
 * argument (0 to 3), and a title taken from android.R.string.
 */
package app.editmenu;

import kotlin.NoWhenBranchMatchedException;

public enum EditMenuAction {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3);
    
    private final int id;
    private final int order;

    private EditMenuAction(int id) {
        this.id = id;
        this.order = id;
    }

    public final int getId() {
        return this.id;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getTitleResource() {
        switch (this) {
            case Copy:
                return android.R.string.copy;
            case Paste:
                return android.R.string.paste;
            case Cut:
                return android.R.string.cut;
            case SelectAll:
                return android.R.string.selectAll;
            default:
                // Reached only if a constant without a case is added; Java requires a return or
                // throw on every path.
                throw new NoWhenBranchMatchedException();
        }
    }
}
