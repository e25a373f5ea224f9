/*
 * Gives typed access to the views of the activity_main layout, whose root is a FrameLayout.
 * inflate creates the tree and delegates to bind, which resolves eleven child ids in field
 * declaration order. bind builds the binding only when all of them are present; otherwise it
 * throws a NullPointerException with the resource name of the first absent view. Every public
 * field is final and set once in the private constructor, so a returned binding holds no null
 * view.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

/**
 * ViewBinding for activity_main.xml, the home screen
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view handed to bind, stored after a FrameLayout cast; it is not one of the looked-up ids.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBannerSlot;

  @NonNull
  public final TextView appBrandText;

  @NonNull
  public final TextView clockText;

  /**
   * Declared as plain View, so any widget class with this id satisfies bind; callers get no
   * type-specific methods through this field.
   */
  @NonNull
  public final View gradientBar;

  /**
   * The binding only holds this container and never touches a fragment inside it.
   */
  @NonNull
  public final FragmentContainerView mainContainer;

  /**
   * prayerToastSub and prayerToastTitle are looked up from rootView, not from this layout, so bind
   * does not require them to be its children.
   */
  @NonNull
  public final LinearLayout prayerToast;

  @NonNull
  public final TextView prayerToastSub;

  @NonNull
  public final TextView prayerToastTitle;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView updateBadge;

  @NonNull
  public final TextView weatherText;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBannerSlot,
      @NonNull TextView appBrandText, @NonNull TextView clockText, @NonNull View gradientBar,
      @NonNull FragmentContainerView mainContainer, @NonNull LinearLayout prayerToast,
      @NonNull TextView prayerToastSub, @NonNull TextView prayerToastTitle,
      @NonNull LinearLayout topBar, @NonNull TextView updateBadge, @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.adBannerSlot = adBannerSlot;
    this.appBrandText = appBrandText;
    this.clockText = clockText;
    this.gradientBar = gradientBar;
    this.mainContainer = mainContainer;
    this.prayerToast = prayerToast;
    this.prayerToastSub = prayerToastSub;
    this.prayerToastTitle = prayerToastTitle;
    this.topBar = topBar;
    this.updateBadge = updateBadge;
    this.weatherText = weatherText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the activity_main root itself, which bind casts to
    // FrameLayout; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true and a null parent, this fails with a NullPointerException before
    // any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If a layout lacks clockText, adBannerSlot and appBrandText are found first, id is then set
      // to R.id.clockText, and the null result breaks out with that value.
      id = R.id.adBannerSlot;
      FrameLayout adBannerSlot = ViewBindings.findChildViewById(rootView, id);
      if (adBannerSlot == null) {
        break missingId;
      }

      id = R.id.appBrandText;
      TextView appBrandText = ViewBindings.findChildViewById(rootView, id);
      if (appBrandText == null) {
        break missingId;
      }

      id = R.id.clockText;
      TextView clockText = ViewBindings.findChildViewById(rootView, id);
      if (clockText == null) {
        break missingId;
      }

      id = R.id.gradientBar;
      View gradientBar = ViewBindings.findChildViewById(rootView, id);
      if (gradientBar == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FragmentContainerView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.prayerToast;
      LinearLayout prayerToast = ViewBindings.findChildViewById(rootView, id);
      if (prayerToast == null) {
        break missingId;
      }

      id = R.id.prayerToastSub;
      TextView prayerToastSub = ViewBindings.findChildViewById(rootView, id);
      if (prayerToastSub == null) {
        break missingId;
      }

      id = R.id.prayerToastTitle;
      TextView prayerToastTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerToastTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.updateBadge;
      TextView updateBadge = ViewBindings.findChildViewById(rootView, id);
      if (updateBadge == null) {
        break missingId;
      }

      id = R.id.weatherText;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast comes last, so a root that is
      // not a FrameLayout raises ClassCastException rather than the missing-view error.
      return new ActivityMainBinding((FrameLayout) rootView, adBannerSlot, appBrandText, clockText,
          gradientBar, mainContainer, prayerToast, prayerToastSub, prayerToastTitle, topBar,
          updateBadge, weatherText);
    }
    // Only the first missing id is reported; bind never tries the lookups after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
