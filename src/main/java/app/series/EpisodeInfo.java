package app.series;

import com.google.android.gms.internal.ads.kB;

import hashing.HashCodes;
import internal.Intrinsics;

/**
 * Value type whose equality and hash use series, season and epTitle; all three must be non-null.
 */
public final class EpisodeInfo {
    public final String series;
    public final String season;
    public final String epTitle;

    public EpisodeInfo(String series, String season, String epTitle) {
        Intrinsics.e(series, "series");
        Intrinsics.e(season, "season");
        Intrinsics.e(epTitle, "epTitle");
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
        if (!Intrinsics.a(this.series, epInfo.series)) {
            return false;
        }
        if (!Intrinsics.a(this.season, epInfo.season)) {
            return false;
        }
        if (!Intrinsics.a(this.epTitle, epInfo.epTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the three compared fields feed the hash, so equal infos hash equally.
        return this.epTitle.hashCode() + HashCodes.combine(this.series.hashCode() * 31, 31, this.season);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpInfo(series=");
        sb.append(this.series);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", epTitle=");
        return kB.e(sb, this.epTitle, ")");
    }
}
