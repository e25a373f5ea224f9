/*
 * Gives typed access to the views of the fragment_series layout: a LinearLayout root holding an
 * EditText, a ProgressBar, a TextView and two RecyclerViews. Both inflate methods end in bind.
 * bind finds each child by ID and either builds an instance with all five fields set or throws an
 * exception naming the view it could not find.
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

public final class FragmentSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seriesEmpty;

  @NonNull
  public final RecyclerView seriesGridRecycler;

  @NonNull
  public final RecyclerView seriesGroupRecycler;

  @NonNull
  public final ProgressBar seriesProgress;

  @NonNull
  public final EditText seriesSearch;

  private FragmentSeriesBinding(@NonNull LinearLayout rootView, @NonNull TextView seriesEmpty,
      @NonNull RecyclerView seriesGridRecycler, @NonNull RecyclerView seriesGroupRecycler,
      @NonNull ProgressBar seriesProgress, @NonNull EditText seriesSearch) {
    this.rootView = rootView;
    this.seriesEmpty = seriesEmpty;
    this.seriesGridRecycler = seriesGridRecycler;
    this.seriesGroupRecycler = seriesGroupRecycler;
    this.seriesProgress = seriesProgress;
    this.seriesSearch = seriesSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root rather than the
    // parent. The parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_series, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, so the
    // checks stop at the first absent view in the order listed.
    missingId: {
      id = R.id.seriesEmpty;
      TextView seriesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (seriesEmpty == null) {
        break missingId;
      }

      id = R.id.seriesGridRecycler;
      RecyclerView seriesGridRecycler = ViewBindings.findChildViewById(rootView, id);
      if (seriesGridRecycler == null) {
        break missingId;
      }

      id = R.id.seriesGroupRecycler;
      RecyclerView seriesGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (seriesGroupRecycler == null) {
        break missingId;
      }

      id = R.id.seriesProgress;
      ProgressBar seriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (seriesProgress == null) {
        break missingId;
      }

      id = R.id.seriesSearch;
      EditText seriesSearch = ViewBindings.findChildViewById(rootView, id);
      if (seriesSearch == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other root type fails here
      // with ClassCastException even if all five children were found.
      return new FragmentSeriesBinding((LinearLayout) rootView, seriesEmpty, seriesGridRecycler,
          seriesGroupRecycler, seriesProgress, seriesSearch);
    }
    // Turns the failing numeric ID into its resource name so the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
