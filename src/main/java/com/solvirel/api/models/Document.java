/*
 * Maps a catalog title from the API's JSON through Gson, together with device-only download flags
 * that are never serialized. Its getters add null-safe derived values: lists copied from arrays,
 * times turned into milliseconds, progress as a percentage, and aux data read as strings or
 * booleans. The type predicates all go through isType, which compares documentType with the
 * constants. Availability is worked out from restrictions, the unlocked flag and, when asked, the
 * subscriber state. Related titles (canonical, whole, next in series, chapters, editions) are
 * Documents too. Equality and hashing use serverId alone.
 */
package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.api.models.legacy.UserLegacy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A title of the catalog as the API sends it: a book, audiobook, podcast series or episode,
 * magazine publication, issue or article, or a user upload ("document"). The type predicates read
 * documentType; the reader predicates read readerType.
 */
public class Document implements Serializable {
    /**
     * Fixed for Java serialization. Changing it makes streams written with the old value fail to
     * read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * isType matches these against document_type exactly and case-sensitively, so "Book" is no
     * book.
     */
    public static final String TYPE_BOOK = "book";
    public static final String TYPE_AUDIOBOOK = "audiobook";
    public static final String TYPE_PODCAST_SERIES = "podcast_series";
    public static final String TYPE_PODCAST_EPISODE = "podcast_episode";
    public static final String TYPE_PUBLICATION = "publication";
    public static final String TYPE_ISSUE = "issue";
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_DOCUMENT = "document";
    public static final String TYPE_SONG = "song";
    public static final String TYPE_SHEET_MUSIC = "sheet_music";

    /** An interest (tag) a document is filed under. */
    public static class Tag implements Serializable {
        /**
         * The flag isIcon below has no getter. getIconInterests and getNonIconInterests read the
         * field directly.
         */
        @SerializedName("id") public int id;
        @SerializedName("title") public String title;
        @SerializedName("short_title") public String shortTitle;
        @SerializedName("is_group") public boolean isGroup;
        @SerializedName("analytics_id") public String analyticsId;
        @SerializedName("is_icon") public boolean isIcon;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getShortTitle() { return shortTitle; }
        public boolean isGroup() { return isGroup; }
        public String getAnalyticsId() { return analyticsId; }
    }

    /** Ratings of a document, with the signed-in user's own. */
    public static class Rating implements Serializable {
        @SerializedName("average_rating") public float averageRating;
        @SerializedName("ratings_count") public int ratingsCount;
        /**
         * Boxed, so it is null when the JSON has no value for it, which reads as "not rated yet"
         * rather than 0.
         */
        @SerializedName("current_user_rating") public Integer currentUserRating;
        @SerializedName("up_count") public int upCount;
        @SerializedName("down_count") public int downCount;

        public float getAverageRating() { return averageRating; }
        public void setAverageRating(float averageRating) { this.averageRating = averageRating; }
        public int getRatingsCount() { return ratingsCount; }
        public void setRatingsCount(int ratingsCount) { this.ratingsCount = ratingsCount; }
        public Integer getCurrentUserRating() { return currentUserRating; }
        public void setCurrentUserRating(Integer currentUserRating) { this.currentUserRating = currentUserRating; }
        /** Thumbs up and down (documents rated up/down instead of with stars). */
        public int getUpCount() { return upCount; }
        public int getDownCount() { return downCount; }
    }

    /** How far the reader can go in a document, and until when. */
    public static class Restrictions implements Serializable {
        /**
         * Its fields are null unless the JSON fills them.
         */
        public static class AccessLevel implements Serializable {
            @SerializedName("level") public String level;
            @SerializedName("message") public String message;

            public String getLevel() { return level; }
            public String getMessage() { return message; }
        }

        /**
         * The initializer stands when the JSON omits full_access, so a title whose restrictions
         * leave it out counts as fully accessible.
         */
        @SerializedName("full_access") public boolean fullAccess = true;
        @SerializedName("is_preview") public boolean isPreview;
        /**
         * Starts as an empty AccessLevel, so callers reading level or message get null fields
         * instead of a null object when the key is absent.
         */
        @SerializedName("access_level") public AccessLevel accessLevel = new AccessLevel();
        /**
         * In seconds, as a plain long, so it is 0 when absent.
         */
        @SerializedName("catalog_tier_transition_date_seconds") public long catalogTierTransitionDateSeconds;
        @SerializedName("catalog_tier_transition_type") public String catalogTierTransitionType;
        /**
         * Boxed, so it is null when the server sends none.
         */
        @SerializedName("user_expiration_date") public Long userExpirationDate;

