package com.solvirel.app.build;

import com.solvirel.app.features.DevSettings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.BrandFlavor;
import unnamed.EncodedStringProvider;
import unnamed.LogHelper;
import unnamed.SecretDecoder;
import unnamed.SecretProvider;
import unnamed.Store;

public class BuildConfig {
    private static final String TYPE_ALPHA = "alpha";
    private static final String TYPE_BETA = "beta";
    private static final String TYPE_PROD = "release";
    private static final String TYPE_QA = "qa";
    private static final String TYPE_QA_WITH_GPB = "qagpb";
    private static final String TYPE_DEV = "debug";
    private static final String TYPE_INTERNAL = "internal";
    private static final String TYPE_DEV_WITH_GPB = "debuggpb";
    private static final String TYPE_PROD_DEBUG = "prodDebug";

    private static final String FLAVOR_GOOGLE_PLAY = "googleplay";
    private static final String FLAVOR_NONSTORE = "nonstore";

    private static volatile SecretProvider secretProvider;

    private BuildConfig() {}

    private static SecretProvider getSecretProvider() {
        if (secretProvider == null) {
            synchronized (BuildConfig.class) {
                if (secretProvider == null) {
                    secretProvider = new EncodedStringProvider();
                }
            }
        }
        return secretProvider;
    }

    public static String getApplicationId() {
        return "com.solvirel.app.reader0.docs";
    }

    public static String defaultApiUrl() {
        return "api.docreader.example";
    }

    public static String defaultWebUrl() {
        return "www.docreader.example";
    }

    public static String getTalsanoWorkspaceKey() {
        if (isExternalBuild()) {
            getSecretProvider();
            // Encoded key, decoded at runtime
            Integer[] encoded = {
                    52, 19, 99, 151, 217, 96, 39, 96, 161, 205, 216, 210, 0, 60, 167, 81,
                    4, 10, 37, 209, 98, 250, 241, 49, 29, 29, 66, 227, 215, 243, 16, 21
            };
            return SecretDecoder.decode(kotlin.collections.CollectionsKt.listOf(encoded), SecretDecoder.KEY);
        }

        getSecretProvider();
        // Encoded key, decoded at runtime
        Integer[] encodedDebug = {
                215, 84, 35, 30, 70, 192, 38, 202, 114, 64, 253, 115, 125, 225, 197, 141,
                148, 40, 189, 212, 58, 12, 219, 118, 192, 73, 61, 63, 27, 79, 230, 233
        };
        return SecretDecoder.decode(kotlin.collections.CollectionsKt.listOf(encodedDebug), SecretDecoder.KEY);
    }

    public static Long getHelpCenterBrandCategory() {
        return com.solvirel.app.reader0.BuildConfig.HELP_CENTER_BRAND_CATEGORY_ID;
    }

    public static String getHelpCenterBrandTag() {
        return "solvirel_android";
    }

    public static boolean isAlpha() {
        return TYPE_ALPHA.equals(getBuildType());
    }

    public static boolean isBeta() {
        return TYPE_BETA.equals(getBuildType());
    }

    public static boolean isDev() {
        return TYPE_DEV.equals(getBuildType()) ||
                TYPE_DEV_WITH_GPB.equals(getBuildType());
    }

    private static boolean isInternalBuild() {
        return TYPE_INTERNAL.equals(getBuildType());
    }

    private static boolean isProdDebug() {
        return TYPE_PROD_DEBUG.equals(getBuildType());
    }

    private static boolean isProduction() {
        return TYPE_PROD.equals(getBuildType());
    }

    public static boolean isQA() {
        return TYPE_QA.equals(getBuildType()) ||
                TYPE_QA_WITH_GPB.equals(getBuildType());
    }

    public static boolean isReleaseBranch() {
        return getBranchName().matches("release/[0-9.]+");
    }

    public static boolean isExternalBuild() {
        return isAlpha() ||
                isBeta() ||
                isInternalBuild() ||
                isProduction() ||
                isProdDebug();
    }

    public static boolean isGooglePlay() {
        return getStore() == Store.GOOGLE_PLAY;
    }

    public static boolean isNonStore() {
        return getStore() == Store.NONSTORE;
    }

    public static BrandFlavor getBrandFlavor(){
        return isPremium() ? BrandFlavor.PREMIUM : BrandFlavor.DOCUMENTS;
    }

    public static Store getStore() {
        return Store.GOOGLE_PLAY;
    }

