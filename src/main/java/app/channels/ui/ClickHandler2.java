package app.channels.ui;

import app.series.HomeTile;
import app.series.SeriesDetailFragment;
import app.series.VodDetailFragment;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/* The library types of types 3-7, out of the build with them (see below):
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import fields.OverlayHolder;
import fields.PasswordFieldHolder;
import fields.SearchFieldHolder;
*/
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener shared by several screens. The target must match type, or the cast below throws
 * ClassCastException.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public ClickHandler2(Object target, int type){this.type = type; this.target = target;

    } @Override 

     public final void onClick(View v) {
        
        
        switch(type){
            case 0 : ((Function0)((HomeTile)target).onClick).invoke(); break;
            // Types 1 and 2 run the same navigation, from a series detail screen and a VOD detail
            // screen.
            case 1 : { Fragment host = (SeriesDetailFragment) target;Intrinsics.checkNotNullParameter(host, "this$0"); host.getParentFragmentManager().popBackStack(); 
            break; }
            case 2 : { Fragment action = (VodDetailFragment) target;Intrinsics.checkNotNullParameter(action, "this$0"); action.getParentFragmentManager().popBackStack(); break; }
            /* Merged library code, out of the build: type 3 is AppLovin MAX's native ad view, 4 Material's date
               picker, 5-7 Material text-field end icons (clear text, dropdown, password toggle) (README, "Out of the build").
            case 3: MaxNativeAdView.b((MaxNativeAd) target, v);break;
           case 4 : ((com.google.android.material.datepicker.k)target).W();throw null;
            // Clears the search text, then refreshes. Nothing happens when the holder has no edit
            // text.
            case 5 : { SearchFieldHolder holder = (SearchFieldHolder) target;EditText editText = holder.editText;if (editText != null) {
            Editable text = editText.getText();if (text != null) {
            text.clear();
         }

         holder.refresh();
      }

            break; }case 6 :((OverlayHolder)target).dismiss();break;
            // Toggles between masked and plain password text. Changing the transformation method
            // can move the caret, so the selection end is saved first. It is restored only when it
            // is not negative, since -1 means there is no selection.
            default : { PasswordFieldHolder h = (PasswordFieldHolder) target;
        final TextView field = h.passwordField;if (field != null) {int selectionEnd = field.getSelectionEnd();
     final   TextView field2 = h.passwordField;if (field2 != null && field2.getTransformationMethod() instanceof PasswordTransformationMethod) {h.passwordField.setTransformationMethod(null);
         } else {h.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
         }
if (selectionEnd >= 0) {h.passwordField.setSelection(selectionEnd);
         }
         h.refresh();} break; }
            */
        }}}