        public boolean getFullAccess() { return fullAccess; }
        public boolean isPreview() { return isPreview; }
        public AccessLevel getAccessLevel() { return accessLevel; }
        public long getCatalogTierTransitionDateSeconds() { return catalogTierTransitionDateSeconds; }
        public String getCatalogTierTransitionType() { return catalogTierTransitionType; }
        public Long getUserExpirationDate() { return userExpirationDate; }
    }

    public static class EditorialBlurb implements Serializable {
        @SerializedName("title") public String title;
        @SerializedName("description") public String description;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
    }

    public static class Chapter implements Serializable {
        @SerializedName("chapter_number") public int chapterNumber;
        @SerializedName("title") public String title;
        @SerializedName("duration_seconds") public int durationSeconds;
        @SerializedName("start_offset") public long startOffset;
        @SerializedName("end_offset") public long endOffset;
        @SerializedName("url") public String url;
    }

    public static class Audiobook implements Serializable {
        /**
         * In seconds. getRuntime converts it to milliseconds.
         */
        @SerializedName("runtime_seconds") public long runtimeSeconds;
        @SerializedName("chapters") public Chapter[] chapters;

        /** The running time in milliseconds. */
        public long getRuntime() { return runtimeSeconds * 1000L; }
        public Chapter[] getChapters() { return chapters; }
    }

    public static class Progress implements Serializable {
        @SerializedName("document_id") public int documentId;
        /** 0..1 as the server keeps it. */
        @SerializedName("percent") public float percent;
        @SerializedName("offset") public long offset;
        @SerializedName("page") public int page;
        @SerializedName("updated_at") public String updatedAt;

        /** 0..100. */
        public float getPercentage() { return percent * 100f; }
        public int getPage() { return page; }
        public long getOffset() { return offset; }
    }

