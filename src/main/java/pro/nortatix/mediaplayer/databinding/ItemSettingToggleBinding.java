/*
 * Binds the item_setting_toggle layout: a LinearLayout root with a SwitchCompat radioSwitch and
 * TextViews toggleSub and toggleTitle. Callers create it through inflate, which inflates and then
 * calls bind, or through bind on an existing root; either way the three children are resolved once
 * and exposed as final fields.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class ItemSettingToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SwitchCompat, so the view with this id must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat radioSwitch;

  @NonNull
  public final TextView toggleSub;

  @NonNull
  public final TextView toggleTitle;

  private ItemSettingToggleBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat radioSwitch, @NonNull TextView toggleSub,
      @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.radioSwitch = radioSwitch;
    this.toggleSub = toggleSub;
    this.toggleTitle = toggleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout's root;
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.item_setting_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingToggleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run radioSwitch, toggleSub, toggleTitle; the first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.radioSwitch;
      SwitchCompat radioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (radioSwitch == null) {
        break missingId;
      }

      id = R.id.toggleSub;
      TextView toggleSub = ViewBindings.findChildViewById(rootView, id);
      if (toggleSub == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      return new ItemSettingToggleBinding((LinearLayout) rootView, radioSwitch, toggleSub,
          toggleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name, for example package:id/toggleSub when that view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
