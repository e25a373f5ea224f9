/*
 * Immutable value holding a series name, a season and an episode title, each checked non-null on
 * construction. equals compares the three fields in that order. hashCode mixes them with the
 * factor 31, and toString prints them in a fixed form. Two private helpers carry the
 * string-builder and hash arithmetic.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;




public final class EpisodeInfo {
    public final String series;
    public final String season;
    public final String epTitle;

    public EpisodeInfo(String series, String season, String epTitle) {
        Intrinsics.checkNotNullParameter(series, "series");
        Intrinsics.checkNotNullParameter(season, "season");
        Intrinsics.checkNotNullParameter(epTitle, "epTitle");
        this.series = series;
        this.season = season;
        this.epTitle = epTitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeInfo)) {
            return false;
        }
        EpisodeInfo epInfo = (EpisodeInfo) obj;
        if (!Intrinsics.areEqual(this.series, epInfo.series)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.season, epInfo.season)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.epTitle, epInfo.epTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is ((series*31)+season)*31+epTitle over the field hashes. For example, hashes
        // 1, 2 and 3 give (31+2)*31+3 = 1026. Int overflow wraps.
        return this.epTitle.hashCode() + HashCodes.combine(this.series.hashCode() * 31, 31, this.season);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpInfo(series=");
        sb.append(this.series);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", epTitle=");
        // Example: EpInfo(series=A, season=2, epTitle=Pilot).
        return kB.e(sb, this.epTitle, ")");
    }

    // String-building and hash helpers the compiler inlined
    private static final class kB {
        static String e(StringBuilder sb, String last, String end) {
            return sb.append(last).append(end).toString();
        }
    }

    private static final class HashCodes {
        static int combine(int hash, int factor, String next) {
            // Adds next's hash to hash and then multiplies the sum by factor.
            return (hash + next.hashCode()) * factor;
        }
    }
}
