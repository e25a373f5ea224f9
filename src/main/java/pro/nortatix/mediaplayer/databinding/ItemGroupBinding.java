/*
 * Binds the item_group layout's LinearLayout root to a View colorBar and two TextViews, groupCount
 * and groupName. bind searches the root for each id and throws NullPointerException naming the
 * first absent one; the inflate overloads build the tree and then call bind.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.nortatix.mediaplayer.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View colorBar;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupName;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull View colorBar,
      @NonNull TextView groupCount, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.groupCount = groupCount;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached and has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      // Runs only after inflation, so a null parent with attachToParent true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run colorBar, groupCount, groupName; e.g. with only groupName missing, the first two
    // lookups succeed and id ends as R.id.groupName.
    missingId: {
      id = R.id.colorBar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.groupCount;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      return new ItemGroupBinding((LinearLayout) rootView, colorBar, groupCount, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always names a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
