/*
 * Maps the item_prayer_time layout, a LinearLayout root with TextViews prayerName and
 * prayerTimeVal, onto a binding object. The inflate overloads build the tree and pass it to bind,
 * which resolves both ids before constructing the instance.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class ItemPrayerTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prayerName;

  @NonNull
  public final TextView prayerTimeVal;

  /**
   * Reached only from bind, after both views were found.
   */
  private ItemPrayerTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView prayerName,
      @NonNull TextView prayerTimeVal) {
    this.rootView = rootView;
    this.prayerName = prayerName;
    this.prayerTimeVal = prayerTimeVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrayerTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached; pass a parent to the three-argument form to get its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrayerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_prayer_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrayerTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a failed search leaves it pointing at that view, e.g. a
    // missing prayerTimeVal makes the message end in id/prayerTimeVal.
    missingId: {
      id = R.id.prayerName;
      TextView prayerName = ViewBindings.findChildViewById(rootView, id);
      if (prayerName == null) {
        break missingId;
      }

      id = R.id.prayerTimeVal;
      TextView prayerTimeVal = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimeVal == null) {
        break missingId;
      }

      return new ItemPrayerTimeBinding((LinearLayout) rootView, prayerName, prayerTimeVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing id only; a layout lacking both views reports prayerName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
