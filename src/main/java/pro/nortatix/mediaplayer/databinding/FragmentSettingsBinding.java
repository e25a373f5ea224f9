/*
 * Ties the settings screen layout to typed fields, so callers reach its buttons, radio groups,
 * check boxes, switches, text fields, panels and labels without doing their own view lookups.
 * Callers usually start at one of the inflate overloads, which build the tree from
 * R.layout.fragment_settings and pass its root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each required child by resource id, throws at the first one it
 * cannot find, and otherwise hands every reference to the private constructor. All references are
 * final, so a binding stays tied to the one tree it was built from, and a new inflation needs a
 * new binding.
 */
package pro.nortatix.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import pro.nortatix.mediaplayer.R;

/**
 * An instance exists only once bind has found every required view, so no field of a built binding
 * is ever null.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed as ScrollView because bind casts the root to that type before
   * construction; callers reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public final field is read directly by callers and holds the view found under the
   * resource id of the same name.
   */
  @NonNull
  public final Button btnManagePlaylist;

  @NonNull
  public final Button btnRenew;

  @NonNull
  public final Button btnTerms;

  @NonNull
  public final RadioButton buf10mb;

  @NonNull
  public final RadioButton buf1mb;

  @NonNull
  public final RadioButton buf2mb;

  @NonNull
  public final RadioButton buf5mb;

  @NonNull
  public final RadioGroup bufferGroup;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final CheckBox cbGerman;

  @NonNull
  public final CheckBox cbTelekom;

  @NonNull
  public final CheckBox cbVodafone;

  @NonNull
  public final Button checkUpdateBtn;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final LinearLayout cityPanel;

  @NonNull
  public final TextView developerCredit;

  @NonNull
  public final Button downloadUpdateBtn;

  @NonNull
  public final TextView ispDisplay;

  @NonNull
  public final LinearLayout ispPanel;

  @NonNull
  public final RadioButton langDe;

  @NonNull
  public final RadioButton langEn;

  @NonNull
  public final RadioButton langTr;

  @NonNull
  public final RadioGroup languageGroup;

  @NonNull
  public final TextView macDisplay;

  @NonNull
  public final TextView planDisplay;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView qrLabel;

  @NonNull
  public final Button saveCityBtn;

  @NonNull
  public final Button saveTcpBtn;

  @NonNull
  public final SwitchCompat tcpFixSwitch;

  @NonNull
  public final TextView tvPlanExpiry;

  @NonNull
  public final TextView tvPlaylistUpdated;

  @NonNull
  public final TextView versionDisplay;

  @NonNull
  public final SwitchCompat weatherAutoSwitch;

  /**
   * Private so that bind is the only way to build a binding; it receives views that bind has
   * already checked for null and only stores them.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnManagePlaylist,
      @NonNull Button btnRenew, @NonNull Button btnTerms, @NonNull RadioButton buf10mb,
      @NonNull RadioButton buf1mb, @NonNull RadioButton buf2mb, @NonNull RadioButton buf5mb,
      @NonNull RadioGroup bufferGroup, @NonNull CheckBox cbAll, @NonNull CheckBox cbGerman,
      @NonNull CheckBox cbTelekom, @NonNull CheckBox cbVodafone, @NonNull Button checkUpdateBtn,
      @NonNull TextInputEditText cityInput, @NonNull LinearLayout cityPanel,
      @NonNull TextView developerCredit, @NonNull Button downloadUpdateBtn, @NonNull TextView ispDisplay,
      @NonNull LinearLayout ispPanel, @NonNull RadioButton langDe, @NonNull RadioButton langEn,
      @NonNull RadioButton langTr, @NonNull RadioGroup languageGroup, @NonNull TextView macDisplay,
      @NonNull TextView planDisplay, @NonNull ImageView qrImage, @NonNull TextView qrLabel,
      @NonNull Button saveCityBtn, @NonNull Button saveTcpBtn, @NonNull SwitchCompat tcpFixSwitch,
      @NonNull TextView tvPlanExpiry, @NonNull TextView tvPlaylistUpdated,
      @NonNull TextView versionDisplay, @NonNull SwitchCompat weatherAutoSwitch) {
    this.rootView = rootView;
    this.btnManagePlaylist = btnManagePlaylist;
    this.btnRenew = btnRenew;
    this.btnTerms = btnTerms;
    this.buf10mb = buf10mb;
    this.buf1mb = buf1mb;
    this.buf2mb = buf2mb;
    this.buf5mb = buf5mb;
    this.bufferGroup = bufferGroup;
    this.cbAll = cbAll;
    this.cbGerman = cbGerman;
    this.cbTelekom = cbTelekom;
    this.cbVodafone = cbVodafone;
    this.checkUpdateBtn = checkUpdateBtn;
    this.cityInput = cityInput;
    this.cityPanel = cityPanel;
    this.developerCredit = developerCredit;
    this.downloadUpdateBtn = downloadUpdateBtn;
    this.ispDisplay = ispDisplay;
    this.ispPanel = ispPanel;
    this.langDe = langDe;
    this.langEn = langEn;
    this.langTr = langTr;
    this.languageGroup = languageGroup;
    this.macDisplay = macDisplay;
    this.planDisplay = planDisplay;
    this.qrImage = qrImage;
    this.qrLabel = qrLabel;
    this.saveCityBtn = saveCityBtn;
    this.saveTcpBtn = saveTcpBtn;
    this.tcpFixSwitch = tcpFixSwitch;
    this.tvPlanExpiry = tvPlanExpiry;
    this.tvPlaylistUpdated = tvPlaylistUpdated;
    this.versionDisplay = versionDisplay;
    this.weatherAutoSwitch = weatherAutoSwitch;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers can use scrolling
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root; passing parent still lets the root take layout
    // params from it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching by hand here keeps the value given to bind always the layout's own root, whatever
    // attachToParent is.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception from bind, and by then the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ScrollView with a descendant for each required id, whether it
   * came from inflate or was inflated elsewhere.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below it; id still
    // holds the last id tried, so the exception names exactly the view that was missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // the sequence is reported.
      id = R.id.btnManagePlaylist;
      // findChildViewById searches below rootView and returns null when no view has this id; a
      // view that has the id but another class throws ClassCastException on this assignment
      // instead of returning null.
      Button btnManagePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnManagePlaylist == null) {
        break missingId;
      }

      id = R.id.btnRenew;
      Button btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      Button btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.buf10mb;
      RadioButton buf10mb = ViewBindings.findChildViewById(rootView, id);
      if (buf10mb == null) {
        break missingId;
      }

      id = R.id.buf1mb;
      RadioButton buf1mb = ViewBindings.findChildViewById(rootView, id);
      if (buf1mb == null) {
        break missingId;
      }

      id = R.id.buf2mb;
      RadioButton buf2mb = ViewBindings.findChildViewById(rootView, id);
      if (buf2mb == null) {
        break missingId;
      }

      id = R.id.buf5mb;
      RadioButton buf5mb = ViewBindings.findChildViewById(rootView, id);
      if (buf5mb == null) {
        break missingId;
      }

      // The radio group is looked up on its own id, separately from the buttons before it, so a
      // layout that drops only the group still fails here.
      id = R.id.bufferGroup;
      RadioGroup bufferGroup = ViewBindings.findChildViewById(rootView, id);
      if (bufferGroup == null) {
        break missingId;
      }

      id = R.id.cbAll;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cbGerman;
      CheckBox cbGerman = ViewBindings.findChildViewById(rootView, id);
      if (cbGerman == null) {
        break missingId;
      }

      id = R.id.cbTelekom;
      CheckBox cbTelekom = ViewBindings.findChildViewById(rootView, id);
      if (cbTelekom == null) {
        break missingId;
      }

      id = R.id.cbVodafone;
      CheckBox cbVodafone = ViewBindings.findChildViewById(rootView, id);
      if (cbVodafone == null) {
        break missingId;
      }

      id = R.id.checkUpdateBtn;
      Button checkUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateBtn == null) {
        break missingId;
      }

      // The declared type is the material TextInputEditText, so a plain EditText under this id
      // would fail the implicit cast rather than bind.
      id = R.id.cityInput;
      TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.cityPanel;
      LinearLayout cityPanel = ViewBindings.findChildViewById(rootView, id);
      if (cityPanel == null) {
        break missingId;
      }

      id = R.id.developerCredit;
      TextView developerCredit = ViewBindings.findChildViewById(rootView, id);
      if (developerCredit == null) {
        break missingId;
      }

      id = R.id.downloadUpdateBtn;
      Button downloadUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpdateBtn == null) {
        break missingId;
      }

      id = R.id.ispDisplay;
      TextView ispDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ispDisplay == null) {
        break missingId;
      }

      id = R.id.ispPanel;
      LinearLayout ispPanel = ViewBindings.findChildViewById(rootView, id);
      if (ispPanel == null) {
        break missingId;
      }

      id = R.id.langDe;
      RadioButton langDe = ViewBindings.findChildViewById(rootView, id);
      if (langDe == null) {
        break missingId;
      }

      id = R.id.langEn;
      RadioButton langEn = ViewBindings.findChildViewById(rootView, id);
      if (langEn == null) {
        break missingId;
      }

      id = R.id.langTr;
      RadioButton langTr = ViewBindings.findChildViewById(rootView, id);
      if (langTr == null) {
        break missingId;
      }

      id = R.id.languageGroup;
      RadioGroup languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.macDisplay;
      TextView macDisplay = ViewBindings.findChildViewById(rootView, id);
      if (macDisplay == null) {
        break missingId;
      }

      id = R.id.planDisplay;
      TextView planDisplay = ViewBindings.findChildViewById(rootView, id);
      if (planDisplay == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qrLabel;
      TextView qrLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrLabel == null) {
        break missingId;
      }

      id = R.id.saveCityBtn;
      Button saveCityBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveCityBtn == null) {
        break missingId;
      }

      id = R.id.saveTcpBtn;
      Button saveTcpBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveTcpBtn == null) {
        break missingId;
      }

      // SwitchCompat here and in the last lookup is the AppCompat class, so a platform Switch
      // under these ids would not bind.
      id = R.id.tcpFixSwitch;
      SwitchCompat tcpFixSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tcpFixSwitch == null) {
        break missingId;
      }

      id = R.id.tvPlanExpiry;
      TextView tvPlanExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlaylistUpdated;
      TextView tvPlaylistUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistUpdated == null) {
        break missingId;
      }

      id = R.id.versionDisplay;
      TextView versionDisplay = ViewBindings.findChildViewById(rootView, id);
      if (versionDisplay == null) {
        break missingId;
      }

      // Last lookup; once it passes, control falls through to construction.
      id = R.id.weatherAutoSwitch;
      SwitchCompat weatherAutoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (weatherAutoSwitch == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new FragmentSettingsBinding((ScrollView) rootView, btnManagePlaylist, btnRenew,
          btnTerms, buf10mb, buf1mb, buf2mb, buf5mb, bufferGroup, cbAll, cbGerman, cbTelekom,
          cbVodafone, checkUpdateBtn, cityInput, cityPanel, developerCredit, downloadUpdateBtn,
          ispDisplay, ispPanel, langDe, langEn, langTr, languageGroup, macDisplay, planDisplay,
          qrImage, qrLabel, saveCityBtn, saveTcpBtn, tcpFixSwitch, tvPlanExpiry, tvPlaylistUpdated,
          versionDisplay, weatherAutoSwitch);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, for
    // example ending in id/btnRenew, so the message points at the layout entry rather than at an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch is reported as NullPointerException and no partial binding is returned, so
    // callers that handle layout errors must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
