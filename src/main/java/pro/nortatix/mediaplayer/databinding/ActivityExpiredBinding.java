/*
 * Gives typed access to the views of the activity_expired layout, so callers need no findViewById
 * calls. inflate builds the tree from R.layout.activity_expired, can add it to a parent, and
 * passes it to bind. bind looks up all nine child ids in a fixed order and calls the private
 * constructor only when every one is found. A missing id ends the lookup with a
 * NullPointerException that names that id.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

/**
 * 过期提示页 activity_expired.xml 的 ViewBinding 类。
 */
public final class ActivityExpiredBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the very view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  public final LinearLayout btnRow;

  public final Button checkBtn;

  public final TextView expiredTitle;

  public final ImageView logoImg;

  public final TextView macText;

  public final ImageView qrImage;

  public final Button renewBtn;

  public final TextView statusText;

  public final TextView subTitle;

  private ActivityExpiredBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnRow,
      @NonNull Button checkBtn, @NonNull TextView expiredTitle, @NonNull ImageView logoImg,
      @NonNull TextView macText, @NonNull ImageView qrImage, @NonNull Button renewBtn,
      @NonNull TextView statusText, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.btnRow = btnRow;
    this.checkBtn = checkBtn;
    this.expiredTitle = expiredTitle;
    this.logoImg = logoImg;
    this.macText = macText;
    this.qrImage = qrImage;
    this.renewBtn = renewBtn;
    this.statusText = statusText;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // the parent still supplies layout params; with true, bind would receive and try to cast the
    // parent.
    View root = inflater.inflate(R.layout.activity_expired, parent, false);
    // Attaching happens here instead, so attachToParent true needs a non-null parent, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpiredBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that came back
      // null; the view locals belong to the block, so only id outlives it. Lookups stop at the
      // first gap, so a second missing view only shows once the first is restored.
      id = R.id.btnRow;
      LinearLayout btnRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRow == null) {
        break missingId;
      }

      id = R.id.checkBtn;
      Button checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.expiredTitle;
      TextView expiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiredTitle == null) {
        break missingId;
      }

      id = R.id.logoImg;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.macText;
      TextView macText = ViewBindings.findChildViewById(rootView, id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.renewBtn;
      Button renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ActivityExpiredBinding((ConstraintLayout) rootView, btnRow, checkBtn, expiredTitle,
          logoImg, macText, qrImage, renewBtn, statusText, subTitle);
    }
    // A label and a local variable may share a name in Java, so this missingId does not clash with
    // the block label. For a layout without macText, getResourceName yields a package:id/macText
    // style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
