/*
 * An immutable crash report holding twelve fields: identifiers, version strings, three optional
 * ids, and optional nested session, native payload and exit-info objects. toBuilder copies every
 * field into a fresh CrashReportBuilder, so a modified copy can be built without touching this
 * instance. equals, hashCode and toString all read the same twelve fields. sdkVersion, gmpAppId,
 * installationUuid, buildVersion and displayVersion are dereferenced without null checks in both
 * equals and hashCode, so they must be non-null; the other references may be null.
 */
package unnamed;

public final class AppSessionReport extends CrashReport {
    public final String sdkVersion;
    public final String gmpAppId;
    public final int platform;
    public final String installationUuid;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final FeedSource session;
    public final UploadPayload ndkPayload;
    public final ExitInfoRecord appExitInfo;

    public AppSessionReport(String sdkVersion, String gmpAppId, int platform, String installationUuid, String firebaseInstallationId, String firebaseAuthenticationToken, String appQualitySessionId, String buildVersion, String displayVersion, FeedSource session, UploadPayload ndkPayload, ExitInfoRecord appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
        this.appQualitySessionId = appQualitySessionId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }

    /**
     * Copies each field by reference, so the nested session, payload and exit-info objects are
     * shared with the builder rather than duplicated.
     */
    public final CrashReportBuilder toBuilder() {
        CrashReportBuilder builder = new CrashReportBuilder();
        builder.sdkVersion = sdkVersion;
        builder.gmpAppId = gmpAppId;
        builder.platform = platform;
        builder.installationUuid = installationUuid;
        builder.firebaseInstallationId = firebaseInstallationId;
        builder.firebaseAuthenticationToken = firebaseAuthenticationToken;
        builder.appQualitySessionId = appQualitySessionId;
        builder.buildVersion = buildVersion;
        builder.displayVersion = displayVersion;
        builder.session = session;
        builder.ndkPayload = ndkPayload;
        builder.appExitInfo = appExitInfo;
        // The builder's setFlags is set to 1 after the copy, alongside the copied values.
        builder.setFlags = 1;
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any argument that is not a CrashReport, including null, is rejected here before any
        // field is read.
        if (!(obj instanceof CrashReport)) {
            return false;
        }
        AppSessionReport report = (AppSessionReport) ((CrashReport) obj);
        // The required fields are compared directly and platform by value; the first mismatch
        // returns false without checking the rest.
        if (!sdkVersion.equals(report.sdkVersion) || !gmpAppId.equals(report.gmpAppId) || platform != report.platform || !installationUuid.equals(report.installationUuid)) {
            return false;
        }
        // Each nullable field follows the same pattern: two nulls match, exactly one null fails,
        // otherwise that field's own equals decides.
        String installationId = firebaseInstallationId;
        if (installationId == null) {
            if (report.firebaseInstallationId != null) {
                return false;
            }
        } else if (!installationId.equals(report.firebaseInstallationId)) {
            return false;
        }
        String authToken = firebaseAuthenticationToken;
        if (authToken == null) {
            if (report.firebaseAuthenticationToken != null) {
                return false;
            }
        } else if (!authToken.equals(report.firebaseAuthenticationToken)) {
            return false;
        }
        String qualitySessionId = appQualitySessionId;
        if (qualitySessionId == null) {
            if (report.appQualitySessionId != null) {
                return false;
            }
        } else if (!qualitySessionId.equals(report.appQualitySessionId)) {
            return false;
        }
        // buildVersion and displayVersion are required fields, so they are compared directly, like
        // the first group.
        if (!buildVersion.equals(report.buildVersion) || !displayVersion.equals(report.displayVersion)) {
            return false;
        }
        FeedSource feedSource = session;
        if (feedSource == null) {
            if (report.session != null) {
                return false;
            }
        } else if (!feedSource.equals(report.session)) {
            return false;
        }
        UploadPayload payload = ndkPayload;
        if (payload == null) {
            if (report.ndkPayload != null) {
                return false;
            }
        } else if (!payload.equals(report.ndkPayload)) {
            return false;
        }
        ExitInfoRecord exitInfo = appExitInfo;
        if (exitInfo == null) {
            if (report.appExitInfo != null) {
                return false;
            }
        } else if (!exitInfo.equals(report.appExitInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order: XOR the running value with a field's hash, then
        // multiply by 1000003, wrapping on int overflow. Example: if sdkVersion.hashCode() were 0,
        // the first step gives 1000003 * 1000003 = 1000006000009, which wraps to -721379959.
        // Reordering the fields would change every hash.
        int j = (((((((sdkVersion.hashCode() ^ 1000003) * 1000003) ^ gmpAppId.hashCode()) * 1000003) ^ platform) * 1000003) ^ installationUuid.hashCode()) * 1000003;
        String installationId = firebaseInstallationId;
        // A null field contributes 0 before the multiply, which keeps the hash consistent with
        // equals treating two nulls as equal.
        int hashCode = (j ^ (installationId == null ? 0 : installationId.hashCode())) * 1000003;
        String authToken = firebaseAuthenticationToken;
        int hashCode1 = (hashCode ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        String qualitySessionId = appQualitySessionId;
        int hashCode2 = (((((hashCode1 ^ (qualitySessionId == null ? 0 : qualitySessionId.hashCode())) * 1000003) ^ buildVersion.hashCode()) * 1000003) ^ displayVersion.hashCode()) * 1000003;
        FeedSource feedSource = session;
        int hashCode3 = (hashCode2 ^ (feedSource == null ? 0 : feedSource.hashCode())) * 1000003;
        UploadPayload payload = ndkPayload;
        int hashCode4 = (hashCode3 ^ (payload == null ? 0 : payload.hashCode())) * 1000003;
        ExitInfoRecord exitInfo = appExitInfo;
        // The last field is XOR-ed in without a trailing multiply.
        return hashCode4 ^ (exitInfo != null ? exitInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; null references appear as "null".
        return "CrashlyticsReport{sdkVersion=" + sdkVersion + ", gmpAppId=" + gmpAppId + ", platform=" + platform + ", installationUuid=" + installationUuid + ", firebaseInstallationId=" + firebaseInstallationId + ", firebaseAuthenticationToken=" + firebaseAuthenticationToken + ", appQualitySessionId=" + appQualitySessionId + ", buildVersion=" + buildVersion + ", displayVersion=" + displayVersion + ", session=" + session + ", ndkPayload=" + ndkPayload + ", appExitInfo=" + appExitInfo + "}";
    }
}
