/*
 * Immutable value that pairs an icon resource id, a label and a click action, with equality,
 * hashing and text form built from all three fields.
 */
package app.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeTile {
    public final int iconRes;
    public final String label;
    public final Function0 onClick;

    public HomeTile(int iconRes, String label, Function0 onClick) {
        this.iconRes = iconRes;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeTile)) {
            return false;
        }
        HomeTile homeTile = (HomeTile) other;
        int otherIcon = homeTile.iconRes;
        if (this.iconRes != otherIcon) {
            return false;
        }
        if (!this.label.equals(homeTile.label)) {
            return false;
        }
        // The action takes part in equality, so two tiles with the same icon and label but
        // different action objects are equal only if those actions compare equal.
        if (!this.onClick.equals(homeTile.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (iconRes * 31 + label hash) * 31 + action hash; for iconRes 1,
        // label hash 2 and action hash 3 this gives (31 + 2) * 31 + 3 = 1026.
        int result = (this.iconRes * 31 + this.label.hashCode()) * 31;
        return this.onClick.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "HomeTile(iconRes=" + this.iconRes + ", label=" + this.label + ", onClick=" + this.onClick + ")";
    }
}
