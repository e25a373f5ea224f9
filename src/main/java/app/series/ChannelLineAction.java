/*
 * Callback of one argument that forwards a string, along with the fragment, the two lists, the
 * group map and the adapter captured at construction, to SeriesFragment.applyFilter, then returns
 * Unit.
 */
package app.series;

import java.util.ArrayList;
import java.util.Map;

import app.channels.ui.SeriesAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChannelLineAction extends Lambda implements Function1 {
    public final SeriesFragment viewModel;
    public final ArrayList channels;
    public final ArrayList series;
    public final Map groupMap;
    public final SeriesAdapter onResult;

    public ChannelLineAction(SeriesFragment viewModel, ArrayList channels, ArrayList series, Map groupMap,
            SeriesAdapter onResult) {
        super(1);
        this.viewModel = viewModel;
        this.channels = channels;
        this.series = series;
        this.groupMap = groupMap;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast fails with ClassCastException for any non-null argument that is not a String;
        // null passes through to applyFilter.
        String text = (String) value;
        SeriesFragment.applyFilter(this.viewModel, this.channels, this.series, this.groupMap, this.onResult, text);
        return Unit.INSTANCE;
    }
}
