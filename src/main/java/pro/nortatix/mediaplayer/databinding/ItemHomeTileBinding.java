/*
 * Binds the item_home_tile layout, whose root is a MaterialCardView, to its ImageView tileIcon and
 * TextView tileLabel. inflate creates the card and calls bind, which finds both children by id and
 * throws NullPointerException naming the first one absent.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pro.nortatix.mediaplayer.R;

/**
 * Unlike the LinearLayout-rooted bindings, getRoot here returns the MaterialCardView, so card
 * properties can be set on it without a cast.
 */
public final class ItemHomeTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView tileIcon;

  @NonNull
  public final TextView tileLabel;

  private ItemHomeTileBinding(@NonNull MaterialCardView rootView, @NonNull ImageView tileIcon,
      @NonNull TextView tileLabel) {
    this.rootView = rootView;
    this.tileIcon = tileIcon;
    this.tileLabel = tileLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the card get layout params matching that
    // parent's type.
    View root = inflater.inflate(R.layout.item_home_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tileIcon;
      ImageView tileIcon = ViewBindings.findChildViewById(rootView, id);
      if (tileIcon == null) {
        break missingId;
      }

      id = R.id.tileLabel;
      TextView tileLabel = ViewBindings.findChildViewById(rootView, id);
      if (tileLabel == null) {
        break missingId;
      }

      // bind accepts any View, but this cast throws ClassCastException unless the root is a
      // MaterialCardView.
      return new ItemHomeTileBinding((MaterialCardView) rootView, tileIcon, tileLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
