package app.series;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.K_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a0_2;

import internal.Intrinsics;

/**
 * Gives every item half the spacing on each side, so neighbours end up one full spacing apart.
 */
public final class SpacingDecoration extends K_2 {
    public final int kind;
    public final int spacing;

    public SpacingDecoration(SeriesFragment seriesFragment) {
        this.kind = 0;
        // 8 dp in pixels, truncated: a density of 2.0 gives 16 px, so 8 px per side.
        this.spacing = (int) (8 * seriesFragment.q().getDisplayMetrics().density);
    }

    public SpacingDecoration(VodFragment vodFragment) {
        this.kind = 1;
        this.spacing = (int) (8 * vodFragment.q().getDisplayMetrics().density);
    }

    @Override
    public final void a(Rect out, View view, RecyclerView parent, a0_2 state) {
        // Both kinds apply the same insets; kind only records which fragment built the decoration.
        switch (this.kind) {
            case 0: {
                Intrinsics.e(out, "out");
                Intrinsics.e(view, "view");
                Intrinsics.e(parent, "rv");
                Intrinsics.e(state, "state");
                out.set(this.spacing / 2, this.spacing / 2, this.spacing / 2, this.spacing / 2);
                return;
            }
            default: {
                Intrinsics.e(out, "out");
                Intrinsics.e(view, "view");
                Intrinsics.e(parent, "rv");
                Intrinsics.e(state, "state");
                out.set(this.spacing / 2, this.spacing / 2, this.spacing / 2, this.spacing / 2);
                return;
            }
        }
    }
}
