package unnamed;

public abstract class FieldNames {
   /**
    * The names are passed in this order; reordering them changes their positions.
    */
   public static final MultiStateHolder NAMES = MultiStateHolder.ofEscapedStrings("nm", "p", "s", "hd", "d");
}
