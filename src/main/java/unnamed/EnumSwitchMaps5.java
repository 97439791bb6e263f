/*
 * The static initializer builds switch lookup tables that map enum ordinals to case numbers. Each
 * slot is set inside a try that ignores NoSuchFieldError. A missing enum constant therefore leaves
 * its slot at 0, the default case, and class initialization still succeeds.
 */
package unnamed;

public abstract class EnumSwitchMaps5 {
   public static final int[] $SwitchMap$unnamed$ContentType;

   static {
      // Only the variant table is stored; the content type and screen tables are built but not kept.
      int[] contentTypeMap = new int[ContentType.values().length];

      try {
         // ContentType ordinals 1, 0 and 2 map to cases 1, 2 and 3.
         contentTypeMap[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ContentType magazines = ContentType.MAGAZINES;
         contentTypeMap[0] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         ContentType magazines = ContentType.MAGAZINES;
         contentTypeMap[2] = 3;
      } catch (NoSuchFieldError e) {
      }

      // Sizing by values().length gives every ordinal a slot; only ordinal 0 gets case 1, and the
      // others stay 0.
      int[] variantMap = new int[AppVariant.values().length];

      try {
         variantMap[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$ContentType = variantMap;
      // ScreenType ordinals 0, 7, 4, 5 and 3 map to cases 1 through 5.
      int[] screenMap = new int[ScreenType.values().length];

      try {
         screenMap[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ScreenType accountPage = ScreenType.ACCOUNT_PAGE;
         screenMap[7] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         ScreenType accountPage = ScreenType.ACCOUNT_PAGE;
         screenMap[4] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         ScreenType accountPage = ScreenType.ACCOUNT_PAGE;
         screenMap[5] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         ScreenType accountPage = ScreenType.ACCOUNT_PAGE;
         screenMap[3] = 5;
      } catch (NoSuchFieldError e) {
      }

   }
}
