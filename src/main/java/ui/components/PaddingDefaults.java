package ui.components;

import f1.a1_2;

public final class PaddingDefaults {

    public static final a1_2 defaultPadding;

    static {
        float horizontal = PaddingDimens.horizontalPadding;
        float vertical = 0;
        // The horizontal padding is used on both sides, with 0 vertical padding.
        defaultPadding = new a1_2(horizontal, vertical, horizontal, vertical);
    }
}
