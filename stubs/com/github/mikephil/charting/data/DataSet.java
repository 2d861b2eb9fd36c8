// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a labelled list of entries with its colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    public final List<T> entries;
    public final String label;
    public List<Integer> colors = new ArrayList<>(List.of(0xFF8CEAFF));
    public boolean drawValues = true;

    protected DataSet(List<T> entries, String label) {
        // A null list stays null here; MPAndroidChart swaps in an empty list.
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() { return entries; }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public int getColor(int index) { return colors.get(index % colors.size()); }
}
