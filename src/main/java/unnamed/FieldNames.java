/*
 * Prebuilt Lottie JSON reader options for the keys nm, p, s, hd and d, in that order.
 */
package unnamed;

public abstract class FieldNames {
   public static final com.airbnb.lottie.parser.moshi.JsonReader.Options NAMES = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "p", "s", "hd", "d");
}
