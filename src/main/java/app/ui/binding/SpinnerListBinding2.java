/*
 * Pairs a loading spinner with a recycler view list, both final fields assigned by the constructor
 * without checks.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotix.halo.ui.views.LoadingSpinner;


public final class SpinnerListBinding2 {
  public final LoadingSpinner spinner;

  public final RecyclerView list;

  public SpinnerListBinding2(LoadingSpinner spinner, RecyclerView list) {
    this.spinner = spinner;
    this.list = list;
  }
}
