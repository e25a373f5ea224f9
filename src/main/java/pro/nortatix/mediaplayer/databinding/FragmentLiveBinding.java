/*
 * Gives typed field access to the views of the fragment_live layout so callers don't look them up
 * by ID themselves. The inflate overloads build the tree from R.layout.fragment_live and pass its
 * root to bind, which is also the entry point when the tree already exists. bind resolves
 * thirty-four child views by ID and passes them, with the root, to the private constructor. Every
 * field of the result is final and non-null, and getRoot returns the FrameLayout the tree hangs
 * from. A layout without one of the expected IDs makes bind throw, so no partly filled binding is
 * ever returned.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its top view through getRoot
 * without knowing the concrete layout.
 */
public final class FragmentLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the incoming view to FrameLayout, so
   * the layout's top element must be a FrameLayout or construction fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, and refers to a view below rootView;
   * the fields follow the same alphabetical order as the lookups in bind and the constructor
   * parameters.
   */
  @NonNull
  public final LinearLayout categoriesRow;

  @NonNull
  public final HorizontalScrollView categoriesScroll;

  /**
   * channelContainer and channelOverlay are held only as FrameLayouts; this class changes neither
   * their visibility nor their children.
   */
  @NonNull
  public final FrameLayout channelContainer;

  @NonNull
  public final FrameLayout channelOverlay;

  /**
   * This class sets no adapter or layout manager on any of its four RecyclerViews
   * (channelRecycler, groupRecycler, hidePanelGroupList, overlayChannelList); it only stores the
   * references.
   */
  @NonNull
  public final RecyclerView channelRecycler;

  @NonNull
  public final TextView emptyMsg;

  @NonNull
  public final RecyclerView groupRecycler;

  /**
   * The nine hidePanel fields are resolved independently by ID; bind does not check that they sit
   * under hidePanelOverlay, only that each ID exists somewhere below the root.
   */
  @NonNull
  public final Button hidePanelCancelBtn;

  @NonNull
  public final Button hidePanelCloseBtn;

  @NonNull
  public final Button hidePanelConfirmBtn;

  @NonNull
  public final RecyclerView hidePanelGroupList;

  @NonNull
  public final FrameLayout hidePanelOverlay;

  /**
   * Bound as a plain EditText; this class sets no input type, filter or listener on it.
   */
  @NonNull
  public final EditText hidePanelPinInput;

  @NonNull
  public final TextView hidePanelPinLabel;

  @NonNull
  public final LinearLayout hidePanelPinRow;

  @NonNull
  public final TextView hidePanelTitle;

  @NonNull
  public final EditText liveSearch;

  @NonNull
  public final TextView miniChannelName;

  @NonNull
  public final CardView miniPlayerCard;

  /**
   * The only media3 PlayerView in this binding; no Player is attached here, so it shows nothing
   * until a caller sets one on it.
   */
  @NonNull
  public final PlayerView miniPlayerView;

  @NonNull
  public final TextView noPlaylistMac;

  @NonNull
  public final ImageView noPlaylistQr;

  @NonNull
  public final TextView noPlaylistTrial;

  @NonNull
  public final TextView noPlaylistVersion;

  /**
   * Typed as ScrollView, so the view carrying this ID must be a ScrollView or a subclass; any
   * other class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ScrollView noPlaylistView;

  @NonNull
  public final TextView noPlaylistWait;

  @NonNull
  public final RecyclerView overlayChannelList;

  @NonNull
  public final Button overlayFullscreenBtn;

  @NonNull
  public final TextView overlayGroupName;

  @NonNull
  public final ImageButton overlayNextGroup;

  @NonNull
  public final ImageButton overlayPrevGroup;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button refreshAfterUploadBtn;

  @NonNull
  public final Button uploadPlaylistBtn;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument; the
   * constructor stores the references and does no checking of its own.
   */
  private FragmentLiveBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout categoriesRow,
      @NonNull HorizontalScrollView categoriesScroll, @NonNull FrameLayout channelContainer,
      @NonNull FrameLayout channelOverlay, @NonNull RecyclerView channelRecycler,
      @NonNull TextView emptyMsg, @NonNull RecyclerView groupRecycler,
      @NonNull Button hidePanelCancelBtn, @NonNull Button hidePanelCloseBtn,
      @NonNull Button hidePanelConfirmBtn, @NonNull RecyclerView hidePanelGroupList,
      @NonNull FrameLayout hidePanelOverlay, @NonNull EditText hidePanelPinInput,
      @NonNull TextView hidePanelPinLabel, @NonNull LinearLayout hidePanelPinRow,
      @NonNull TextView hidePanelTitle, @NonNull EditText liveSearch,
      @NonNull TextView miniChannelName, @NonNull CardView miniPlayerCard,
      @NonNull PlayerView miniPlayerView, @NonNull TextView noPlaylistMac,
      @NonNull ImageView noPlaylistQr, @NonNull TextView noPlaylistTrial,
      @NonNull TextView noPlaylistVersion, @NonNull ScrollView noPlaylistView,
      @NonNull TextView noPlaylistWait, @NonNull RecyclerView overlayChannelList,
      @NonNull Button overlayFullscreenBtn, @NonNull TextView overlayGroupName,
      @NonNull ImageButton overlayNextGroup, @NonNull ImageButton overlayPrevGroup,
      @NonNull ProgressBar progress, @NonNull Button refreshAfterUploadBtn,
      @NonNull Button uploadPlaylistBtn) {
    this.rootView = rootView;
    this.categoriesRow = categoriesRow;
    this.categoriesScroll = categoriesScroll;
    this.channelContainer = channelContainer;
    this.channelOverlay = channelOverlay;
    this.channelRecycler = channelRecycler;
    this.emptyMsg = emptyMsg;
    this.groupRecycler = groupRecycler;
    this.hidePanelCancelBtn = hidePanelCancelBtn;
    this.hidePanelCloseBtn = hidePanelCloseBtn;
    this.hidePanelConfirmBtn = hidePanelConfirmBtn;
    this.hidePanelGroupList = hidePanelGroupList;
    this.hidePanelOverlay = hidePanelOverlay;
    this.hidePanelPinInput = hidePanelPinInput;
    this.hidePanelPinLabel = hidePanelPinLabel;
    this.hidePanelPinRow = hidePanelPinRow;
    this.hidePanelTitle = hidePanelTitle;
    this.liveSearch = liveSearch;
    this.miniChannelName = miniChannelName;
    this.miniPlayerCard = miniPlayerCard;
    this.miniPlayerView = miniPlayerView;
    this.noPlaylistMac = noPlaylistMac;
    this.noPlaylistQr = noPlaylistQr;
    this.noPlaylistTrial = noPlaylistTrial;
    this.noPlaylistVersion = noPlaylistVersion;
    this.noPlaylistView = noPlaylistView;
    this.noPlaylistWait = noPlaylistWait;
    this.overlayChannelList = overlayChannelList;
    this.overlayFullscreenBtn = overlayFullscreenBtn;
    this.overlayGroupName = overlayGroupName;
    this.overlayNextGroup = overlayNextGroup;
    this.overlayPrevGroup = overlayPrevGroup;
    this.progress = progress;
    this.refreshAfterUploadBtn = refreshAfterUploadBtn;
    this.uploadPlaylistBtn = uploadPlaylistBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, so repeated calls give one instance and do
    // no lookup.
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no layout params from a
    // parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params for the root. The inflater then returns the layout's own root rather than the parent,
    // which bind needs in order to cast it to FrameLayout. Attaching is done by hand with addView.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    // parent is dereferenced here, so a caller passing attachToParent true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each ID in field order and stops at the first one that findChildViewById cannot find
   * among the root's descendants; views after it are not looked up. Each result reaches its
   * declared type through the generic return. An ID carried by a view of another class therefore
   * throws ClassCastException rather than being reported as absent.
   */
  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      // Example: if the layout has no categoriesRow, id stays R.id.categoriesRow, the first break
      // leaves the block, and the message below names that ID.
      id = R.id.categoriesRow;
      LinearLayout categoriesRow = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRow == null) {
        break missingId;
      }

      id = R.id.categoriesScroll;
      HorizontalScrollView categoriesScroll = ViewBindings.findChildViewById(rootView, id);
      if (categoriesScroll == null) {
        break missingId;
      }

      id = R.id.channelContainer;
      FrameLayout channelContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelContainer == null) {
        break missingId;
      }

      id = R.id.channelOverlay;
      FrameLayout channelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (channelOverlay == null) {
        break missingId;
      }

      id = R.id.channelRecycler;
      RecyclerView channelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelRecycler == null) {
        break missingId;
      }

      id = R.id.emptyMsg;
      TextView emptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsg == null) {
        break missingId;
      }

      id = R.id.groupRecycler;
      RecyclerView groupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupRecycler == null) {
        break missingId;
      }

      id = R.id.hidePanelCancelBtn;
      Button hidePanelCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelCancelBtn == null) {
        break missingId;
      }

      id = R.id.hidePanelCloseBtn;
      Button hidePanelCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelCloseBtn == null) {
        break missingId;
      }

      id = R.id.hidePanelConfirmBtn;
      Button hidePanelConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelConfirmBtn == null) {
        break missingId;
      }

      id = R.id.hidePanelGroupList;
      RecyclerView hidePanelGroupList = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelGroupList == null) {
        break missingId;
      }

      id = R.id.hidePanelOverlay;
      FrameLayout hidePanelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelOverlay == null) {
        break missingId;
      }

      id = R.id.hidePanelPinInput;
      EditText hidePanelPinInput = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelPinInput == null) {
        break missingId;
      }

      id = R.id.hidePanelPinLabel;
      TextView hidePanelPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelPinLabel == null) {
        break missingId;
      }

      id = R.id.hidePanelPinRow;
      LinearLayout hidePanelPinRow = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelPinRow == null) {
        break missingId;
      }

      id = R.id.hidePanelTitle;
      TextView hidePanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelTitle == null) {
        break missingId;
      }

      id = R.id.liveSearch;
      EditText liveSearch = ViewBindings.findChildViewById(rootView, id);
      if (liveSearch == null) {
        break missingId;
      }

      id = R.id.miniChannelName;
      TextView miniChannelName = ViewBindings.findChildViewById(rootView, id);
      if (miniChannelName == null) {
        break missingId;
      }

      id = R.id.miniPlayerCard;
      CardView miniPlayerCard = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerCard == null) {
        break missingId;
      }

      id = R.id.miniPlayerView;
      PlayerView miniPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerView == null) {
        break missingId;
      }

      id = R.id.noPlaylistMac;
      TextView noPlaylistMac = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistMac == null) {
        break missingId;
      }

      id = R.id.noPlaylistQr;
      ImageView noPlaylistQr = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistQr == null) {
        break missingId;
      }

      id = R.id.noPlaylistTrial;
      TextView noPlaylistTrial = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistTrial == null) {
        break missingId;
      }

      id = R.id.noPlaylistVersion;
      TextView noPlaylistVersion = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistVersion == null) {
        break missingId;
      }

      id = R.id.noPlaylistView;
      ScrollView noPlaylistView = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistView == null) {
        break missingId;
      }

      id = R.id.noPlaylistWait;
      TextView noPlaylistWait = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistWait == null) {
        break missingId;
      }

      id = R.id.overlayChannelList;
      RecyclerView overlayChannelList = ViewBindings.findChildViewById(rootView, id);
      if (overlayChannelList == null) {
        break missingId;
      }

      id = R.id.overlayFullscreenBtn;
      Button overlayFullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (overlayFullscreenBtn == null) {
        break missingId;
      }

      id = R.id.overlayGroupName;
      TextView overlayGroupName = ViewBindings.findChildViewById(rootView, id);
      if (overlayGroupName == null) {
        break missingId;
      }

      id = R.id.overlayNextGroup;
      ImageButton overlayNextGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayNextGroup == null) {
        break missingId;
      }

      id = R.id.overlayPrevGroup;
      ImageButton overlayPrevGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayPrevGroup == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refreshAfterUploadBtn;
      Button refreshAfterUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshAfterUploadBtn == null) {
        break missingId;
      }

      id = R.id.uploadPlaylistBtn;
      Button uploadPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadPlaylistBtn == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded; even then, a root that is not a
      // FrameLayout throws ClassCastException here.
      return new FragmentLiveBinding((FrameLayout) rootView, categoriesRow, categoriesScroll,
          channelContainer, channelOverlay, channelRecycler, emptyMsg, groupRecycler,
          hidePanelCancelBtn, hidePanelCloseBtn, hidePanelConfirmBtn, hidePanelGroupList,
          hidePanelOverlay, hidePanelPinInput, hidePanelPinLabel, hidePanelPinRow, hidePanelTitle,
          liveSearch, miniChannelName, miniPlayerCard, miniPlayerView, noPlaylistMac, noPlaylistQr,
          noPlaylistTrial, noPlaylistVersion, noPlaylistView, noPlaylistWait, overlayChannelList,
          overlayFullscreenBtn, overlayGroupName, overlayNextGroup, overlayPrevGroup, progress,
          refreshAfterUploadBtn, uploadPlaylistBtn);
    }
    // getResourceName turns the numeric ID into its full name, for example
    // pro.nortatix.mediaplayer:id/emptyMsg, which is easier to trace in a crash log than the
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a return, so no caller ever holds an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
