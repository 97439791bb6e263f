/*
 * Scores one track of a group against selection parameters and languages, then ranks candidates
 * through compareTo. The constructor derives masked role flags, the first language with a positive
 * match, feature-flag overlap, a role score and a score against the given language. Priority
 * becomes 1 only when the renderer supports the track and at least one match criterion holds.
 * compareMatches chains these fields in a fixed order, so an earlier field decides before any
 * later one.
 */
package unnamed;

public final class VersionMatchComparator extends VersionMatch implements Comparable {
    public final int bitScore;
    public final boolean hasExtraFlag;
    public final boolean isPreferred;
    public final int lengthScore;
    public final int nameScore;
    public final boolean isVarargs;
    public final boolean isNonVarargs;
    public final int firstMatchIndex;
    public final int firstMatchScore;
    public final int priority;

    public VersionMatchComparator(
        int rendererIndex,
        TrackGroupRef trackGroup,
        int matchLevel,
        SelectionParams params,
        int rendererSupport,
        String language,
        String requiredLanguage) {
        super(rendererIndex, trackGroup, matchLevel);
        // Support here is checked with false as the second argument, whereas priority below passes
        // params.allowExtraFlags.
        this.isPreferred = TrackSupport.isSupported(rendererSupport, false);

        // Excluded role bits are masked out first. Bit 1 then sets isVarargs and bit 2 sets
        // isNonVarargs.
        int flags = this.format.roleFlags & ~params.excludedRoleFlags;
        IndexedList preferredLangs = params.preferredLanguages;
        this.isVarargs = (flags & 1) != 0;
        this.isNonVarargs = (flags & 2) != 0;

        IndexedList languages;
        // A required language replaces the preference list. An empty preference list becomes a
        // single empty string, so the loop below still runs once.
        if (requiredLanguage != null) {
            languages = IndexedList.of(requiredLanguage);
        } else {
            languages = preferredLangs.isEmpty() ? IndexedList.of("") : preferredLangs;
        }

        int firstScore = 0;
        int index = Integer.MAX_VALUE;
        // Stops at the first language scoring above 0; with no match, the index stays
        // Integer.MAX_VALUE and the score stays 0. For languages [en, fr] where only fr scores 2,
        // the index is 1 and the score is 2.
        for (int i = 0; i < languages.size(); i++) {
            int score = ScoreUtils.computeScore(this.format, (String) languages.get(i), params.requireExactMatch);
            if (score > 0) {
                index = i;
                firstScore = score;
                break;
            }
        }
        this.firstMatchIndex = index;
        this.firstMatchScore = firstScore;

        // When a language is required, the target flags become the fixed mask 1088 instead of the
        // preferred feature flags.
        int requiredFlags = requiredLanguage != null ? 1088 : params.preferredFeatureFlags;
        // Required 0b101 against features 0b100 gives a bitScore of 1. A zero feature set never
        // counts as an exact match.
        int featureFlags = this.format.featureFlags;
        // An exact match of the flags ranks above any partial overlap
        this.bitScore = featureFlags != 0 && featureFlags == requiredFlags
                ? Integer.MAX_VALUE
                : Integer.bitCount(requiredFlags & featureFlags);
        // Set when the format has any bit of the same 1088 mask, whether or not a language is
        // required.
        this.hasExtraFlag = (this.format.featureFlags & 1088) != 0;

        this.lengthScore = ScoreUtils.roleScore(this.format, params.preferredMediaFlags);

        // The third argument to computeScore is true when the given language normalizes to null.
        boolean anyLanguage = ScoreUtils.normalizeLanguage(language) == null;
        this.nameScore = ScoreUtils.computeScore(this.format, language, anyLanguage);

        boolean isWithinRendererCapabilities = false;
        // Any one criterion is enough. The bit and role scores count only when no preferred
        // languages are set, and ignoreUnmatched accepts every track.
        if (this.firstMatchScore > 0 || (preferredLangs.isEmpty() && this.bitScore > 0)
                || (preferredLangs.isEmpty() && this.lengthScore != Integer.MAX_VALUE) || this.isVarargs
                || (this.isNonVarargs && this.nameScore > 0)
                || params.ignoreUnmatched) {
            isWithinRendererCapabilities = true;
        }
        boolean isSupported = TrackSupport.isSupported(rendererSupport, params.allowExtraFlags);
        // Priority is only ever 1 or 0, and getPriority returns it as is.
        this.priority = isSupported && isWithinRendererCapabilities ? 1 : 0;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final boolean isCompatibleWith(VersionMatch other) {
        // Always false, whatever the other match is.
        return false;
    }

    public final int compareMatches(VersionMatchComparator other) {
        // Each step applies only when all earlier steps tie. firstMatchIndex is compared
        // other-first, so a lower index ranks higher and index 0 beats index 2. isNonVarargs uses
        // Orders.FALLBACK instead of natural order when no language matched.
        ComparisonResult chain = ComparisonResult.ORDER_ASC
                .compareBooleansAsc(this.isPreferred, other.isPreferred)
                .compareInts(other.firstMatchIndex, this.firstMatchIndex)
                .compareInts(this.firstMatchScore, other.firstMatchScore)
                .compareInts(this.bitScore, other.bitScore)
                .compareObjects(
                        this.lengthScore, other.lengthScore, Comparators.NATURAL)
                .compareBooleansAsc(this.isVarargs, other.isVarargs)
                .compareObjects(
                        this.isNonVarargs,
                        other.isNonVarargs,
                        this.firstMatchScore == 0 ? Orders.FALLBACK : Comparators.NATURAL)
                .compareInts(this.nameScore, other.nameScore);
        // hasExtraFlag breaks ties, compared in descending order, only when no feature bits
        // overlap.
        if (this.bitScore == 0) {
            chain = chain.compareBooleansDesc(this.hasExtraFlag, other.hasExtraFlag);
        }
        return chain.result();
    }

    @Override
    public final int compareTo(Object other) {
        // Casts without checking, so comparing against any other type throws ClassCastException.
        return compareMatches((VersionMatchComparator) other);
    }
}
