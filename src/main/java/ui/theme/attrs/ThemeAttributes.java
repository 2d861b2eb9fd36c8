package ui.theme.attrs;

public final class ThemeAttributes {

    // Attribute resource ids of a styleable, in index order.
    public static final int[] attributeIds = {16843071, 16843072, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782,
            2130968783, 2130968960, 2130968961, 2130968963, 2130968964, 2130968966};
}
