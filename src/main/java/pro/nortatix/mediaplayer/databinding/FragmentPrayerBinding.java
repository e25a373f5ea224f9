/*
 * Gives typed field access to the views of the fragment_prayer layout, whose top element must be a
 * LinearLayout. inflate builds the tree and passes its root to bind, which looks up six child
 * views by ID in declaration order and hands them to the private constructor. An absent ID ends
 * the lookups with an exception naming that ID. The resulting fields are final and non-null, and
 * getRoot returns the root LinearLayout.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class FragmentPrayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countdownBanner;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final Button loadPrayerBtn;

  @NonNull
  public final EditText prayerCityInput;

  @NonNull
  public final RecyclerView prayerTimesRv;

  @NonNull
  public final LinearLayout religionChips;

  /**
   * Private, so only bind creates instances, after every argument has passed its null check.
   */
  private FragmentPrayerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countdownBanner, @NonNull TextView countdownText,
      @NonNull Button loadPrayerBtn, @NonNull EditText prayerCityInput,
      @NonNull RecyclerView prayerTimesRv, @NonNull LinearLayout religionChips) {
    this.rootView = rootView;
    this.countdownBanner = countdownBanner;
    this.countdownText = countdownText;
    this.loadPrayerBtn = loadPrayerBtn;
    this.prayerCityInput = prayerCityInput;
    this.prayerTimesRv = prayerTimesRv;
    this.religionChips = religionChips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind to cast; the
    // parent still supplies layout params, and addView attaches by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_prayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent ID; a view of the wrong class for its
   * field throws ClassCastException instead.
   */
  @NonNull
  public static FragmentPrayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.countdownBanner;
      LinearLayout countdownBanner = ViewBindings.findChildViewById(rootView, id);
      if (countdownBanner == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.loadPrayerBtn;
      Button loadPrayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadPrayerBtn == null) {
        break missingId;
      }

      id = R.id.prayerCityInput;
      EditText prayerCityInput = ViewBindings.findChildViewById(rootView, id);
      if (prayerCityInput == null) {
        break missingId;
      }

      id = R.id.prayerTimesRv;
      RecyclerView prayerTimesRv = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimesRv == null) {
        break missingId;
      }

      id = R.id.religionChips;
      LinearLayout religionChips = ViewBindings.findChildViewById(rootView, id);
      if (religionChips == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition, and it is checked only after all six
      // children were found.
      return new FragmentPrayerBinding((LinearLayout) rootView, countdownBanner, countdownText,
          loadPrayerBtn, prayerCityInput, prayerTimesRv, religionChips);
    }
    // getResourceName gives the full name, for example pro.nortatix.mediaplayer:id/countdownText,
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
