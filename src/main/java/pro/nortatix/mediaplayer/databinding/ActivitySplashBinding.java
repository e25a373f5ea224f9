/*
 * Gives typed access to the views of the activity_splash layout: macText, progressBar, renewBtn
 * and statusText. Callers either call inflate, which builds the view tree and passes its root to
 * bind, or call bind on a tree they already have. bind looks up each required view in turn and
 * builds the holder only after all four are found. A missing view fails at once with an exception
 * that names its resource.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView macText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button renewBtn;

  @NonNull
  public final TextView statusText;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull TextView macText,
      @NonNull ProgressBar progressBar, @NonNull Button renewBtn, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.macText = macText;
    this.progressBar = progressBar;
    this.renewBtn = renewBtn;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflated root take layout params from it, while false keeps the
    // inflater from attaching it. Attaching happens on the next line, and only when asked, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a lookup returns null the break
    // leaves id naming that view. For example, with macText and progressBar present but renewBtn
    // absent, the exception names renewBtn, and statusText is never checked.
    missingId: {
      id = R.id.macText;
      TextView macText = ViewBindings.findChildViewById(rootView, id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySplashBinding((FrameLayout) rootView, macText, progressBar, renewBtn,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
