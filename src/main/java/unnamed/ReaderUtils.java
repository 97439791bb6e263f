/*
 * Static helpers that map small integer codes to analytics strings, plus short string-building,
 * hashing and map utilities. Each code mapper accepts only the codes it lists and ends in throw
 * null for anything else, which raises NullPointerException. trackOmniMenuTapped combines one such
 * mapping with an analytics event. The append helpers write into the builder they are given and
 * return its whole contents, not just the part they appended.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ReaderUtils
{

    /**
     * Codes 1 to 8 name the tapped menu entry. For example, option 2 tracks OMNI_MENU_TAPPED with
     * selected=view_bookmarks and reader_version=1.0.
     */
    public static void trackOmniMenuTapped(int option)
    {
        String selected;
        switch (option)
                            {
                                case 1:
                                    selected = "table_of_contents";
                                    break;
                                case 2:
                                    selected = "view_bookmarks";
                                    break;
                                case 3:
                                    selected = "share";
                                    break;
                                case 4:
                                    selected = "related_books";
                                    break;
                                case 5:
                                    selected = "add_to_library";
                                    break;
                                case 6:
                                    selected = "opened";
                                    break;
                                case 7:
                                    selected = "display_tools";
                                    break;
                                case 8:
                                    selected = "create_bookmark";
                                    break;
                                default:
                                    // Unknown codes throw before any event is tracked, so nothing
                                    // is sent for them.
                                    throw null;
                            }
                            HashMap params = AnalyticsParamMaps.of("selected", selected, "reader_version", "1.0");
                            Analytics analytics = Analytics.INSTANCE;
                            Analytics.track("OMNI_MENU_TAPPED", params);
                        }

    /**
     * Codes 1 to 3 give mpub, pdf and abook. For code 1 this differs from getFormatName, which
     * returns epub.
     */
    public static String getContentType(int format)
                            {
                                switch (format)
                                    {
                                        case 1:
                                            return "mpub";
                                        case 2:
                                            return "pdf";
                                        case 3:
                                            return "abook";
                                        default:
                                            throw null;
                                    }
                                }

    /**
     * Code 1 gives 1, code 2 gives 20 and code 3 gives 100; any other code throws.
     */
    public static int getMaxItems(int format)
    {
        switch (format)
                            {
                                case 1:
                                    return 1;
                                case 2:
                                    return 20;
                                case 3:
                                    return 100;
                                default:
                                    throw null;
                            }
                        }

    /**
     * Same codes as getContentType, but here they give epub, pdf and audio.
     */
    public static String getFormatName(int format)
    {
        switch (format)
                            {
                                case 1:
                                    return "epub";
                                case 2:
                                    return "pdf";
                                case 3:
                                    return "audio";
                                default:
                                    throw null;
                            }
                        }

                        public static int combineHash(ContentType2 type, int offset, int multiplier)
                        {
                            // Example: a type hashing to 5 with offset 2 and multiplier 31 gives
                            // (5+2)*31 = 217. Larger products wrap silently in int arithmetic.
                            return (type.hashCode() + offset) * multiplier;
                        }

                        public static String concatenate(String prefix, Label label, String suffix)
                    {
                        // The label is appended through String.valueOf, so a null label produces
                        // the text "null" between prefix and suffix.
                        StringBuilder delegate = new StringBuilder(prefix);
                        return delegate
                                .append(label)
                                .append(suffix)
                                .toString();
                    }

                    public static StatusValue createStatus(String text)
                    {
                        // The text is only passed to StringChecks.check. The returned StatusValue
                        // is built from 0 and does not hold the text.
                        StringChecks.check(text);
                        return new StatusValue(0); 
                    }

    public static String appendFloatChar(StringBuilder stringBuilder, float value, char suffix)
                        {
                            // Example: a builder holding "w=" with 1.5f and 'x' returns "w=1.5x",
                            // and the builder keeps the appended text.
                            stringBuilder.append(value);
                            stringBuilder.append(suffix);
                            return stringBuilder.toString();
                        }

    public static String appendIntChar(StringBuilder stringBuilder, int value, char suffix)
                        {
                            // Example: a builder holding "p" with 3 and '%' returns "p3%".
                            stringBuilder.append(value);
                            stringBuilder.append(suffix);
                            return stringBuilder.toString();
                        }

    public static String appendLongChar(StringBuilder stringBuilder, long value, char suffix)
                        {
                            // Same pattern for a long value: digits first, then the suffix
                            // character.
                            stringBuilder.append(value);
                            stringBuilder.append(suffix);
                            return stringBuilder.toString();
                        }

    public static String appendIntegerString(StringBuilder stringBuilder, Integer value, String suffix)
                        {
                            // A null Integer is appended as the text "null".
                            stringBuilder.append(value);
                            stringBuilder.append(suffix);
                            return stringBuilder.toString();
                        }

    public static String appendStrings(StringBuilder stringBuilder, String first, String second)
                        {
                            // Example: an empty builder with "a" and "b" returns "ab".
                            stringBuilder.append(first);
                            stringBuilder.append(second);
                            return stringBuilder.toString();
                        }

                        public static String appendBooleanString(StringBuilder stringBuilder, boolean value, String str)
                        {
                            // A boolean is appended as "true" or "false" before str.
                            stringBuilder.append(value);
                            stringBuilder.append(str);
                            return stringBuilder.toString();
                        }

    public static String toLowerCaseLocale(Locale locale, String str, Locale locale2)
                        {
                            // This only null-checks the first locale; the lowercasing itself uses
                            // locale2.
                            locale.getClass();
                            String result = str.toLowerCase(locale2);
                            result.getClass();
                            return result;
                        }

    public static HashMap singletonMap(Class key, Binding value)
    {
        // The result is a mutable HashMap, so callers can add further entries.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiableCopy(HashMap source)
    {
        // The map is copied first, so later changes to source do not show through the read-only
        // result.
        return Collections.unmodifiableMap(new HashMap(source));
    }

    public static void logMessage(int childCount, String message, String lowerString)
    {
        // The logged text is message followed by childCount. For example, "children: " and 4 give
        // "children: 4", and lowerString goes in as log's first argument.
        CoroutineLauncher.log(lowerString, new StringBuilder(message).append(childCount).toString());
    }

public static void appendLongWithText(StringBuilder buffer, String prefix, long value, String suffix) {
    // Appends prefix, value and suffix in that order and returns nothing, so the caller keeps
    // using the buffer.
    buffer.append(prefix).append(value).append(suffix);
}

    public static boolean typeEquals(DiscoverModule module, String type)
        {   
           // type must be non-null, while a null module type simply yields false.
           return type.equals(module.getType()); 
        }
    
    public static String getDismissAction(int action)
                {
                    // Code 1 gives close, code 2 gives no_thanks, and other codes throw.
                    switch (action)
                        {
                            case 2:
                                return "no_thanks";
                            case 1:
                                return "close";
                            default:
                            throw null;             
                        }
                    }

                    public static String getUpsellEvent(int event)
                {
                    // Code 1 gives the CTA tap event, code 2 the dismiss tap and code 3 the view
                    // event.
                    switch (event)
                        {
                            case 3:
                                return "PLAN_UPSELL_VIEW";
                            case 1:
                                return "PLAN_UPSELL_CTA_TAPPED";
                            case 2:
                                return "PLAN_UPSELL_DISMISS_TAPPED";
                            default:
                                throw null;
                        }
                    }
                    
public static String getSearchSource(int searchSource) {
            // Codes 1 to 5 map to home, browse, recent_search, query_suggester and other.
            switch (searchSource) {
                case 1:
                return "home";
                case 2:
                return "browse";
                case 3:
                return "recent_search";
                case 4:
                return "query_suggester";
                case 5:
                return "other";
                default:
                throw null;
            }
        }
}
