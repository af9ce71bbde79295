/*
 * Holds references to the views of one item layout: a ConstraintLayout root with a button, a
 * guideline, an image view, and title and subtitle texts. inflate builds the item layout and
 * passes it to bind. bind looks up each view by id in declaration order and constructs the binding
 * only when all five are found. Otherwise it throws a NullPointerException naming the first
 * missing id's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.material.button.MaterialButton;

import ro.ppcenergy.myppc.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FenviVikItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCheckMore;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final KenBurnsView fenviVikImage;

  @NonNull
  public final AppCompatTextView fenviVikSubtitle;

  @NonNull
  public final AppCompatTextView fenviVikTitle;

  private FenviVikItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCheckMore, @NonNull Guideline guideline,
      @NonNull KenBurnsView fenviVikImage, @NonNull AppCompatTextView fenviVikSubtitle,
      @NonNull AppCompatTextView fenviVikTitle) {
    this.rootView = rootView;
    this.btnCheckMore = btnCheckMore;
    this.guideline = guideline;
    this.fenviVikImage = fenviVikImage;
    this.fenviVikSubtitle = fenviVikSubtitle;
    this.fenviVikTitle = fenviVikTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenviVikItemBinding bind(@NonNull View rootView) {
    // id is assigned only just before a break, so it is always set when the code after the block
    // reads it.
    int id;
    missingId: {
      MaterialButton btnCheckMore = ViewBindings.findChildViewById(rootView, (int) R.id.btn_check_more);
      if (btnCheckMore == null) {
        id = (int) R.id.btn_check_more;
        break missingId;
      }

      Guideline guideline = ViewBindings.findChildViewById(rootView, (int) R.id.guideline);
      if (guideline == null) {
        id = (int) R.id.guideline;
        break missingId;
      }

      // The image and both texts are found by the sale_campaign ids rather than ids matching their
      // field names. An id renamed in the layout must be renamed here too.
      KenBurnsView fenviVikImage = ViewBindings.findChildViewById(rootView, (int) R.id.sale_campaign_image);
      if (fenviVikImage == null) {
        id = (int) R.id.sale_campaign_image;
        break missingId;
      }

      AppCompatTextView fenviVikSubtitle = ViewBindings.findChildViewById(rootView, (int) R.id.sale_campaign_subtitle);
      if (fenviVikSubtitle == null) {
        id = (int) R.id.sale_campaign_subtitle;
        break missingId;
      }

      AppCompatTextView fenviVikTitle = ViewBindings.findChildViewById(rootView, (int) R.id.sale_campaign_title);
      if (fenviVikTitle == null) {
        id = (int) R.id.sale_campaign_title;
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException rather than
      // the missing-view exception.
      return new FenviVikItemBinding((ConstraintLayout) rootView, btnCheckMore, guideline,
          fenviVikImage, fenviVikSubtitle, fenviVikTitle);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FenviVikItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself. Attaching here would return the
    // parent, and bind would then search and cast the wrong view.
    View itemRootView = inflater.inflate(R.layout.item_sale_campaign, parent, false);
    if (attachToParent) {
      parent.addView(itemRootView);
    }
    return FenviVikItemBinding.bind(itemRootView);
  }
}
