/*
 * Holds a single RecyclerView reference for a list screen, set once through the constructor.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


public final class ListBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ListBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