    /**
     * The document's identity. equals, hashCode, getDocId and getDownloadId all return or compare
     * this one value.
     */
    @SerializedName("id") private int serverId;
    @SerializedName("title") private String title;
    @SerializedName("document_type") private String documentType;
    @SerializedName("content_type") private String contentType;
    /**
     * A list of ContentType objects, kept apart from the single content_type string above. No
     * getter converts one into the other.
     */
    @SerializedName("content_types") private ContentType[] contentTypes;
    @SerializedName("reader_type") private String readerType;
    @SerializedName("subtitle") private String subtitle;
    @SerializedName("secondary_subtitle") private String secondarySubtitle;
    @SerializedName("short_description") private String shortDescription;
    @SerializedName("full_description") private String fullDescription;
    @SerializedName("description") private String description;
    @SerializedName("editorial_blurb") private EditorialBlurb editorialBlurb;
    @SerializedName("language") private String language;
    /**
     * The JSON key page_count lands in fullDocPageCount.
     */
    @SerializedName("page_count") private int fullDocPageCount;
    @SerializedName("word_count") private int wordCount;
    @SerializedName("reads_count") private int readsCount;
    /**
     * In seconds and boxed, so it is null when absent. getReleasedAtDateMidnightUtcMillis converts
     * it.
     */
    @SerializedName("released_at_date_midnight_utc") private Long releasedAtDateMidnightUtcSeconds;
    @SerializedName("image_url") private String imageUrl;
    @SerializedName("square_image_url") private String squareImageUrl;
    @SerializedName("default_background_color") private String defaultBackgroundColor;
    @SerializedName("authors") private UserLegacy[] authors;
    @SerializedName("narrators") private UserLegacy[] narrators;
    @SerializedName("publisher") private UserLegacy publisher;
    @SerializedName("uploader") private UserLegacy uploader;
    @SerializedName("contributions") private ContributionLegacy[] contributions;
    @SerializedName("contribution_counts") private ContributionCounts contributionCounts;
    @SerializedName("interests") private Tag[] interests;
    @SerializedName("rating") private Rating rating;
    @SerializedName("current_user_review") private ReviewLegacy currentUserReview;
    @SerializedName("top_user_reviews") private ReviewLegacy[] topUserReviews;
    @SerializedName("reviews_count") private int reviewsCount;
    @SerializedName("in_library") private boolean inLibrary;
    @SerializedName("library_status") private String libraryStatus;
    @SerializedName("restrictions") private Restrictions restrictions;
    @SerializedName("catalog_tier") private String catalogTier;
    @SerializedName("is_unlocked") private boolean unlocked;
    /**
     * The initializer stands when the JSON omits is_canonical, so a title counts as canonical
     * unless the server says otherwise.
     */
    @SerializedName("is_canonical") private boolean canonical = true;
    /**
     * These nested Documents are parsed with this same class, so they carry the same fields and
     * predicates.
     */
    @SerializedName("canonical_document") private Document canonicalDocument;
    @SerializedName("show_two_documents") private Document[] showTwoDocuments;
    @SerializedName("whole_document") private Document wholeDocument;
    /**
     * 0 when absent. isCrosslink treats only values above 0 as a linked edition.
     */
    @SerializedName("linked_document_id") private int linkedServerId;
    @SerializedName("collections") private CollectionLegacy[] collections;
    @SerializedName("series_collection") private CollectionLegacy seriesCollection;
    @SerializedName("series_membership") private String seriesMembership;
    @SerializedName("position_in_series") private int positionInSeries;
    @SerializedName("next_document_in_series") private Document nextDocumentInSeries;
    @SerializedName("chapter_documents") private Document[] chapterDocuments;
    @SerializedName("audiobook") private Audiobook audiobook;
    @SerializedName("reading_progress") private Progress progress;
    @SerializedName("supported_brands") private String[] supportedBrands;
    @SerializedName("analytics_id") private String analyticsId;
    /**
     * Gson turns untyped JSON values into String, Boolean, Double, List or Map. So a JSON number 5
     * comes back as 5.0, and getAuxDataAsString returns "5.0".
     */
    @SerializedName("aux_data") private Map<String, Object> auxData;
    @SerializedName("download_url") private String downloadUrl;
    @SerializedName("download_file_size") private long downloadFileSize;
    /** How long an offline licence of the document lasts, in seconds; null when the server sends none. */
    @SerializedName("drm_offline_seconds") private Long drmOfflineSeconds;
    @SerializedName("is_followed") private boolean followed;
    @SerializedName("enclosing_membership") private String enclosingMembership;
    @SerializedName("chapter_reader_start_page") private int chapterReaderStartPage;
    @SerializedName("global_reading_speed_wpm") private int globalReadingSpeedWPM;
    @SerializedName("badges") private String[] badges;
    @SerializedName("is_private") private Boolean isPrivate;
    @SerializedName("is_throttled") private boolean throttled;

    // Kept on the device only.
    private transient boolean promptToSave;
    /**
     * Along with promptToSave, these flags are transient. Both Gson and Java serialization skip
     * them, so they come back false after any round trip and must be set again on the device.
     */
    private transient boolean downloaded;
    private transient boolean downloadPending;
    private transient boolean queued;
    private transient boolean fullyDownloaded;

    /**
     * Gson builds instances through this no-arg constructor, so the field initializers such as
     * canonical = true apply.
     */
    public Document() {}

    /**
     * Only the id is set. Everything else keeps its default, which is enough for equals and
     * hashCode lookups.
     */
    public Document(int serverId) {
        this.serverId = serverId;
    }

