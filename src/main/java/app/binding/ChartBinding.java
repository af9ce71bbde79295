/*
 * Wraps a layout whose FrameLayout root must contain one LineChart. bind looks the chart up by id
 * and either returns the binding or throws a NullPointerException naming the missing view's
 * resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LineChart chart;

  private ChartBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LineChart chart = ViewBindings.findChildViewById(rootView, (int) R.id.chart);
      if (chart == null) {
        id = (int) R.id.chart;
        break missingId;
      }

      // If the given root is not a FrameLayout, this cast throws ClassCastException instead.
      return new ChartBinding((FrameLayout) rootView, chart);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  public FrameLayout getRoot() { return rootView; }
}
