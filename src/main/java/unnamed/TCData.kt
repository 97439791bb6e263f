/*
 * Immutable record of the fields of a Transparency and Consent (TC) string. It holds timestamps,
 * consent management platform identifiers, the consent language and the vendor list version. It
 * also holds the ID sets for purpose and vendor consent, legitimate interest and publisher
 * purposes. Nullable fields may be absent. cmpId defaults to 279, while useNonStandardStacks,
 * purposeOneTreatment and publisherCC default to null.
 */
package unnamed

import java.time.Instant

data class TCData(
    val version: Int,
    val created: Instant,
    val lastUpdated: Instant,
    val cmpId: Int = 279,
    val cmpVersion: Int,
    val consentScreen: Int,
    val consentLanguage: String,
    val vendorListVersion: Int,
    val purposesConsent: ConsentIdSet,
    val vendorConsent: ConsentIdSet,
    val tcfPolicyVersion: Int?,
    val isServiceSpecific: Boolean?,
    val useNonStandardStacks: Boolean? = null,
    val specialFeatureOptIns: ConsentIdSet?,
    val purposesLITransparency: ConsentIdSet?,
    val purposeOneTreatment: Boolean? = null,
    val publisherCC: String? = null,
    val vendorLegitimateInterest: ConsentIdSet?,
    val disclosedVendors: ConsentIdSet?,
    val allowedVendors: ConsentIdSet?,
    val pubPurposesConsent: ConsentIdSet?,
    val customPurposesConsent: ConsentIdSet?,
    val customPurposesLITransparency: ConsentIdSet?,
    val pubPurposesLITransparency: ConsentIdSet?,
    val publisherRestrictions: List<*>?,
    val defaultConsent: Boolean?
)
