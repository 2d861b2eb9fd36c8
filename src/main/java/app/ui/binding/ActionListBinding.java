/*
 * Groups a Button, a RecyclerView and a TextView as final fields that the constructor sets once.
 * The class has no lookup method of its own, so the caller must find all three views and pass them
 * in.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ActionListBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  public ActionListBinding(@NonNull Button actionButton, @NonNull RecyclerView itemList,
      @NonNull TextView emptyText) {
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }
}
