package unnamed;

public abstract class Defaults3 {
  /**
   * Always 0; loading this class also initializes StaticDefaults.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    // Read only to trigger initialization of StaticDefaults
    int ignored = StaticDefaults.VALUE;
  }
}
