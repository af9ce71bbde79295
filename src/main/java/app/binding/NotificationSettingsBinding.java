/*
 * Binds a notification settings screen with a LinearLayout root. It holds a save button, a
 * ListView, and two included progress layouts, each kept as its own ProgressBinding. The static
 * bind method resolves four ids in order, wraps both progress views, and calls the private
 * constructor. If any id is missing, it throws a NullPointerException naming that id, so a
 * returned instance has all four fields set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names here differ from their ids: saveButton is bound from btn_save, and
   * notificationsList from lv_notifications. A renamed id has to be changed in bind.
   */
  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ListView notificationsList;

  @NonNull
  public final ProgressBinding progressWheel;

  /**
   * A second ProgressBinding, taken from the progress_whell_save_settings id. It is distinct from
   * progressWheel, so the two included layouts can be shown or hidden separately.
   */
  @NonNull
  public final ProgressBinding progressWheelSaveSettings;

  private NotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton saveButton, @NonNull ListView notificationsList,
      @NonNull ProgressBinding progressWheel,
      @NonNull ProgressBinding progressWheelSaveSettings) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.notificationsList = notificationsList;
    this.progressWheel = progressWheel;
    this.progressWheelSaveSettings = progressWheelSaveSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the shared error path can name the view that failed.
    int id;
    missingId: {
      id = R.id.btn_save;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.lv_notifications;
      ListView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheel = ProgressBinding.bind(progressWheel);

      // Checked last, so if both progress ids are missing, the message names progress_whell.
      id = R.id.progress_whell_save_settings;
      View progressWheelSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (progressWheelSaveSettings == null) {
        break missingId;
      }
      ProgressBinding binding_progressWheelSaveSettings = ProgressBinding.bind(progressWheelSaveSettings);

      // The LinearLayout cast runs only after all lookups pass, and it throws ClassCastException
      // for any other root class.
      return new NotificationSettingsBinding((LinearLayout) rootView, saveButton, notificationsList,
          binding_progressWheel, binding_progressWheelSaveSettings);
    }
    // The numeric id is turned into a resource name of the form package:id/entry for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
