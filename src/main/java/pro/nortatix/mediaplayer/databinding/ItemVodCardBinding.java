/*
 * Holds the item_vod_card layout's MaterialCardView root with an ImageView poster and TextViews
 * ratingBadge and title. bind finds the three children in that order and constructs the instance
 * only when all of them exist; the inflate methods add inflation and optional attachment in front
 * of it.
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

public final class ItemVodCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Final fields are set once in the constructor and never swapped, so a binding always refers to
   * the views of a single inflation.
   */
  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView ratingBadge;

  @NonNull
  public final TextView title;

  private ItemVodCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView poster,
      @NonNull TextView ratingBadge, @NonNull TextView title) {
    this.rootView = rootView;
    this.poster = poster;
    this.ratingBadge = ratingBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With poster and ratingBadge present but title absent, the first two checks pass, id becomes
    // R.id.title, and the break jumps to the throw.
    missingId: {
      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.ratingBadge;
      TextView ratingBadge = ViewBindings.findChildViewById(rootView, id);
      if (ratingBadge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a root other than a MaterialCardView is given to
      // bind.
      return new ItemVodCardBinding((MaterialCardView) rootView, poster, ratingBadge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
