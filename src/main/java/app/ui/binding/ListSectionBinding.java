package app.ui.binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Holds a RecyclerView and its header text. Callers supply both views directly.
 */
public final class ListSectionBinding {
  public final RecyclerView recyclerView;

  public final TextView headerText;

  public ListSectionBinding(RecyclerView recyclerView, TextView headerText) {
    this.recyclerView = recyclerView;
    this.headerText = headerText;
  }
}
