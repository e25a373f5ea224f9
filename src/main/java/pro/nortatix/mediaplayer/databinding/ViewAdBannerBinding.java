/*
 * Binds the view_ad_banner layout, a LinearLayout root with a TextView adTitle. The root itself is
 * exposed twice, via getRoot and as the field adBannerRoot, and only adTitle is searched for by
 * id.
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

public final class ViewAdBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout adBannerRoot;

  @NonNull
  public final TextView adTitle;

  private ViewAdBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adBannerRoot,
      @NonNull TextView adTitle) {
    this.rootView = rootView;
    this.adBannerRoot = adBannerRoot;
    this.adTitle = adTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than parent, since attachToRoot is false.
    View root = inflater.inflate(R.layout.view_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, so it can never be missing; a root that is not
      // a LinearLayout throws ClassCastException here.
      LinearLayout adBannerRoot = (LinearLayout) rootView;

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      return new ViewAdBannerBinding((LinearLayout) rootView, adBannerRoot, adTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id can only be R.id.adTitle when this line runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
