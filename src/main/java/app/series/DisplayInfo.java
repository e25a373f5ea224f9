/*
 * Immutable value record of a title's display details: artwork URLs, plot, credits, genres,
 * release date, runtime, rating, country, a numeric id and a trailer key. The constructor rejects
 * null for each String field. equals compares every field in declaration order, and hashCode folds
 * the same fields with the multiply-by-31 scheme, so equal instances hash alike and work as map
 * keys. toString lists every field.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;




public final class DisplayInfo {
   public final String title;
   public final String posterUrl;
   public final String backdropUrl;
   public final String plot;
   public final String cast;
   public final String director;
   public final String genres;
   public final String releaseDate;
   public final int runtimeMin;
   public final double rating;
   public final String country;
   public final int tmdbId;
   public final String trailerKey;

   public DisplayInfo(String title, String posterUrl, String backdropUrl, String plot, String cast, String director, String genres, String releaseDate, int runtimeMin, double rating, String country, int tmdbId, String trailerKey) {
      // checkNotNullParameter throws at construction if any of the ten String arguments is null.
      // hashCode relies on this, since it calls hashCode on each String without a null test; the
      // three numeric fields need no check.
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(posterUrl, "posterUrl");
      Intrinsics.checkNotNullParameter(backdropUrl, "backdropUrl");
      Intrinsics.checkNotNullParameter(plot, "plot");
      Intrinsics.checkNotNullParameter(cast, "cast");
      Intrinsics.checkNotNullParameter(director, "director");
      Intrinsics.checkNotNullParameter(genres, "genres");
      Intrinsics.checkNotNullParameter(releaseDate, "releaseDate");
      Intrinsics.checkNotNullParameter(country, "country");
      Intrinsics.checkNotNullParameter(trailerKey, "trailerKey");
      this.title = title;
      this.posterUrl = posterUrl;
      this.backdropUrl = backdropUrl;
      this.plot = plot;
      this.cast = cast;
      this.director = director;
      this.genres = genres;
      this.releaseDate = releaseDate;
      this.runtimeMin = runtimeMin;
      this.rating = rating;
      this.country = country;
      this.tmdbId = tmdbId;
      this.trailerKey = trailerKey;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DisplayInfo)) {
         return false;
      } else {
         DisplayInfo that = (DisplayInfo)other;
         if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.posterUrl, that.posterUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.backdropUrl, that.backdropUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.plot, that.plot)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cast, that.cast)) {
            return false;
         } else if (!Intrinsics.areEqual(this.director, that.director)) {
            return false;
         } else if (!Intrinsics.areEqual(this.genres, that.genres)) {
            return false;
         } else if (!Intrinsics.areEqual(this.releaseDate, that.releaseDate)) {
            return false;
         } else if (this.runtimeMin != that.runtimeMin) {
            return false;
         } else if (Double.compare(this.rating, that.rating) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.country, that.country)) {
            return false;
         } else if (this.tmdbId != that.tmdbId) {
            return false;
         } else {
            return Intrinsics.areEqual(this.trailerKey, that.trailerKey);
         }
      }
   }

   @Override
   public int hashCode() {
      // Each combine step computes (hash + next.hashCode()) * 31, starting from title.hashCode() *
      // 31. For example, a title hash of 1 and a posterUrl hash of 2 give (31 + 2) * 31 = 1023
      // before backdropUrl is added. Int overflow simply wraps.
      int head = (Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(this.title.hashCode() * 31, 31, this.posterUrl), 31, this.backdropUrl), 31, this.plot), 31, this.cast), 31, this.director), 31, this.genres), 31, this.releaseDate) + this.runtimeMin) * 31;
      long ratingBits = Double.doubleToLongBits(this.rating);
      // The rating's 64 bits are folded by XOR of the high and low halves, the same value
      // Double.hashCode gives, so doubles that compare equal hash equally.
      int tail = (Hashing.combine((head + (int) (ratingBits ^ ratingBits >>> 32)) * 31, 31, this.country) + this.tmdbId) * 31;
      return this.trailerKey.hashCode() + tail;
   }

   @Override
   public String toString() {
      return kB.e(new StringBuilder("DisplayInfo(title=").append(this.title).append(", posterUrl=").append(this.posterUrl).append(", backdropUrl=").append(this.backdropUrl).append(", plot=").append(this.plot).append(", cast=").append(this.cast).append(", director=").append(this.director).append(", genres=").append(this.genres).append(", releaseDate=").append(this.releaseDate).append(", runtimeMin=").append(this.runtimeMin).append(", rating=").append(this.rating).append(", country=").append(this.country).append(", tmdbId=").append(this.tmdbId).append(", trailerKey="), this.trailerKey, ")");
   }

   // String-building and hash helpers the compiler inlined
   private static final class kB {
      /**
       * Finishes toString: it appends the last value and the closing text, then builds the String.
       */
      static String e(StringBuilder sb, String last, String end) {
         return sb.append(last).append(end).toString();
      }
   }

   private static final class Hashing {
      /**
       * Throws NullPointerException on a null next; the constructor checks keep the fields passed
       * here non-null.
       */
      static int combine(int hash, int factor, String next) {
         return (hash + next.hashCode()) * factor;
      }
   }
}
