/*
 * Wraps the fragment_series_detail layout, whose root is a FrameLayout, in an object with one
 * typed field for each of seventeen required child views: TextViews, ImageViews, a Button, an
 * ImageButton, a ProgressBar, a RecyclerView and a LinearLayout. Both inflate methods pass their
 * freshly inflated tree to bind. bind checks every ID in turn and either returns a fully populated
 * instance or throws naming the first absent view. The root stays private behind getRoot, while
 * the children are public final fields that callers read directly.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class FragmentSeriesDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout seasonTabsContainer;

  @NonNull
  public final ImageButton seriesDetailBack;

  @NonNull
  public final ImageView seriesDetailBackdrop;

  @NonNull
  public final TextView seriesDetailCast;

  @NonNull
  public final TextView seriesDetailCountry;

  @NonNull
  public final TextView seriesDetailCreator;

  @NonNull
  public final TextView seriesDetailEpEmpty;

  @NonNull
  public final RecyclerView seriesDetailEpisodeRecycler;

  @NonNull
  public final TextView seriesDetailGenres;

  @NonNull
  public final TextView seriesDetailMeta;

  @NonNull
  public final TextView seriesDetailOverview;

  @NonNull
  public final Button seriesDetailPlayBtn;

  @NonNull
  public final ImageView seriesDetailPoster;

  @NonNull
  public final ProgressBar seriesDetailProgress;

  @NonNull
  public final TextView seriesDetailRating;

  @NonNull
  public final TextView seriesDetailTitle;

  @NonNull
  public final TextView seriesDetailTmdbId;

  /**
   * Private, so instances come only from bind, which has already found every argument passed here
   * and confirmed it is non-null.
   */
  private FragmentSeriesDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout seasonTabsContainer, @NonNull ImageButton seriesDetailBack,
      @NonNull ImageView seriesDetailBackdrop, @NonNull TextView seriesDetailCast,
      @NonNull TextView seriesDetailCountry, @NonNull TextView seriesDetailCreator,
      @NonNull TextView seriesDetailEpEmpty, @NonNull RecyclerView seriesDetailEpisodeRecycler,
      @NonNull TextView seriesDetailGenres, @NonNull TextView seriesDetailMeta,
      @NonNull TextView seriesDetailOverview, @NonNull Button seriesDetailPlayBtn,
      @NonNull ImageView seriesDetailPoster, @NonNull ProgressBar seriesDetailProgress,
      @NonNull TextView seriesDetailRating, @NonNull TextView seriesDetailTitle,
      @NonNull TextView seriesDetailTmdbId) {
    this.rootView = rootView;
    this.seasonTabsContainer = seasonTabsContainer;
    this.seriesDetailBack = seriesDetailBack;
    this.seriesDetailBackdrop = seriesDetailBackdrop;
    this.seriesDetailCast = seriesDetailCast;
    this.seriesDetailCountry = seriesDetailCountry;
    this.seriesDetailCreator = seriesDetailCreator;
    this.seriesDetailEpEmpty = seriesDetailEpEmpty;
    this.seriesDetailEpisodeRecycler = seriesDetailEpisodeRecycler;
    this.seriesDetailGenres = seriesDetailGenres;
    this.seriesDetailMeta = seriesDetailMeta;
    this.seriesDetailOverview = seriesDetailOverview;
    this.seriesDetailPlayBtn = seriesDetailPlayBtn;
    this.seriesDetailPoster = seriesDetailPoster;
    this.seriesDetailProgress = seriesDetailProgress;
    this.seriesDetailRating = seriesDetailRating;
    this.seriesDetailTitle = seriesDetailTitle;
    this.seriesDetailTmdbId = seriesDetailTmdbId;
  }

  /**
   * Returns the same FrameLayout that bind cast from its argument, typed as FrameLayout so callers
   * need no cast of their own.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's XML layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // inflated view when it attaches itself. Adding the view separately below keeps root pointing
    // at the layout's own top view, while the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_series_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesDetailBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up so that, after a break out of the labelled block, the
    // code below knows which view was missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, so when several views are absent the error
      // names the earliest one. For example, if both seriesDetailCast and seriesDetailRating were
      // missing, the Cast check breaks out first and the message names it.
      id = R.id.seasonTabsContainer;
      LinearLayout seasonTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonTabsContainer == null) {
        break missingId;
      }

      id = R.id.seriesDetailBack;
      ImageButton seriesDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailBack == null) {
        break missingId;
      }

      id = R.id.seriesDetailBackdrop;
      ImageView seriesDetailBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailBackdrop == null) {
        break missingId;
      }

      id = R.id.seriesDetailCast;
      TextView seriesDetailCast = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailCast == null) {
        break missingId;
      }

      id = R.id.seriesDetailCountry;
      TextView seriesDetailCountry = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailCountry == null) {
        break missingId;
      }

      id = R.id.seriesDetailCreator;
      TextView seriesDetailCreator = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailCreator == null) {
        break missingId;
      }

      id = R.id.seriesDetailEpEmpty;
      TextView seriesDetailEpEmpty = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailEpEmpty == null) {
        break missingId;
      }

      // bind only finds this RecyclerView; no adapter or layout manager is assigned to it here.
      id = R.id.seriesDetailEpisodeRecycler;
      RecyclerView seriesDetailEpisodeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailEpisodeRecycler == null) {
        break missingId;
      }

      id = R.id.seriesDetailGenres;
      TextView seriesDetailGenres = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailGenres == null) {
        break missingId;
      }

      id = R.id.seriesDetailMeta;
      TextView seriesDetailMeta = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailMeta == null) {
        break missingId;
      }

      id = R.id.seriesDetailOverview;
      TextView seriesDetailOverview = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailOverview == null) {
        break missingId;
      }

      id = R.id.seriesDetailPlayBtn;
      Button seriesDetailPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailPlayBtn == null) {
        break missingId;
      }

      id = R.id.seriesDetailPoster;
      ImageView seriesDetailPoster = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailPoster == null) {
        break missingId;
      }

      id = R.id.seriesDetailProgress;
      ProgressBar seriesDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailProgress == null) {
        break missingId;
      }

      id = R.id.seriesDetailRating;
      TextView seriesDetailRating = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailRating == null) {
        break missingId;
      }

      id = R.id.seriesDetailTitle;
      TextView seriesDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailTitle == null) {
        break missingId;
      }

      id = R.id.seriesDetailTmdbId;
      TextView seriesDetailTmdbId = ViewBindings.findChildViewById(rootView, id);
      if (seriesDetailTmdbId == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast still throws
      // ClassCastException if rootView is not a FrameLayout, for example the root of a different
      // layout.
      return new FragmentSeriesDetailBinding((FrameLayout) rootView, seasonTabsContainer,
          seriesDetailBack, seriesDetailBackdrop, seriesDetailCast, seriesDetailCountry,
          seriesDetailCreator, seriesDetailEpEmpty, seriesDetailEpisodeRecycler,
          seriesDetailGenres, seriesDetailMeta, seriesDetailOverview, seriesDetailPlayBtn,
          seriesDetailPoster, seriesDetailProgress, seriesDetailRating, seriesDetailTitle,
          seriesDetailTmdbId);
    }
    // Converts the numeric ID left in id into its full resource name in the package:id/name form,
    // so the exception text identifies the view by its XML name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
