/*
 * Wraps the dialog_pin_entry layout and exposes pinDialogTitle, pinInput, pinConfirmBtn and
 * pinCancelBtn as typed fields. Both inflate overloads end in bind, which must find every one of
 * these views under the root before it builds the holder. The one-argument overload inflates with
 * no parent, so the root gets no layout params from a container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class DialogPinEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button pinCancelBtn;

  @NonNull
  public final Button pinConfirmBtn;

  @NonNull
  public final TextView pinDialogTitle;

  @NonNull
  public final EditText pinInput;

  private DialogPinEntryBinding(@NonNull LinearLayout rootView, @NonNull Button pinCancelBtn,
      @NonNull Button pinConfirmBtn, @NonNull TextView pinDialogTitle, @NonNull EditText pinInput) {
    this.rootView = rootView;
    this.pinCancelBtn = pinCancelBtn;
    this.pinConfirmBtn = pinConfirmBtn;
    this.pinDialogTitle = pinDialogTitle;
    this.pinInput = pinInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. parent, if given, only shapes layout params until the optional
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so on a break it identifies the first missing view in
    // the order pinCancelBtn, pinConfirmBtn, pinDialogTitle, pinInput. With only pinInput absent,
    // the message names pinInput.
    missingId: {
      id = R.id.pinCancelBtn;
      Button pinCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (pinCancelBtn == null) {
        break missingId;
      }

      id = R.id.pinConfirmBtn;
      Button pinConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (pinConfirmBtn == null) {
        break missingId;
      }

      id = R.id.pinDialogTitle;
      TextView pinDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogTitle == null) {
        break missingId;
      }

      id = R.id.pinInput;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      // This point is reached only when all four lookups succeeded. The cast requires a
      // LinearLayout root.
      return new DialogPinEntryBinding((LinearLayout) rootView, pinCancelBtn, pinConfirmBtn,
          pinDialogTitle, pinInput);
    }
    // The exception text is "Missing required view with ID: " followed by the full resource name
    // of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
