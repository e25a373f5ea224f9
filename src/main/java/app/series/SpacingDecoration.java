/*
 * RecyclerView decoration that gives every item a margin of half the spacing on each side, so
 * neighbouring items end up one full spacing apart. Spacing is 8 dp, turned into pixels with the
 * fragment's display density. The two constructors differ only in which fragment supplies the
 * resources and in kind, and both branches of getItemOffsets set the same offsets.
 */
package app.series;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int kind;
    public final int spacing;

    public SpacingDecoration(SeriesFragment seriesFragment) {
        this.kind = 0;
        // The cast truncates: density 2.75 gives 22 pixels, while density 1.33 gives 10.64, which
        // becomes 10.
        this.spacing = (int) (8 * seriesFragment.getResources().getDisplayMetrics().density);
    }

    public SpacingDecoration(VodFragment vodFragment) {
        this.kind = 1;
        this.spacing = (int) (8 * vodFragment.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(out, "out");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "rv");
                Intrinsics.checkNotNullParameter(state, "state");
                // Integer halving drops any odd remainder, so a spacing of 21 gives 10 pixels per
                // side.
                out.set(this.spacing / 2, this.spacing / 2, this.spacing / 2, this.spacing / 2);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(out, "out");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "rv");
                Intrinsics.checkNotNullParameter(state, "state");
                out.set(this.spacing / 2, this.spacing / 2, this.spacing / 2, this.spacing / 2);
                return;
            }
        }
    }
}
