/*
 * Gives direct access to the four children of the item_episode layout: a View epColorBar,
 * TextViews epName and epNumber, and an ImageView epWatchedIcon, all under a LinearLayout root.
 * inflate creates the tree and calls bind, which resolves the four ids in turn and fails on the
 * first one it cannot find.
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

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View epColorBar;

  @NonNull
  public final TextView epName;

  @NonNull
  public final TextView epNumber;

  @NonNull
  public final ImageView epWatchedIcon;

  /**
   * Private, so bind is the only path that builds an instance, and bind has already checked every
   * argument.
   */
  private ItemEpisodeBinding(@NonNull LinearLayout rootView, @NonNull View epColorBar,
      @NonNull TextView epName, @NonNull TextView epNumber, @NonNull ImageView epWatchedIcon) {
    this.rootView = rootView;
    this.epColorBar = epColorBar;
    this.epName = epName;
    this.epNumber = epNumber;
    this.epWatchedIcon = epWatchedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means the returned root is this layout's
    // LinearLayout even when a parent is given.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup leave with a single break while id keeps the value
    // of the missing view.
    missingId: {
      id = R.id.epColorBar;
      View epColorBar = ViewBindings.findChildViewById(rootView, id);
      if (epColorBar == null) {
        break missingId;
      }

      id = R.id.epName;
      TextView epName = ViewBindings.findChildViewById(rootView, id);
      if (epName == null) {
        break missingId;
      }

      id = R.id.epNumber;
      TextView epNumber = ViewBindings.findChildViewById(rootView, id);
      if (epNumber == null) {
        break missingId;
      }

      id = R.id.epWatchedIcon;
      ImageView epWatchedIcon = ViewBindings.findChildViewById(rootView, id);
      if (epWatchedIcon == null) {
        break missingId;
      }

      // All four views were found; the cast to LinearLayout throws ClassCastException for any
      // other root type.
      return new ItemEpisodeBinding((LinearLayout) rootView, epColorBar, epName, epNumber,
          epWatchedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
