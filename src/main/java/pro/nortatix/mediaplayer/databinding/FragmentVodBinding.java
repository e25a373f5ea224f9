/*
 * Binds R.layout.fragment_vod, a LinearLayout-rooted screen, to typed fields for its empty-state
 * text, two RecyclerView lists, progress bar and search box. inflate builds the tree and passes
 * its root to bind, which looks up each child by id, throws at the first one missing, and
 * otherwise fills the final fields through the private constructor.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

/**
 * An instance exists only after bind has found every child, so each field is non-null for the life
 * of the binding.
 */
public final class FragmentVodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vodEmpty;

  @NonNull
  public final RecyclerView vodGridRecycler;

  @NonNull
  public final RecyclerView vodGroupRecycler;

  @NonNull
  public final ProgressBar vodProgress;

  @NonNull
  public final EditText vodSearch;

  private FragmentVodBinding(@NonNull LinearLayout rootView, @NonNull TextView vodEmpty,
      @NonNull RecyclerView vodGridRecycler, @NonNull RecyclerView vodGroupRecycler,
      @NonNull ProgressBar vodProgress, @NonNull EditText vodSearch) {
    this.rootView = rootView;
    this.vodEmpty = vodEmpty;
    this.vodGridRecycler = vodGridRecycler;
    this.vodGroupRecycler = vodGroupRecycler;
    this.vodProgress = vodProgress;
    this.vodSearch = vodSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root rather than parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_vod, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the error path below, with id left holding the id that was not
    // found.
    missingId: {
      id = R.id.vodEmpty;
      TextView vodEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vodEmpty == null) {
        break missingId;
      }

      id = R.id.vodGridRecycler;
      RecyclerView vodGridRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vodGridRecycler == null) {
        break missingId;
      }

      // Both lists share the RecyclerView type, so only their ids tell them apart.
      id = R.id.vodGroupRecycler;
      RecyclerView vodGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vodGroupRecycler == null) {
        break missingId;
      }

      id = R.id.vodProgress;
      ProgressBar vodProgress = ViewBindings.findChildViewById(rootView, id);
      if (vodProgress == null) {
        break missingId;
      }

      id = R.id.vodSearch;
      EditText vodSearch = ViewBindings.findChildViewById(rootView, id);
      if (vodSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is no longer a LinearLayout.
      return new FragmentVodBinding((LinearLayout) rootView, vodEmpty, vodGridRecycler,
          vodGroupRecycler, vodProgress, vodSearch);
    }
    // The message carries the full resource name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
