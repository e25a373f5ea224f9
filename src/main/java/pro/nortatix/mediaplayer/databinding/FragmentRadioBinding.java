/*
 * Gives typed field access to the views of the fragment_radio layout, whose top element must be a
 * FrameLayout. inflate builds the tree and passes its root to bind, which looks up five child
 * views by ID in declaration order. bind passes them to the private constructor, or throws naming
 * the first ID it cannot find. The resulting fields are final and non-null, and getRoot returns
 * the root FrameLayout.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class FragmentRadioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView radioChannelRecycler;

  @NonNull
  public final TextView radioEmpty;

  @NonNull
  public final RecyclerView radioGroupRecycler;

  @NonNull
  public final ProgressBar radioProgress;

  @NonNull
  public final EditText radioSearch;

  /**
   * Private, so only bind creates instances, after every argument has passed its null check.
   */
  private FragmentRadioBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView radioChannelRecycler, @NonNull TextView radioEmpty,
      @NonNull RecyclerView radioGroupRecycler, @NonNull ProgressBar radioProgress,
      @NonNull EditText radioSearch) {
    this.rootView = rootView;
    this.radioChannelRecycler = radioChannelRecycler;
    this.radioEmpty = radioEmpty;
    this.radioGroupRecycler = radioGroupRecycler;
    this.radioProgress = radioProgress;
    this.radioSearch = radioSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent;
    // the parent only supplies layout params, and a caller asking to attach must pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent ID, so later views are not checked; a
   * view whose class differs from its field type throws ClassCastException.
   */
  @NonNull
  public static FragmentRadioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.radioChannelRecycler;
      RecyclerView radioChannelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (radioChannelRecycler == null) {
        break missingId;
      }

      id = R.id.radioEmpty;
      TextView radioEmpty = ViewBindings.findChildViewById(rootView, id);
      if (radioEmpty == null) {
        break missingId;
      }

      id = R.id.radioGroupRecycler;
      RecyclerView radioGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRecycler == null) {
        break missingId;
      }

      id = R.id.radioProgress;
      ProgressBar radioProgress = ViewBindings.findChildViewById(rootView, id);
      if (radioProgress == null) {
        break missingId;
      }

      id = R.id.radioSearch;
      EditText radioSearch = ViewBindings.findChildViewById(rootView, id);
      if (radioSearch == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast then requires the root itself to be
      // a FrameLayout.
      return new FragmentRadioBinding((FrameLayout) rootView, radioChannelRecycler, radioEmpty,
          radioGroupRecycler, radioProgress, radioSearch);
    }
    // Turns the ID into its full name, for example pro.nortatix.mediaplayer:id/radioSearch, for
    // the message of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
