/*
 * Holds typed references to every view of the activity_player layout under a ConstraintLayout
 * root, so the player screen can reach them without findViewById. inflate builds the tree from
 * R.layout.activity_player and passes it to bind, which checks each child id in turn and throws a
 * NullPointerException with the resource name of the first one absent. Only when all lookups
 * succeed does bind call the private constructor, whose long positional parameter list must match
 * the argument order in bind. Every view field is final and non-null, and one binding wraps one
 * inflated tree.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

/**
 * ViewBinding for activity_player.xml, the full-screen player
 */
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a ConstraintLayout and returned by getRoot; it is not among
   * the looked-up ids.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backBtn is the first id bind checks, so a layout missing it fails before any other lookup
   * runs.
   */
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView connStatus;

  @NonNull
  public final LinearLayout equalizerContainer;

  @NonNull
  public final LinearLayout infoBar;

  @NonNull
  public final TextView infoCodec;

  @NonNull
  public final TextView infoEpg;

  @NonNull
  public final TextView infoResolution;

  @NonNull
  public final TextView infoSpeed;

  /**
   * Typed fields such as this ProgressBar receive the generic result of findChildViewById through
   * a checked cast. A view that has the right id but an incompatible class therefore raises
   * ClassCastException in bind, not the missing-view error.
   */
  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView osdEpg;

  @NonNull
  public final TextView osdInfo;

  /**
   * bind finds osdEpg and osdInfo before osdOverlay, and all of them are searched from rootView,
   * so their lookup does not depend on this overlay or on its position in the tree.
   */
  @NonNull
  public final LinearLayout osdOverlay;

  @NonNull
  public final TextView osdTitle;

  @NonNull
  public final ImageView playPauseIndicator;

  @NonNull
  public final FrameLayout playerAdBannerSlot;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageButton radioBackBtn;

  @NonNull
  public final ImageView radioBackdrop;

  @NonNull
  public final TextView radioChannelName;

  @NonNull
  public final LinearLayout radioInfoCol;

  @NonNull
  public final ImageView radioLogo;

  /**
   * A nested ConstraintLayout, separate from rootView. The radio* views are found from rootView,
   * so bind does not require them to sit inside it.
   */
  @NonNull
  public final ConstraintLayout radioOverlay;

  @NonNull
  public final TextView radioStatusText;

  @NonNull
  public final LinearLayout radioVisualizerCol;

  @NonNull
  public final TextView streamErrorHint;

  @NonNull
  public final TextView streamErrorTitle;

  @NonNull
  public final LinearLayout streamErrorView;

  @NonNull
  public final TextView streamInfo;

  /**
   * A plain SurfaceView; the binding only exposes it and does nothing with its surface.
   */
  @NonNull
  public final SurfaceView vlcSurfaceView;

  @NonNull
  public final LinearLayout vodControlBar;

  @NonNull
  public final TextView vodDuration;

  @NonNull
  public final ImageButton vodPlayPause;

  @NonNull
  public final TextView vodPosition;

  @NonNull
  public final ImageButton vodSeekBack;

  /**
   * vodSeekBar and mobileSeekBar are distinct SeekBar instances with separate ids; this class does
   * not link their values.
   */
  @NonNull
  public final SeekBar vodSeekBar;

  @NonNull
  public final ImageButton vodSeekFwd;

  /**
   * Fields from channelListOverlay onward come after the vod group even though their names sort
   * earlier. bind follows this declaration order, not alphabetical order, so it decides which
   * missing id gets reported first.
   */
  @NonNull
  public final FrameLayout channelListOverlay;

  @NonNull
  public final ListView channelListView;

  @NonNull
  public final LinearLayout controlsBar;

  @NonNull
  public final TextView epgDetailText;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final ImageButton mobileCloseButton;

  @NonNull
  public final ImageButton mobileForwardButton;

  @NonNull
  public final ImageButton mobileHideButton;

  @NonNull
  public final ImageButton mobileInfoButton;

  @NonNull
  public final ImageButton mobileNextButton;

  @NonNull
  public final ImageButton mobilePlayButton;

  @NonNull
  public final ImageButton mobilePrevButton;

  @NonNull
  public final ImageButton mobileRewindButton;

  @NonNull
  public final SeekBar mobileSeekBar;

  @NonNull
  public final TextView mobileTimeText;

  @NonNull
  public final ImageButton pipButton;

  /**
   * tabContainer is found from rootView just before tabScrollView, so bind does not require it to
   * be inside the scroll view.
   */
  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  /**
   * Called only from bind. Its 56 parameters are positional, and many share a type, such as the
   * ImageButtons and TextViews. Swapping two arguments in bind would still compile and would
   * silently store views in the wrong fields.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backBtn,
      @NonNull TextView connStatus, @NonNull LinearLayout equalizerContainer,
      @NonNull LinearLayout infoBar, @NonNull TextView infoCodec, @NonNull TextView infoEpg,
      @NonNull TextView infoResolution, @NonNull TextView infoSpeed,
      @NonNull ProgressBar loadingSpinner, @NonNull TextView osdEpg, @NonNull TextView osdInfo,
      @NonNull LinearLayout osdOverlay, @NonNull TextView osdTitle,
      @NonNull ImageView playPauseIndicator, @NonNull FrameLayout playerAdBannerSlot,
      @NonNull PlayerView playerView, @NonNull ImageButton radioBackBtn,
      @NonNull ImageView radioBackdrop, @NonNull TextView radioChannelName,
      @NonNull LinearLayout radioInfoCol, @NonNull ImageView radioLogo,
      @NonNull ConstraintLayout radioOverlay, @NonNull TextView radioStatusText,
      @NonNull LinearLayout radioVisualizerCol, @NonNull TextView streamErrorHint,
      @NonNull TextView streamErrorTitle, @NonNull LinearLayout streamErrorView,
      @NonNull TextView streamInfo, @NonNull SurfaceView vlcSurfaceView,
      @NonNull LinearLayout vodControlBar, @NonNull TextView vodDuration,
      @NonNull ImageButton vodPlayPause, @NonNull TextView vodPosition,
      @NonNull ImageButton vodSeekBack, @NonNull SeekBar vodSeekBar,
      @NonNull ImageButton vodSeekFwd, @NonNull FrameLayout channelListOverlay,
      @NonNull ListView channelListView, @NonNull LinearLayout controlsBar,
      @NonNull TextView epgDetailText, @NonNull ImageButton fullscreenButton,
      @NonNull TextView indexText, @NonNull ImageButton mobileCloseButton,
      @NonNull ImageButton mobileForwardButton, @NonNull ImageButton mobileHideButton,
      @NonNull ImageButton mobileInfoButton, @NonNull ImageButton mobileNextButton,
      @NonNull ImageButton mobilePlayButton, @NonNull ImageButton mobilePrevButton,
      @NonNull ImageButton mobileRewindButton, @NonNull SeekBar mobileSeekBar,
      @NonNull TextView mobileTimeText, @NonNull ImageButton pipButton,
      @NonNull LinearLayout tabContainer, @NonNull HorizontalScrollView tabScrollView) {
    // The stores do no checks; non-null values are guaranteed because bind rejects any null lookup
    // before it calls this constructor.
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.connStatus = connStatus;
    this.equalizerContainer = equalizerContainer;
    this.infoBar = infoBar;
    this.infoCodec = infoCodec;
    this.infoEpg = infoEpg;
    this.infoResolution = infoResolution;
    this.infoSpeed = infoSpeed;
    this.loadingSpinner = loadingSpinner;
    this.osdEpg = osdEpg;
    this.osdInfo = osdInfo;
    this.osdOverlay = osdOverlay;
    this.osdTitle = osdTitle;
    this.playPauseIndicator = playPauseIndicator;
    this.playerAdBannerSlot = playerAdBannerSlot;
    this.playerView = playerView;
    this.radioBackBtn = radioBackBtn;
    this.radioBackdrop = radioBackdrop;
    this.radioChannelName = radioChannelName;
    this.radioInfoCol = radioInfoCol;
    this.radioLogo = radioLogo;
    this.radioOverlay = radioOverlay;
    this.radioStatusText = radioStatusText;
    this.radioVisualizerCol = radioVisualizerCol;
    this.streamErrorHint = streamErrorHint;
    this.streamErrorTitle = streamErrorTitle;
    this.streamErrorView = streamErrorView;
    this.streamInfo = streamInfo;
    this.vlcSurfaceView = vlcSurfaceView;
    this.vodControlBar = vodControlBar;
    this.vodDuration = vodDuration;
    this.vodPlayPause = vodPlayPause;
    this.vodPosition = vodPosition;
    this.vodSeekBack = vodSeekBack;
    this.vodSeekBar = vodSeekBar;
    this.vodSeekFwd = vodSeekFwd;
    this.channelListOverlay = channelListOverlay;
    this.channelListView = channelListView;
    this.controlsBar = controlsBar;
    this.epgDetailText = epgDetailText;
    this.fullscreenButton = fullscreenButton;
    this.indexText = indexText;
    this.mobileCloseButton = mobileCloseButton;
    this.mobileForwardButton = mobileForwardButton;
    this.mobileHideButton = mobileHideButton;
    this.mobileInfoButton = mobileInfoButton;
    this.mobileNextButton = mobileNextButton;
    this.mobilePlayButton = mobilePlayButton;
    this.mobilePrevButton = mobilePrevButton;
    this.mobileRewindButton = mobileRewindButton;
    this.mobileSeekBar = mobileSeekBar;
    this.mobileTimeText = mobileTimeText;
    this.pipButton = pipButton;
    this.tabContainer = tabContainer;
    this.tabScrollView = tabScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parentless form: the root's layout_* attributes have no parent to build params from, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts to
    // ConstraintLayout; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // The view is attached before bind runs, so if bind then fails, the inflated tree is already
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The view locals are scoped to this block, so after a break only id remains. That is why id
    // is declared outside the block and reassigned before each lookup.
    missingId: {
      // If streamInfo is absent, the 27 views before it are found, id is set to R.id.streamInfo,
      // the break fires, and no later view is checked.
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.connStatus;
      TextView connStatus = ViewBindings.findChildViewById(rootView, id);
      if (connStatus == null) {
        break missingId;
      }

      id = R.id.equalizerContainer;
      LinearLayout equalizerContainer = ViewBindings.findChildViewById(rootView, id);
      if (equalizerContainer == null) {
        break missingId;
      }

      id = R.id.infoBar;
      LinearLayout infoBar = ViewBindings.findChildViewById(rootView, id);
      if (infoBar == null) {
        break missingId;
      }

      id = R.id.infoCodec;
      TextView infoCodec = ViewBindings.findChildViewById(rootView, id);
      if (infoCodec == null) {
        break missingId;
      }

      id = R.id.infoEpg;
      TextView infoEpg = ViewBindings.findChildViewById(rootView, id);
      if (infoEpg == null) {
        break missingId;
      }

      id = R.id.infoResolution;
      TextView infoResolution = ViewBindings.findChildViewById(rootView, id);
      if (infoResolution == null) {
        break missingId;
      }

      id = R.id.infoSpeed;
      TextView infoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (infoSpeed == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.osdEpg;
      TextView osdEpg = ViewBindings.findChildViewById(rootView, id);
      if (osdEpg == null) {
        break missingId;
      }

      id = R.id.osdInfo;
      TextView osdInfo = ViewBindings.findChildViewById(rootView, id);
      if (osdInfo == null) {
        break missingId;
      }

      id = R.id.osdOverlay;
      LinearLayout osdOverlay = ViewBindings.findChildViewById(rootView, id);
      if (osdOverlay == null) {
        break missingId;
      }

      id = R.id.osdTitle;
      TextView osdTitle = ViewBindings.findChildViewById(rootView, id);
      if (osdTitle == null) {
        break missingId;
      }

      id = R.id.playPauseIndicator;
      ImageView playPauseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIndicator == null) {
        break missingId;
      }

      id = R.id.playerAdBannerSlot;
      FrameLayout playerAdBannerSlot = ViewBindings.findChildViewById(rootView, id);
      if (playerAdBannerSlot == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.radioBackBtn;
      ImageButton radioBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBackBtn == null) {
        break missingId;
      }

      id = R.id.radioBackdrop;
      ImageView radioBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (radioBackdrop == null) {
        break missingId;
      }

      id = R.id.radioChannelName;
      TextView radioChannelName = ViewBindings.findChildViewById(rootView, id);
      if (radioChannelName == null) {
        break missingId;
      }

      id = R.id.radioInfoCol;
      LinearLayout radioInfoCol = ViewBindings.findChildViewById(rootView, id);
      if (radioInfoCol == null) {
        break missingId;
      }

      id = R.id.radioLogo;
      ImageView radioLogo = ViewBindings.findChildViewById(rootView, id);
      if (radioLogo == null) {
        break missingId;
      }

      // Found by id like any other child. radioBackdrop, radioChannelName, radioInfoCol and
      // radioLogo were already looked up before it, independently of it.
      id = R.id.radioOverlay;
      ConstraintLayout radioOverlay = ViewBindings.findChildViewById(rootView, id);
      if (radioOverlay == null) {
        break missingId;
      }

      id = R.id.radioStatusText;
      TextView radioStatusText = ViewBindings.findChildViewById(rootView, id);
      if (radioStatusText == null) {
        break missingId;
      }

      id = R.id.radioVisualizerCol;
      LinearLayout radioVisualizerCol = ViewBindings.findChildViewById(rootView, id);
      if (radioVisualizerCol == null) {
        break missingId;
      }

      id = R.id.streamErrorHint;
      TextView streamErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (streamErrorHint == null) {
        break missingId;
      }

      id = R.id.streamErrorTitle;
      TextView streamErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamErrorTitle == null) {
        break missingId;
      }

      id = R.id.streamErrorView;
      LinearLayout streamErrorView = ViewBindings.findChildViewById(rootView, id);
      if (streamErrorView == null) {
        break missingId;
      }

      id = R.id.streamInfo;
      TextView streamInfo = ViewBindings.findChildViewById(rootView, id);
      if (streamInfo == null) {
        break missingId;
      }

      // Both this view and playerView are mandatory, so a layout variant that drops either one
      // cannot be bound.
      id = R.id.vlcSurfaceView;
      SurfaceView vlcSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (vlcSurfaceView == null) {
        break missingId;
      }

      id = R.id.vodControlBar;
      LinearLayout vodControlBar = ViewBindings.findChildViewById(rootView, id);
      if (vodControlBar == null) {
        break missingId;
      }

      id = R.id.vodDuration;
      TextView vodDuration = ViewBindings.findChildViewById(rootView, id);
      if (vodDuration == null) {
        break missingId;
      }

      id = R.id.vodPlayPause;
      ImageButton vodPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayPause == null) {
        break missingId;
      }

      id = R.id.vodPosition;
      TextView vodPosition = ViewBindings.findChildViewById(rootView, id);
      if (vodPosition == null) {
        break missingId;
      }

      id = R.id.vodSeekBack;
      ImageButton vodSeekBack = ViewBindings.findChildViewById(rootView, id);
      if (vodSeekBack == null) {
        break missingId;
      }

      id = R.id.vodSeekBar;
      SeekBar vodSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vodSeekBar == null) {
        break missingId;
      }

      id = R.id.vodSeekFwd;
      ImageButton vodSeekFwd = ViewBindings.findChildViewById(rootView, id);
      if (vodSeekFwd == null) {
        break missingId;
      }

      // Start of the last group of lookups; a failure from here on means every vod view was
      // already found.
      id = R.id.channelListOverlay;
      FrameLayout channelListOverlay = ViewBindings.findChildViewById(rootView, id);
      if (channelListOverlay == null) {
        break missingId;
      }

      id = R.id.channelListView;
      ListView channelListView = ViewBindings.findChildViewById(rootView, id);
      if (channelListView == null) {
        break missingId;
      }

      id = R.id.controlsBar;
      LinearLayout controlsBar = ViewBindings.findChildViewById(rootView, id);
      if (controlsBar == null) {
        break missingId;
      }

      id = R.id.epgDetailText;
      TextView epgDetailText = ViewBindings.findChildViewById(rootView, id);
      if (epgDetailText == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.mobileCloseButton;
      ImageButton mobileCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileCloseButton == null) {
        break missingId;
      }

      id = R.id.mobileForwardButton;
      ImageButton mobileForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileForwardButton == null) {
        break missingId;
      }

      id = R.id.mobileHideButton;
      ImageButton mobileHideButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileHideButton == null) {
        break missingId;
      }

      id = R.id.mobileInfoButton;
      ImageButton mobileInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileInfoButton == null) {
        break missingId;
      }

      id = R.id.mobileNextButton;
      ImageButton mobileNextButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileNextButton == null) {
        break missingId;
      }

      id = R.id.mobilePlayButton;
      ImageButton mobilePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayButton == null) {
        break missingId;
      }

      id = R.id.mobilePrevButton;
      ImageButton mobilePrevButton = ViewBindings.findChildViewById(rootView, id);
      if (mobilePrevButton == null) {
        break missingId;
      }

      id = R.id.mobileRewindButton;
      ImageButton mobileRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileRewindButton == null) {
        break missingId;
      }

      id = R.id.mobileSeekBar;
      SeekBar mobileSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mobileSeekBar == null) {
        break missingId;
      }

      id = R.id.mobileTimeText;
      TextView mobileTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mobileTimeText == null) {
        break missingId;
      }

      id = R.id.pipButton;
      ImageButton pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The final lookup; getting past it means every required id in the layout matched.
      id = R.id.tabScrollView;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. The root cast happens
      // only here, after all lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, backBtn, connStatus,
          equalizerContainer, infoBar, infoCodec, infoEpg, infoResolution, infoSpeed, loadingSpinner,
          osdEpg, osdInfo, osdOverlay, osdTitle, playPauseIndicator, playerAdBannerSlot, playerView,
          radioBackBtn, radioBackdrop, radioChannelName, radioInfoCol, radioLogo, radioOverlay,
          radioStatusText, radioVisualizerCol, streamErrorHint, streamErrorTitle, streamErrorView,
          streamInfo, vlcSurfaceView, vodControlBar, vodDuration, vodPlayPause, vodPosition,
          vodSeekBack, vodSeekBar, vodSeekFwd, channelListOverlay, channelListView, controlsBar,
          epgDetailText, fullscreenButton, indexText, mobileCloseButton, mobileForwardButton,
          mobileHideButton, mobileInfoButton, mobileNextButton, mobilePlayButton, mobilePrevButton,
          mobileRewindButton, mobileSeekBar, mobileTimeText, pipButton, tabContainer,
          tabScrollView);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing
    // tabContainer gives a message ending in id/tabContainer. The call can itself throw
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so callers of inflate or bind receive it directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
