/*
 * Carries one configuration record and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens all twenty-nine properties in declaration order. Android looks up the
 * static CREATOR field to rebuild instances, so whatever is read there must follow that order and
 * each property's encoding. equals and hashCode cover the same twenty-nine properties, including
 * the mutable region, country and variant.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * iab and palette are written with writeParcelable and compared through their own equals. region,
 * country and variant are var, so changing one after the object sits in a hash-based collection
 * changes its hashCode.
 */
class Config(
    val allowTimeout: Boolean,

    val ccpaRelaxed: Boolean,

    val configId: String,

    val crossDomain: Boolean,

    val customerId: String,

    val domains: List<String>,

    val forceManagePreferences: Boolean,

    val googleConsent: Boolean,

    val gpcSupport: Boolean,

    val managePreferencesEnabled: Boolean,

    val policyLinkInDrawer: Boolean,

    val policyLinkText: String,

    val storagePolicyHref: String,

    val timeoutSeconds: Int,

    val iframeBlocking: String,

    val disclosedVendorCount: Int,

    val theme: String,

    val iab: ProtoIab,

    val additionalLinks: List<List<String>>?,

    val mode: String,

    val legacyBrowserSupport: Boolean,

    val forcedClassifyEnabled: Boolean,

    val policyLink: String,

    val palette: PaletteConfig,

    var region: String?,

    var country: String?,

    var variant: String?,

    val remoteConsent: Boolean,

    val iabEnabled: Boolean?,
) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: ConfigCreator = ConfigCreator()
    }

    /**
     * 0 declares that the flattened form holds no file descriptors.
     */
    public override fun describeContents(): Int = 0

    /**
     * domains and additionalLinks compare by list content, element by element. A nullable property
     * matches only when both sides are null or equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Config) return false

        val that = other

        if (allowTimeout != that.allowTimeout) return false
        if (ccpaRelaxed != that.ccpaRelaxed) return false
        if (configId != that.configId) return false
        if (crossDomain != that.crossDomain) return false
        if (customerId != that.customerId) return false
        if (domains != that.domains) return false
        if (forceManagePreferences != that.forceManagePreferences) return false
        if (googleConsent != that.googleConsent) return false
        if (gpcSupport != that.gpcSupport) return false
        if (managePreferencesEnabled != that.managePreferencesEnabled) return false
        if (policyLinkInDrawer != that.policyLinkInDrawer) return false
        if (policyLinkText != that.policyLinkText) return false
        if (storagePolicyHref != that.storagePolicyHref) return false
        if (timeoutSeconds != that.timeoutSeconds) return false
        if (iframeBlocking != that.iframeBlocking) return false
        if (disclosedVendorCount != that.disclosedVendorCount) return false
        if (theme != that.theme) return false
        if (iab != that.iab) return false
        if (additionalLinks != that.additionalLinks) return false
        if (mode != that.mode) return false
        if (legacyBrowserSupport != that.legacyBrowserSupport) return false
        if (forcedClassifyEnabled != that.forcedClassifyEnabled) return false
        if (policyLink != that.policyLink) return false
        if (palette != that.palette) return false
        if (region != that.region) return false
        if (country != that.country) return false
        if (variant != that.variant) return false
        if (remoteConsent != that.remoteConsent) return false
        if (iabEnabled != that.iabEnabled) return false
        return true
    }

    /**
     * Booleans hash to 1231 or 1237, and a null property adds 0. Each step multiplies by 31 and
     * lets Int wrap. Because the property set matches equals, two equal Configs always get the
     * same hash.
     */
    public override fun hashCode(): Int {
        var result = allowTimeout.hashCode()
        result = 31 * result + ccpaRelaxed.hashCode()
        result = 31 * result + configId.hashCode()
        result = 31 * result + crossDomain.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + domains.hashCode()
        result = 31 * result + forceManagePreferences.hashCode()
        result = 31 * result + googleConsent.hashCode()
        result = 31 * result + gpcSupport.hashCode()
        result = 31 * result + managePreferencesEnabled.hashCode()
        result = 31 * result + policyLinkInDrawer.hashCode()
        result = 31 * result + policyLinkText.hashCode()
        result = 31 * result + storagePolicyHref.hashCode()
        result = 31 * result + timeoutSeconds.hashCode()
        result = 31 * result + iframeBlocking.hashCode()
        result = 31 * result + disclosedVendorCount.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + iab.hashCode()
        result = 31 * result + (if (additionalLinks != null) additionalLinks.hashCode() else 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + legacyBrowserSupport.hashCode()
        result = 31 * result + forcedClassifyEnabled.hashCode()
        result = 31 * result + policyLink.hashCode()
        result = 31 * result + palette.hashCode()
        result = 31 * result + (if (region != null) region.hashCode() else 0)
        result = 31 * result + (if (country != null) country.hashCode() else 0)
        result = 31 * result + (if (variant != null) variant.hashCode() else 0)
        result = 31 * result + remoteConsent.hashCode()
        result = 31 * result + (if (iabEnabled != null) iabEnabled.hashCode() else 0)
        return result
    }

    public override fun toString(): String = "Config(allowTimeout=" + allowTimeout + ", ccpaRelaxed=" +
        ccpaRelaxed + ", configId=" + configId + ", crossDomain=" + crossDomain + ", customerId=" +
        customerId + ", domains=" + domains + ", forceManagePreferences=" + forceManagePreferences +
        ", googleConsent=" + googleConsent + ", gpcSupport=" + gpcSupport + ", " +
        "managePreferencesEnabled=" + managePreferencesEnabled + ", policyLinkInDrawer=" +
        policyLinkInDrawer + ", policyLinkText=" + policyLinkText + ", storagePolicyHref=" +
        storagePolicyHref + ", timeoutSeconds=" + timeoutSeconds + ", iframeBlocking=" +
        iframeBlocking + ", disclosedVendorCount=" + disclosedVendorCount + ", theme=" + theme +
        ", iab=" + iab + ", additionalLinks=" + additionalLinks + ", mode=" + mode + ", " +
        "legacyBrowserSupport=" + legacyBrowserSupport + ", forcedClassifyEnabled=" +
        forcedClassifyEnabled + ", policyLink=" + policyLink + ", palette=" + palette + ", " +
        "region=" + region + ", country=" + country + ", variant=" + variant + ", " +
        "remoteConsent=" + remoteConsent + ", iabEnabled=" + iabEnabled + ')'

    /**
     * Each Boolean becomes one byte, 1 for true and 0 for false. The sequence starts byte, byte,
     * string, byte, string, string list, and a reader that reorders or skips a step misreads every
     * value after it.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeByte(if (allowTimeout) 1 else 0)
        parcel.writeByte(if (ccpaRelaxed) 1 else 0)
        parcel.writeString(configId)
        parcel.writeByte(if (crossDomain) 1 else 0)
        parcel.writeString(customerId)
        parcel.writeStringList(domains)
        parcel.writeByte(if (forceManagePreferences) 1 else 0)
        parcel.writeByte(if (googleConsent) 1 else 0)
        parcel.writeByte(if (gpcSupport) 1 else 0)
        parcel.writeByte(if (managePreferencesEnabled) 1 else 0)
        parcel.writeByte(if (policyLinkInDrawer) 1 else 0)
        parcel.writeString(policyLinkText)
        parcel.writeString(storagePolicyHref)
        parcel.writeInt(timeoutSeconds)
        parcel.writeString(iframeBlocking)
        parcel.writeInt(disclosedVendorCount)
        parcel.writeString(theme)
        // writeParcelable writes the object's class name before its contents, so the reading side
        // needs a class loader that can resolve ProtoIab.
        parcel.writeParcelable(iab, flags)
        // A null list is written as size -1.
        if (additionalLinks == null) {
            parcel.writeInt(-1)
        } else {
            // For [["a","b"],["c"]] this writes 2, then 2, "a", "b", then 1, "c". An empty outer
            // list writes just 0, which stays distinct from the -1 used for null.
            parcel.writeInt(additionalLinks.size)
            for (links in additionalLinks) {
                parcel.writeInt(links.size)
                for (link in links) {
                    parcel.writeString(link)
                }
            }
        }
        parcel.writeString(mode)
        parcel.writeByte(if (legacyBrowserSupport) 1 else 0)
        parcel.writeByte(if (forcedClassifyEnabled) 1 else 0)
        parcel.writeString(policyLink)
        parcel.writeParcelable(palette, flags)
        // writeString accepts null, so region, country and variant are written as they are, null
        // included.
        parcel.writeString(region)
        parcel.writeString(country)
        parcel.writeString(variant)
        parcel.writeByte(if (remoteConsent) 1 else 0)
        // writeValue writes a type tag before the value, so a null iabEnabled can be told apart
        // from false when read back.
        parcel.writeValue(iabEnabled)
    }
}
