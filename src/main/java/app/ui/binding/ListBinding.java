package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single RecyclerView and is built directly through its constructor.
 */
public final class ListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ListBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
