/*
 * Item callbacks for HomeFragment, chosen by kind. Kind 0 plays a tapped channel. Kind 1 opens the
 * group-hiding panel and fills its list of group labels, with a kind-2 instance of this class as
 * the pick handler. Kind 2 maps a picked label back to a group name and shows the PIN prompt. They
 * share state through the fragment: pendingGroup names the group the prompt is about, and
 * searchQuery decides which list playback uses.
 */
package app.series;

import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import pro.nortatix.mediaplayer.ui.adapters.SimpleTextAdapter;
import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.text.TextUtils;
import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupSelectionLambda extends Lambda<Unit> implements Function1<Object, Unit> {
	public final int kind;
	public final HomeFragment owner;
         public GroupSelectionLambda(HomeFragment owner, int kind) {
            super(1);
            this.kind = kind;
            this.owner = owner;
         }

         @Override
         public Unit invoke(Object value) {
            switch(kind) {
               case 0: {
                  ChannelEntry entry = (ChannelEntry)value;
                  Intrinsics.checkNotNullParameter(entry, "entry");
                  // With no search text the playlist is the category view in shownChannels; while
                  // a search is active it is the full channel list instead.
                  owner.playStream(entry, TextUtils.isEmpty(owner.searchQuery) ? owner.shownChannels : (List)owner.getAllChannels());
                  return Unit.INSTANCE;
               }
               case 1: {
                  String group = (String)value;
                  Intrinsics.checkNotNullParameter(group, "group");
                  // The panel does not open for these two entries.
                  if (group.equals("★ All") || group.equals("♥ Favoriler")) {
                     return Unit.INSTANCE;
                  }

                  FragmentLiveBinding binding = owner.binding;
                  // Without a binding nothing happens. Each later use re-reads the binding, and
                  // checkNotNull throws NullPointerException if it has become null.
                  if (binding != null) {
                     // Clears any earlier prompt: no pending group, PIN row hidden and PIN text
                     // emptied.
                     owner.pendingGroup = null;
                     binding.hidePanelPinRow.setVisibility(View.GONE);
                     FragmentLiveBinding inputBinding = owner.binding;
                     Intrinsics.checkNotNull(inputBinding);
                     Editable pinText = inputBinding.hidePanelPinInput.getText();
                     if (pinText != null) {
                        pinText.clear();
                     }

                     Iterable keys = (Iterable)owner.getGroupNames();
                     // The initial capacity is the group count when getGroupNames returns a
                     // Collection, otherwise 10.
                     ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
                     Iterator keyIterator = keys.iterator();

                     while(keyIterator.hasNext()) {
                        String it = (String)keyIterator.next();
                        // Hidden groups get a two-space "[HIDDEN]" suffix, so "Sports" becomes
                        // "Sports  [HIDDEN]". The kind-2 branch depends on this exact form to map
                        // a picked label back to its group.
                        String label = owner.services().isGroupHidden(it) ? it.concat("  [HIDDEN]") : it;
                        labels.add(label);
                     }

                     List flatItems = (List)labels;
                     FragmentLiveBinding listBinding = owner.binding;
                     Intrinsics.checkNotNull(listBinding);
                     LinearLayoutManager layoutManager = new LinearLayoutManager(owner.requireContext());
                     listBinding.hidePanelGroupList.setLayoutManager(layoutManager);
                     FragmentLiveBinding adapterBinding = owner.binding;
                     Intrinsics.checkNotNull(adapterBinding);
                     GroupSelectionLambda onPick = new GroupSelectionLambda(owner, 2);
                     SimpleTextAdapter adapter = new SimpleTextAdapter(flatItems, onPick);
                     adapterBinding.hidePanelGroupList.setAdapter(adapter);
                     // If the passed group is a known name, it is preselected and its PIN prompt
                     // is shown at once; otherwise the panel opens with no group chosen.
                     if (owner.getGroupNames().indexOf(group) >= 0) {
                        owner.pendingGroup = group;
                        boolean isHidden = owner.services().isGroupHidden(group);
                        FragmentLiveBinding promptBinding = owner.binding;
                        Intrinsics.checkNotNull(promptBinding);
                        // The prompt asks to show a hidden group or to hide a visible one,
                        // depending on the group's current state.
                        String prefix = isHidden ? "Enter PIN to show \"" : "Enter PIN to hide \"";
                        String suffix = isHidden ? "\"" : "\" (system PIN: 0000)";
                        promptBinding.hidePanelPinLabel.setText(prefix + group + suffix);
                        FragmentLiveBinding panelBinding = owner.binding;
                        Intrinsics.checkNotNull(panelBinding);
                        panelBinding.hidePanelPinRow.setVisibility(View.VISIBLE);
                     }

                     FragmentLiveBinding containerBinding = owner.binding;
                     Intrinsics.checkNotNull(containerBinding);
                     containerBinding.hidePanelOverlay.setVisibility(View.VISIBLE);
                     OnBackPressedCallback callback = owner.backCallback;
                     if (callback != null) {
                        callback.setEnabled(true);
                     }
                  }
                  return Unit.INSTANCE;
               }
               default: {
                  String displayName = (String)value;
                  Intrinsics.checkNotNullParameter(displayName, "displayName");
                  Iterator iterator = ((Iterable)owner.getGroupNames()).iterator();

                  String match;
                  while(true) {
                     if (iterator.hasNext()) {
                        Object element = iterator.next();
                        String it = (String)element;
                        // A label matches a group when it equals the name, or the name plus the
                        // two-space "[HIDDEN]" suffix. The first match in getGroupNames order
                        // wins; with no match, match stays null and nothing changes.
                        if (!displayName.equals(it) && !displayName.equals(it + "  [HIDDEN]")) {
                           continue;
                        }

                        match = (String)element;
                        break;
                     }

                     match = null;
                     break;
                  }

                  if (match != null) {
                     owner.pendingGroup = match;
                     boolean isHidden = owner.services().isGroupHidden(match);
                     FragmentLiveBinding binding = owner.binding;
                     Intrinsics.checkNotNull(binding);
                     String prefix = isHidden ? "Enter PIN to show \"" : "Enter PIN to hide \"";
                     String suffix = isHidden ? "\"" : "\" (system PIN: 0000)";
                     binding.hidePanelPinLabel.setText(prefix + match + suffix);
                     binding = owner.binding;
                     Intrinsics.checkNotNull(binding);
                     binding.hidePanelPinRow.setVisibility(View.VISIBLE);
                     binding = owner.binding;
                     Intrinsics.checkNotNull(binding);
                     // Focus moves to the PIN input so typing can start at once.
                     binding.hidePanelPinInput.requestFocus();
                  }

                  return Unit.INSTANCE;
               }
            }
         }
}