    public int getServerId() { return serverId; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public int getDocId() { return serverId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDocumentType() { return documentType; }
    public void setDocumentType(String documentType) { this.documentType = documentType; }
    public String getContentType() { return contentType; }
    public ContentType[] getContentTypes() { return contentTypes; }
    public String getReaderType() { return readerType; }
    public String getSubtitle() { return subtitle; }
    public String getSecondarySubtitle() { return secondarySubtitle; }
    public String getShortDescription() { return shortDescription; }
    public String getFullDescription() { return fullDescription; }
    /**
     * Falls back to the short description only. fullDescription is never used here.
     */
    public String getDescription() { return description != null ? description : shortDescription; }
    public EditorialBlurb getEditorialBlurb() { return editorialBlurb; }
    public String getLanguage() { return language; }
    public int getFullDocPageCount() { return fullDocPageCount; }
    public int getWordCount() { return wordCount; }
    public int getReadsCount() { return readsCount; }
    public Long getReleasedAtDateMidnightUtcSeconds() { return releasedAtDateMidnightUtcSeconds; }

    public Long getReleasedAtDateMidnightUtcMillis() {
        // Null stays null. Otherwise the multiply is done in long, so 86400 seconds gives
        // 86,400,000 ms.
        return releasedAtDateMidnightUtcSeconds == null ? null : releasedAtDateMidnightUtcSeconds * 1000L;
    }

    public String getImageUrl() { return imageUrl; }
    public String getDefaultBackgroundColor() { return defaultBackgroundColor; }
    /**
     * An empty string counts the same as a missing URL. hasSquareImage works the same way.
     */
    public boolean hasRegularImage() { return imageUrl != null && !imageUrl.isEmpty(); }
    public boolean hasSquareImage() { return squareImageUrl != null && !squareImageUrl.isEmpty(); }
    public UserLegacy[] getAuthors() { return authors; }
    public UserLegacy[] getNarrators() { return narrators; }
    public UserLegacy getPublisher() { return publisher; }
    public UserLegacy getUploader() { return uploader; }
    public ContributionLegacy[] getContributions() { return contributions; }
    public ContributionCounts getContributionCounts() { return contributionCounts; }

    public List<ContributionLegacy> getContributionsList() {
        // Each call builds a new mutable list, so callers may add or remove entries without
        // touching the array. With no contributions it is empty, never null.
        return contributions == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(contributions));
    }

    /** The contributors with the given role ("author", "narrator", ...). */
    public List<ContributionLegacy> getContributorsForType(String type) {
        // Looks first in contributions, keeping entries of that role and skipping null entries and
        // entries without a user.
        List<ContributionLegacy> out = new ArrayList<>();
        if (contributions != null) {
            for (ContributionLegacy c : contributions) {
                if (c != null && c.isType(type) && c.getUser() != null) out.add(c);
            }
        }
        // Falls back only when nothing matched, and only for the roles "narrator" and "author".
        // Each user is wrapped in a new ContributionLegacy of that role. Any other role, such as
        // "publisher", with no match gives an empty list.
        if (out.isEmpty()) {
            UserLegacy[] fallback = "narrator".equals(type) ? narrators : "author".equals(type) ? authors : null;
            if (fallback != null) {
                for (UserLegacy u : fallback) out.add(new ContributionLegacy(type, u));
            }
        }
        return out;
    }

    /** The first author's name, else the publisher's (name or username), else "" (never null). */
    public String getFirstAuthorOrPublisherName() {
        String name = null;
        // When authors[0] exists, its name is taken even if it is null, and the publisher is not
        // tried. In that case the result is "".
        if (authors != null && authors.length > 0 && authors[0] != null) name = authors[0].getNameOrUsername();
        else if (publisher != null) name = publisher.getNameOrUsername();
        return name != null ? name : "";
    }

    public Tag[] getInterests() { return interests; }

    public List<String> getInterestNames() {
        List<String> names = new ArrayList<>();
        if (interests != null) {
            // Keeps the order of interests, dropping null tags and tags without a title.
            for (Tag t : interests) if (t != null && t.title != null) names.add(t.title);
        }
        return names;
    }

    public String getFirstInterestName() {
        List<String> names = getInterestNames();
        // Unlike getFirstAuthorOrPublisherName, this returns null, not "", when there is no titled
        // interest.
        return names.isEmpty() ? null : names.get(0);
    }

    public List<Tag> getIconInterests() {
        List<Tag> out = new ArrayList<>();
        // This and getNonIconInterests split the same array by isIcon. Null tags appear in neither
        // list.
        if (interests != null) for (Tag t : interests) if (t != null && t.isIcon) out.add(t);
        return out;
    }

    public List<Tag> getNonIconInterests() {
        List<Tag> out = new ArrayList<>();
        if (interests != null) for (Tag t : interests) if (t != null && !t.isIcon) out.add(t);
        return out;
    }

    public Rating getRating() { return rating; }
    public void setRating(Rating rating) { this.rating = rating; }

    /**
     * Returns null both when there is no Rating and when the user has not rated.
     */
    public Integer getCurrentUserRating() { return rating == null ? null : rating.currentUserRating; }

    public void setCurrentUserRating(Integer value) {
        // Creates a Rating on demand, so a document without one gets a Rating whose average and
        // counts are 0 and whose only value is the user's.
        if (rating == null) rating = new Rating();
        rating.currentUserRating = value;
    }

    public ReviewLegacy getCurrentUserReview() { return currentUserReview; }
    public void setCurrentUserReview(ReviewLegacy review) { this.currentUserReview = review; }
    public ReviewLegacy[] getTopUserReviews() { return topUserReviews; }
    public int getReviewsCount() { return reviewsCount; }
    public boolean isInLibrary() { return inLibrary; }
    public void setInLibrary(boolean inLibrary) { this.inLibrary = inLibrary; }
    public String getLibraryStatus() { return libraryStatus; }
    public void setLibraryStatus(String libraryStatus) { this.libraryStatus = libraryStatus; }
    public Restrictions getRestrictions() { return restrictions; }
    public String getCatalogTier() { return catalogTier; }
    public boolean isUnlocked() { return unlocked; }
    public boolean isCanonical() { return canonical; }
    public Document getCanonicalDocument() { return canonicalDocument; }
    public Document getWholeDocument() { return wholeDocument; }
    public void setWholeDocument(Document wholeDocument) { this.wholeDocument = wholeDocument; }
    public int getLinkedServerId() { return linkedServerId; }
    public CollectionLegacy[] getCollections() { return collections; }
    public CollectionLegacy getSeriesCollection() { return seriesCollection; }
    public String getSeriesMembership() { return seriesMembership; }
    public int getPositionInSeries() { return positionInSeries; }
    public Document getNextDocumentInSeries() { return nextDocumentInSeries; }
    /**
     * Membership depends on seriesCollection being present, not on seriesMembership.
     */
    public boolean isMemberOfSeries() { return seriesCollection != null; }
    public Document[] getChapterDocuments() { return chapterDocuments; }
    public boolean hasChapterDocuments() { return chapterDocuments != null && chapterDocuments.length > 0; }
    public int getChapterDocumentCount() { return chapterDocuments == null ? 0 : chapterDocuments.length; }
    public Audiobook getAudiobook() { return audiobook; }
    public long getAudioRuntimeMs() { return audiobook == null ? 0L : audiobook.getRuntime(); }
    public Progress getProgress() { return progress; }
    /**
     * A record whose percent is 0 counts as no progress, the same as a missing record.
     */
    public boolean hasProgress() { return progress != null && progress.percent > 0f; }

    /** 0..100, 0 without progress. */
    public float getReadingProgressInPercent() { return progress == null ? 0f : progress.getPercentage(); }

    public String[] getSupportedBrands() { return supportedBrands; }
    public String getAnalyticsId() { return analyticsId; }
    /**
     * The empty map returned for absent aux data is immutable, so callers must not put into it.
     * When present, the live map itself is returned.
     */
    public Map<String, Object> getAuxData() { return auxData == null ? Collections.<String, Object>emptyMap() : auxData; }

    public String getAuxDataAsString(String key) {
        Object v = auxData == null ? null : auxData.get(key);
        return v == null ? null : v.toString();
    }

    public boolean getAuxDataAsBoolean(String key) {
        Object v = auxData == null ? null : auxData.get(key);
        // A Boolean is used as is. Anything else is compared as text, and only "true" in any case
        // gives true. "yes", 1.0 or a missing key all give false.
        return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(v.toString());
    }

    public String getDownloadUrl() { return downloadUrl; }
    public long getDownloadFileSize() { return downloadFileSize; }
    public Long getDrmOfflineSeconds() { return drmOfflineSeconds; }
    public boolean isFollowed() { return followed; }
    public boolean getPromptToSave() { return promptToSave; }
    public void setPromptToSave(boolean promptToSave) { this.promptToSave = promptToSave; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    public boolean isDownloadPending() { return downloadPending; }
    public void setDownloadPending(boolean downloadPending) { this.downloadPending = downloadPending; }
    public boolean isQueued() { return queued; }
    public void setQueued(boolean queued) { this.queued = queued; }
    public boolean isFullyDownloaded() { return fullyDownloaded; }
    public void setFullyDownloaded(boolean fullyDownloaded) { this.fullyDownloaded = fullyDownloaded; }
    /** The id the title's download is kept under (the download manager's): its server id. */
    public int getDownloadId() { return serverId; }

    /**
     * A null argument gives false, and a null documentType matches nothing.
     */
    public boolean isType(String type) { return type != null && type.equals(documentType); }
    public boolean isBook() { return isType(TYPE_BOOK); }
    public boolean isAudioBook() { return isType(TYPE_AUDIOBOOK); }
    /**
     * Same as isAudioBook, under the other spelling.
     */
    public boolean isAudiobook() { return isAudioBook(); }
    public boolean isPodcastSeries() { return isType(TYPE_PODCAST_SERIES); }
    public boolean isPodcastEpisode() { return isType(TYPE_PODCAST_EPISODE); }
    public boolean isPodcast() { return isPodcastSeries() || isPodcastEpisode(); }
    public boolean isPublication() { return isType(TYPE_PUBLICATION); }
    public boolean isIssue() { return isType(TYPE_ISSUE); }
    public boolean isArticle() { return isType(TYPE_ARTICLE); }
    public boolean isSong() { return isType(TYPE_SONG); }
    public boolean isSheetMusic() { return isType(TYPE_SHEET_MUSIC); }
    /** A user upload. */
    public boolean isUgc() { return isType(TYPE_DOCUMENT) || isSheetMusic(); }
    public boolean isNonUgc() { return !isUgc(); }
    /** A book or audiobook that stands for a linked edition in the other format. */
    public boolean isCrosslink() { return linkedServerId > 0; }
    /** A book or audiobook that stands for its whole series (series_membership "canonical"). */
    public boolean isBookAudiobookCanonical() { return (isBook() || isAudioBook()) && "canonical".equals(seriesMembership); }
    public boolean isReaderTypeAudio() { return "audio".equals(readerType); }
    public boolean isReaderTypeEpub() { return "epub".equals(readerType); }

    /** Whether the reader may open it now: full access, or unlocked. */
    public boolean isAvailable() {
        // A document with no restrictions object counts as available. For example, full_access
        // false with is_unlocked true still gives true.
        return restrictions == null || restrictions.fullAccess || unlocked;
    }

    /**
     * Whether the reader may open it, for a user who is (or is not) a subscriber: what isAvailable()
     * says, and for a subscriber also a title held back only to a preview.
     */
    public boolean isAvailable(boolean isSubscriber) {
        // restrictions is read only when isAvailable() is false, and that can only happen when
        // restrictions is not null. For example, full_access false, not unlocked, is_preview true
        // and a subscriber give true, while a non-subscriber gets false.
        return isAvailable() || (isSubscriber && restrictions.isPreview);
    }

    /** The two editions (e.g. book and audiobook) a row stands for, or null for a single title. */
    public Document[] getShowTwoDocuments() { return showTwoDocuments; }

    /** The other editions the server pairs this title with (show_two_documents); null for none. */
    public Document[] getEditions() { return showTwoDocuments; }

    /** The publisher row shows for catalog titles only: an upload's "publisher" is its uploader. */
    public boolean canShowPublisher() { return isNonUgc(); }

    /** The release date shows for catalog titles only: an upload has its upload date, not a release. */
    public boolean canShowReleaseDate() { return isNonUgc(); }
    /** "chapter" for a chapter of whole_document, "whole" for a document split into chapters. */
    public String getEnclosingMembership() { return enclosingMembership; }
    /**
     * Only "chapter" counts. "whole", null or any other value gives false.
     */
    public boolean isPartialMembership() { return "chapter".equals(enclosingMembership); }
    /** The whole document's page the chapter starts at. */
    public int getChapterReaderStartPage() { return chapterReaderStartPage; }
    public int getGlobalReadingSpeedWPM() { return globalReadingSpeedWPM; }
    /**
     * Null when absent, not an empty list. The list is a fixed-size view over the array, so set
     * writes through and add or remove throws.
     */
    public List<String> getBadges() { return badges == null ? null : java.util.Arrays.asList(badges); }
    /**
     * Boxed, so it is null when the server sends no is_private.
     */
    public Boolean isPrivate() { return isPrivate; }
    /** Reading is slowed for this document (the plan's monthly allowance is used up). */
    public boolean isThrottled() { return throttled; }

    @Override
    public boolean equals(Object o) {
        // Only serverId is compared. Two copies of a title with different fields are equal, and so
        // are two instances that both still have id 0. Any object that is a Document qualifies.
        return o instanceof Document && ((Document) o).serverId == serverId;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal documents share a hash code in sets and
        // maps.
        return serverId;
    }

    @Override
    public String toString() {
        return "Document(" + serverId + ", " + documentType + ", " + title + ")";
    }
}