    public static String getStoreString() {
        final String store = getProduct().split("-", 2)[0];

        if (store.toLowerCase(Locale.ROOT).contains(FLAVOR_GOOGLE_PLAY)) {
            return FLAVOR_GOOGLE_PLAY;
        } else if (store.toLowerCase(Locale.ROOT).contains(FLAVOR_NONSTORE)) {
            return FLAVOR_NONSTORE;
        } else {
            // Report the unknown flavor and fall back to the default Google Play flavor.
            LogHelper.fatal("Store flavor not recognized: " + store);
            return FLAVOR_GOOGLE_PLAY;
        }
    }

    public static String getEnvironment() {
        switch (getBuildType()) {
            case TYPE_PROD_DEBUG:
            case TYPE_PROD:
                return "production";
            case TYPE_QA:
            case TYPE_QA_WITH_GPB:
                return "qa";
            case TYPE_BETA:
                return "beta";
            case TYPE_ALPHA:
                return "alpha";
            case TYPE_DEV:
            case TYPE_DEV_WITH_GPB:
                return "dev";
            case TYPE_INTERNAL:
                return "internal";
            default:
                return "unknown";
        }
    }

    public static boolean canUseGooglePlayBilling() {
        return com.solvirel.app.reader0.BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING && !DevSettings.Features.INSTANCE.getAdyenPaymentOverride().isOn();
    }

    public static String getFacebookAppId() {
        getSecretProvider();
        return "";
    }

    public static String getFacebookClientToken() {
        getSecretProvider();
        return "";
    }

    public static String getDatadogAppID() {
        getSecretProvider();
        // Encoded id, decoded at runtime
        Integer[] encoded = {
                58, 18, 50, 156, 215, 53, 117, 111, 191, 200, 220, 129, 7, 40, 164, 84,
                11, 9, 61, 217, 98, 160, 161, 46, 26, 20, 70, 182, 218, 247, 26, 73,
                69, 138, 204, 197
        };
        return SecretDecoder.decode(kotlin.collections.CollectionsKt.listOf(encoded), SecretDecoder.KEY);
    }

    public static String getDatadogClientToken() {
        getSecretProvider();
        // Encoded token, decoded at runtime
        Integer[] encoded = {
                115, 2, 100, 153, 223, 52, 38, 111, 162, 148, 141, 129, 9, 50, 167, 4,
                14, 9, 114, 130, 53, 246, 172, 97, 22, 75, 23, 180, 136, 242, 66, 21,
                20, 134, 154
        };
        return SecretDecoder.decode(kotlin.collections.CollectionsKt.listOf(encoded), SecretDecoder.KEY);
    }

    public static long getBuildTimestamp() {
        return 1786750745448L;
    }

    public static String getBuildType() {
        return "release";
    }

    public static String getHeadRevision() {
        return "f3b7a3008c800b34a88998adbc7a10ff50ec37dc";
    }

    public static boolean isRepoDirty() {
        return false;
    }

    public static String getShortHeadRevision() {
        return getHeadRevision().substring(0, 10);
    }

    public static String getHeadRevisionAndDirtyIndicator() {
        final String suffix;
        if (isRepoDirty()) {
            suffix = " (dirty)";
        } else {
            suffix = "";
        }

        return getHeadRevision() + suffix;
    }

    public static String getProduct() {
        return "googleplayDocuments-release";
    }

    public static String getVersionName() {
        return "16.18";
    }

    public static String getHumanReadableBuildDate() {
        Date date = new Date(getBuildTimestamp());
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        TimeZone timeZone = dateFormat.getTimeZone();
        String timeZoneName = timeZone.getDisplayName(timeZone.inDaylightTime(date), TimeZone.SHORT, Locale.US);
        return dateFormat.format(date) + " " + timeZoneName;
    }

    public static String getBrandApplicationId() {
        return "com.solvirel.app.reader0.docs";
    }

    @SuppressWarnings("SameReturnValue")
    public static boolean isBaseBrandAppId() {
        return true;
    }

    public static boolean isPremium() {
        return com.solvirel.app.reader0.BuildConfig.IS_PREMIUM;
    }

    public static String apkUpgradeUrlFormat()
    {
        String upgrade_url = com.solvirel.app.reader0.BuildConfig.NIGHTLY_UPGRADE_URL_FORMAT;
        if (upgrade_url != null) {
            boolean allWhitespace = true;
            int length = upgrade_url.length();
            for (int offset = 0; offset < length; ) {
                final int codePoint = upgrade_url.codePointAt(offset);
                if (!Character.isWhitespace(codePoint)) {
                    allWhitespace = false;
                    break;
                }
                offset += Character.charCount(codePoint);
            }
            if (!allWhitespace) {
                return upgrade_url;
            }
        }
        return null;
    }

    public static String getBranchName() {
        return "release/16.18";
    }

    public static double getFullstoryPercentage() {
        return 0.03;
    }
}
