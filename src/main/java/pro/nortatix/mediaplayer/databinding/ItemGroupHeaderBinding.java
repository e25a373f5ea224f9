/*
 * Holds the views of the item_group_header layout: a LinearLayout root with an ImageView
 * groupArrow and TextViews groupCount and groupTitle. A caller either inflates through the static
 * inflate methods or hands an existing root to bind; both routes return an instance whose fields
 * are already resolved and non-null.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class ItemGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupArrow;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupTitle;

  private ItemGroupHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupArrow,
      @NonNull TextView groupCount, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupArrow = groupArrow;
    this.groupCount = groupCount;
    this.groupTitle = groupTitle;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed narrower than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is this layout's root, not the parent, because attachToRoot is false.
    View root = inflater.inflate(R.layout.item_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null check breaks to the throw below with id set to the id just searched, so later
    // lookups are skipped.
    missingId: {
      id = R.id.groupArrow;
      ImageView groupArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupArrow == null) {
        break missingId;
      }

      id = R.id.groupCount;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeed, so no field can be null.
      return new ItemGroupHeaderBinding((LinearLayout) rootView, groupArrow, groupCount,
          groupTitle);
    }
    // getResourceName turns the int id back into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
