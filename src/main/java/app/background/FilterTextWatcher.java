/*
 * Filters a channel list as the user types, by a case-insensitive substring match on each channel
 * name. It rebuilds the shared filtered list from the full list, then loads those names into the
 * adapter. Adapter positions therefore line up with positions in filteredItems.
 */
package app.background;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import pro.nortatix.mediaplayer.model.ChannelEntry;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilterTextWatcher implements TextWatcher {
    /**
     * Raw lists of ChannelEntry. filteredItems is filled here and read elsewhere, so callers can
     * map adapter position i back to filteredItems.get(i).
     */
    public final ArrayList allItems;
    public final StyledArrayAdapter adapter;
    public final ArrayList filteredItems;

    public FilterTextWatcher(ArrayList filteredItems, ArrayList allItems, StyledArrayAdapter adapter) {
        this.filteredItems = filteredItems;
        this.allItems = allItems;
        this.adapter = adapter;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Both sides are lowercased with Locale.ROOT, so "News" matches "BBC NEWS".
        String query = String.valueOf(charSequence).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(query, "toLowerCase(...)");
        ArrayList filtered = this.filteredItems;
        filtered.clear();
        ArrayList all = this.allItems;
        ArrayList matches = new ArrayList();
        for (Object obj : all) {
            String name = ((ChannelEntry) obj).getName().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(name, "toLowerCase(...)");
            // An empty query is contained in every name, so clearing the text shows all channels
            // again.
            if (StringsKt.contains(name, query, false)) {
                matches.add(obj);
            }
        }
        // Matches keep the order they have in allItems.
        filtered.addAll(matches);
        StyledArrayAdapter styledArrayAdapter = this.adapter;
        // The adapter is cleared and refilled in the same order, then notified once.
        styledArrayAdapter.clear();
        ArrayList names = new ArrayList(filtered.size());
        Iterator it = filtered.iterator();
        while (it.hasNext()) {
            names.add(((ChannelEntry) it.next()).getName());
        }
        styledArrayAdapter.addAll(names);
        styledArrayAdapter.notifyDataSetChanged();
    }
}
