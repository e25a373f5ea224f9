/*
 * Binds R.layout.fragment_vod_detail, a FrameLayout-rooted detail screen, to typed fields for its
 * back button, backdrop and poster images, play button, progress bar, and text views for title,
 * overview, rating, release date, cast, director, genres, country and other metadata. Both inflate
 * overloads end in bind, which looks up every child by resource id in a fixed order and throws at
 * the first one it cannot find. Only when all are present does the private constructor store them,
 * so callers never see a binding with a null field.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

/**
 * Every field is final and set once by the constructor, so the binding stays tied to a single
 * inflated tree.
 */
public final class FragmentVodDetailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * detailBack is an ImageButton, which extends ImageView rather than Button, so it cannot be
   * handled as a Button the way detailPlayBtn can.
   */
  @NonNull
  public final ImageButton detailBack;

  @NonNull
  public final ImageView detailBackdrop;

  @NonNull
  public final TextView detailCast;

  @NonNull
  public final TextView detailCountry;

  @NonNull
  public final TextView detailDirector;

  @NonNull
  public final TextView detailGenres;

  @NonNull
  public final TextView detailMeta;

  @NonNull
  public final TextView detailOverview;

  @NonNull
  public final Button detailPlayBtn;

  @NonNull
  public final ImageView detailPoster;

  @NonNull
  public final ProgressBar detailProgress;

  @NonNull
  public final TextView detailRating;

  @NonNull
  public final TextView detailReleaseDate;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailTmdbId;

  /**
   * Private so that bind, after its null checks, is the only caller.
   */
  private FragmentVodDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageButton detailBack,
      @NonNull ImageView detailBackdrop, @NonNull TextView detailCast,
      @NonNull TextView detailCountry, @NonNull TextView detailDirector,
      @NonNull TextView detailGenres, @NonNull TextView detailMeta, @NonNull TextView detailOverview,
      @NonNull Button detailPlayBtn, @NonNull ImageView detailPoster,
      @NonNull ProgressBar detailProgress, @NonNull TextView detailRating,
      @NonNull TextView detailReleaseDate, @NonNull TextView detailTitle,
      @NonNull TextView detailTmdbId) {
    this.rootView = rootView;
    this.detailBack = detailBack;
    this.detailBackdrop = detailBackdrop;
    this.detailCast = detailCast;
    this.detailCountry = detailCountry;
    this.detailDirector = detailDirector;
    this.detailGenres = detailGenres;
    this.detailMeta = detailMeta;
    this.detailOverview = detailOverview;
    this.detailPlayBtn = detailPlayBtn;
    this.detailPoster = detailPoster;
    this.detailProgress = detailProgress;
    this.detailRating = detailRating;
    this.detailReleaseDate = detailReleaseDate;
    this.detailTitle = detailTitle;
    this.detailTmdbId = detailTmdbId;
  }

  /**
   * Narrows the return type to FrameLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller must place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static FragmentVodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_vod_detail, parent, false);
    // When true, parent must be non-null; if bind then throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block, leaving id holding the id that was not found for
    // the message below.
    missingId: {
      // Lookups run in this order, so with several views absent only the first is reported.
      id = R.id.detailBack;
      // A view with this id but another class throws ClassCastException on this assignment rather
      // than being treated as missing.
      ImageButton detailBack = ViewBindings.findChildViewById(rootView, id);
      if (detailBack == null) {
        break missingId;
      }

      id = R.id.detailBackdrop;
      ImageView detailBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (detailBackdrop == null) {
        break missingId;
      }

      id = R.id.detailCast;
      TextView detailCast = ViewBindings.findChildViewById(rootView, id);
      if (detailCast == null) {
        break missingId;
      }

      id = R.id.detailCountry;
      TextView detailCountry = ViewBindings.findChildViewById(rootView, id);
      if (detailCountry == null) {
        break missingId;
      }

      id = R.id.detailDirector;
      TextView detailDirector = ViewBindings.findChildViewById(rootView, id);
      if (detailDirector == null) {
        break missingId;
      }

      id = R.id.detailGenres;
      TextView detailGenres = ViewBindings.findChildViewById(rootView, id);
      if (detailGenres == null) {
        break missingId;
      }

      id = R.id.detailMeta;
      TextView detailMeta = ViewBindings.findChildViewById(rootView, id);
      if (detailMeta == null) {
        break missingId;
      }

      id = R.id.detailOverview;
      TextView detailOverview = ViewBindings.findChildViewById(rootView, id);
      if (detailOverview == null) {
        break missingId;
      }

      id = R.id.detailPlayBtn;
      Button detailPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayBtn == null) {
        break missingId;
      }

      id = R.id.detailPoster;
      ImageView detailPoster = ViewBindings.findChildViewById(rootView, id);
      if (detailPoster == null) {
        break missingId;
      }

      // The progress bar is looked up like the other views, so a layout without it fails here even
      // if everything else is present.
      id = R.id.detailProgress;
      ProgressBar detailProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailProgress == null) {
        break missingId;
      }

      id = R.id.detailRating;
      TextView detailRating = ViewBindings.findChildViewById(rootView, id);
      if (detailRating == null) {
        break missingId;
      }

      id = R.id.detailReleaseDate;
      TextView detailReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (detailReleaseDate == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detailTmdbId;
      TextView detailTmdbId = ViewBindings.findChildViewById(rootView, id);
      if (detailTmdbId == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentVodDetailBinding((FrameLayout) rootView, detailBack, detailBackdrop,
          detailCast, detailCountry, detailDirector, detailGenres, detailMeta, detailOverview,
          detailPlayBtn, detailPoster, detailProgress, detailRating, detailReleaseDate, detailTitle,
          detailTmdbId);
    }
    // getResourceName gives the id's full name in the form package:id/entry, for example ending in
    // id/detailPoster.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch is reported as NullPointerException and nothing partial is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
