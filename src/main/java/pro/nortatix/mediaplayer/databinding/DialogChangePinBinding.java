/*
 * Gives typed access to the dialog_change_pin views: changePinCancelBtn, changePinSaveBtn and the
 * three EditText fields oldPinInput, newPinInput and confirmPinInput. inflate creates the tree and
 * passes its root to bind. bind looks up each required view in turn and builds the holder only
 * once all five are found. The binding only holds references; it reads and checks no PIN text
 * itself.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class DialogChangePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePinCancelBtn;

  @NonNull
  public final Button changePinSaveBtn;

  @NonNull
  public final EditText confirmPinInput;

  @NonNull
  public final EditText newPinInput;

  @NonNull
  public final EditText oldPinInput;

  /**
   * The constructor is private, so every instance comes from bind, which has already confirmed
   * that each argument is non-null.
   */
  private DialogChangePinBinding(@NonNull LinearLayout rootView,
      @NonNull Button changePinCancelBtn, @NonNull Button changePinSaveBtn,
      @NonNull EditText confirmPinInput, @NonNull EditText newPinInput,
      @NonNull EditText oldPinInput) {
    this.rootView = rootView;
    this.changePinCancelBtn = changePinCancelBtn;
    this.changePinSaveBtn = changePinSaveBtn;
    this.confirmPinInput = confirmPinInput;
    this.newPinInput = newPinInput;
    this.oldPinInput = oldPinInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and does not attach the root. It is added
    // afterward only when attachToParent is true, so a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.dialog_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, save, confirm, new, old, and the first null breaks out with
    // id set to that view. If both newPinInput and oldPinInput are absent, the message names only
    // newPinInput.
    missingId: {
      id = R.id.changePinCancelBtn;
      Button changePinCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePinCancelBtn == null) {
        break missingId;
      }

      id = R.id.changePinSaveBtn;
      Button changePinSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePinSaveBtn == null) {
        break missingId;
      }

      id = R.id.confirmPinInput;
      EditText confirmPinInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      id = R.id.newPinInput;
      EditText newPinInput = ViewBindings.findChildViewById(rootView, id);
      if (newPinInput == null) {
        break missingId;
      }

      id = R.id.oldPinInput;
      EditText oldPinInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPinInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new DialogChangePinBinding((LinearLayout) rootView, changePinCancelBtn,
          changePinSaveBtn, confirmPinInput, newPinInput, oldPinInput);
    }
    // getResourceName turns the int ID into its full resource name for the message. If these
    // resources do not know the ID, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
