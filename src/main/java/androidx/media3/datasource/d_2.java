/*
 * One ValuePredicate class whose constructor integer selects which of three static tests applies
 * to the argument.
 */
package androidx.media3.datasource;

import java.util.Map;

public final class d_2 implements functions.ValuePredicate {

    public final int b;

    public d_2(int i) {
        this.b = i;
    }

    @Override // functions.ValuePredicate
    public final boolean apply(Object obj) {
        // Value 0 tests a map entry and 1 a String; any other value routes the String to e_2.a.
        switch (this.b) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((String) obj);
            default:
                return e_2.a((String) obj);
        }
    }
}
