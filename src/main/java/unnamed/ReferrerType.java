/*
 * Referrer kinds, each mapped to the lowercase string recorded for it, such as "search" or
 * "deep_link". Most values equal the constant name without its REFERRER_ prefix, but some differ.
 * REFERRER_NOTIFICATION_CENTER maps to "notification_center_document",
 * REFERRER_CROSSLINK_FOLLOWING maps to "crosslink_follow" and REFERRER_WEBVIEW_SEARCH maps to
 * "search_webview". Code therefore has to read value rather than derive the string from name().
 */
package unnamed;

public enum ReferrerType {
    /**
     * The value adds a document suffix that the constant name lacks.
     */
    REFERRER_NOTIFICATION_CENTER("notification_center_document"),

    REFERRER_BOOKPAGE_VOLUMES("bookpage_volumes"),

    REFERRER_END_OF_READING("end_of_reading"),

    REFERRER_CUSTOM_LIST("custom_list"),

    REFERRER_COLLECTION("collection"),
    REFERRER_MYLIBRARY("mylibrary"),
    REFERRER_ONDEVICE("ondevice"),
    REFERRER_READER("reader"),
    REFERRER_END_OF_PREVIEW("end_of_preview"),
    REFERRER_RECOVER("recover"),

    REFERRER_SEARCH("search"),

    REFERRER_HERO_DOCUMENT("hero_document"),

    REFERRER_HOMEPAGE_HERO("homepage_hero"),

    REFERRER_TOP_CHARTS_DOCUMENT("top_charts_document"),

    REFERRER_TABLE_OF_CONTENTS("table_of_contents"),

    REFERRER_WEB("web"),

    REFERRER_MINI_PLAYER("mini_player"),

    // Only a prefix; the full referrer value adds a suffix to it.
    REFERRER_PUSH_PREFIX("push_"),

    REFERRER_DOCUMENT_CAROUSEL("document_carousel"),

    REFERRER_SAVED_CAROUSEL("saved_carousel"),

    REFERRER_CURATED_ARTICLE("curated_article"),
    REFERRER_ISSUE_COVER_ARTICLE("issue_cover_article"),
    REFERRER_ISSUE_WITH_ARTICLES("issue_with_articles"),
    REFERRER_ISSUE_LIST("issue_list"),

    REFERRER_QUICK_READ("quick_read"),

    REFERRER_READING_HISTORY("reading_history"),

    REFERRER_COLLECTION_GROUPS_DISCOVER_MODULE("collection_groups_discover_module"),

    REFERRER_DEEP_LINK("deep_link"),

    REFERRER_APP_PROMO("app_promo"),

    REFERRER_QUICKVIEW("quickview"),

    REFERRER_SERIES_LIST("series_list"),

    REFERRER_FOLLOW_TAB("follow_tab"),

    REFERRER_PODCAST_EPISODE_LIST("podcast_episode_list"),

    REFERRER_PROMO_DRAWER("promo_drawer"),

    REFERRER_CONTRIBUTOR_DOCUMENT_LIST("contributor_document_list"),

    REFERRER_RECENT_TITLES("recent_titles"),

    REFERRER_BROWSE("browse"),

    REFERRER_HOME("home"),

    REFERRER_BOOKPAGE("bookpage"),

    REFERRER_ARTICLE_READER("article_reader"),

    REFERRER_FOLLOW_MAGAZINES("follow_magazines"),

    REFERRER_CLIENT_GENERATED("client_generated"),

    REFERRER_LATEST_FOLLOWING("latest_following"),

    REFERRER_PUBLICATION("publication"),

    REFERRER_CROSSLINK_BOOK_PAGE("crosslink_book_page"),
    REFERRER_CROSSLINK_FOLLOWING("crosslink_follow"),
    REFERRER_CROSSLINK_QUICKVIEW("crosslink_quickview"),

    REFERRER_INTEREST_LIST("interest_list"),

    REFERRER_EXPLORE_PAGE("explore_page"),

    REFERRER_AUDIO_PLAYER("audio_player"),
    REFERRER_ANDROID_AUTO("android_auto"),

    /**
     * The word order is reversed relative to the constant name.
     */
    REFERRER_WEBVIEW_SEARCH("search_webview"),

    REFERRER_PLAYBACK_NOTIFICATION("playback_notification"),

    REFERRER_EMBEDDED_MESSAGE("embedded_message");

    /**
     * String recorded for the referrer. Every value in this enum is distinct and uses lowercase
     * with underscores.
     */
    public final String value;

    ReferrerType(String value) {
        this.value = value;
    }
}
