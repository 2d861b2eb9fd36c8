package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import u6.a_2;

/**
 * Wraps a single RecyclerView and is built directly through its constructor.
 */
public final class ListBinding implements a_2 {
  @NonNull
  public final RecyclerView recyclerView;

  public ListBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
