/*
 * Keeps one of several kinds of state in a single class, chosen by the kind field that each
 * constructor sets. Kinds 0 to 2 hold view bindings, kind 3 holds corner and edge shape parts, and
 * kind 4 holds TCF consent state. In kind 4 the constructor restores or creates TCData from a
 * stored TC string, reconciles it against the vendor catalog, and seeds three MutableStateFlows.
 * dispatch2 then turns each action into new TCData, rebuilds the ConsentBundle and, when TCData
 * changed, saves the encoded string and calls persistConsent, which writes the IAB keys into two
 * SharedPreferences files. The shared fields are untyped and are cast back on every use, so each
 * method works only on an instance of the kind whose contents it expects; otherwise the cast
 * throws.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.UnderlinedTextView
import component.Button
import component.SolvirelImageView
import component.TextView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * getRoot is the only Uploadable member overridden here, and it casts root to ConstraintLayout
 * whatever the kind.
 */
class TcfConsent : Uploadable {
    // Selects what the shared fields below hold: 0-2 view bindings, 3 shape builder, 4 TCF consent state
    @JvmField
    val kind: Int

    /**
     * In kinds 0 to 2 this is the layout's root view, in kind 3 a corner style, and in kind 4 the
     * private consent SharedPreferences that dispatch2 and persistConsent write to.
     */
    @JvmField
    var root: Any? = null

    /**
     * In kind 4 this is the app's default SharedPreferences, which persistConsent fills with the
     * IABTCF keys as well.
     */
    @JvmField
    var defaultPrefs: Any? = null

    /**
     * In kind 4 this is the preference key under which the encoded TC string is stored, restored
     * on start and overwritten on each change.
     */
    @JvmField
    var tcStringKey: Any? = null

    /**
     * In kind 4 this is the vendor catalog keyed by the vendor id as a decimal string; every
     * lookup below uses id.toString() as the key.
     */
    @JvmField
    var vendors: Any? = null

    /**
     * In kind 4 this field and the four after it hold the names of the legacy preference keys that
     * persistConsent writes.
     */
    @JvmField
    var cmpPresentKey: Any? = null

    @JvmField
    var gdprKey: Any? = null

    @JvmField
    var consentStringKey: Any? = null

    @JvmField
    var purposeKey: Any? = null

    @JvmField
    var vendorKey: Any? = null

    /**
     * In kind 4 this is MutableStateFlow<TCData>, the state that dispatch2 reads and replaces.
     */
    @JvmField
    var consentState: Any? = null

    /**
     * In kind 4 this is MutableStateFlow<String> holding the encoded TC string, updated right
     * after consentState whenever TCData changes.
     */
    @JvmField
    var legacyState: Any? = null

    /**
     * In kind 4 this is MutableStateFlow<ConsentBundle>, the map form built by buildConsentData or
     * edited in place by stack toggles.
     */
    @JvmField
    var vendorState: Any? = null

    /**
     * Fills the shape kind with four corners, four zero radii and four edges, in the slot order
     * that toSnapshot reads them back.
     */
    constructor() {
        kind = 3
        root = RoundCorner(17)
        defaultPrefs = RoundCorner(17)
        tcStringKey = RoundCorner(17)
        vendors = RoundCorner(17)
        cmpPresentKey = FloatState(0.0f)
        gdprKey = FloatState(0.0f)
        consentStringKey = FloatState(0.0f)
        purposeKey = FloatState(0.0f)
        vendorKey = EdgeStyle(0)
        consentState = EdgeStyle(0)
        legacyState = EdgeStyle(0)
        vendorState = EdgeStyle(0)
    }

    /**
     * Builds the consent kind; vendors must be keyed by the decimal id string, because all later
     * lookups depend on that.
     */
    constructor(
        context: Context,
        initialTcData: TCData,
        vendors: Map<String, VendorInfo>,
        initialVersion: Int
    ) {
        kind = 4
        // All consent writes made by dispatch2 and persistConsent go to this private file.
        val prefs = context.getSharedPreferences("DorrotroTCFPrefs", Context.MODE_PRIVATE)
        this.root = prefs
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        this.tcStringKey = "IABTCF_TCString"
        this.vendors = vendors
        this.cmpPresentKey = "IABConsent_CMPPresent"
        this.gdprKey = "IABConsent_SubjectToGDPR"
        this.consentStringKey = "IABConsent_ConsentString"
        this.purposeKey = "IABConsent_ParsedPurposeConsents"
        this.vendorKey = "IABConsent_ParsedVendorConsents"

        FS.log_i("DorrotroSDK", "TCF initialized: ${vendors.size} vendors, version=$initialVersion")

        var isRestored = false
        var initialData = initialTcData
        // A missing key and a stored empty string both count as no previous session.
        var initialTcString = prefs.getString("IABTCF_TCString", null) ?: ""

        // Restore previous session state if available
        if (initialTcString.isNotEmpty()) {
            // If decoding or parsing fails, the code falls back to initialTcData and clears
            // initialTcString, so a new string is encoded and saved further down.
            try {
                val decoded = TcfStringCodec.decode(initialTcString)
                val restoredData = TcfDecoder.parse(decoded)
                initialData = restoredData
                isRestored = true
                FS.log_i("DorrotroSDK", "TCF restored from previous session")
            } catch (e: Exception) {
                initialTcString = ""
                FS.log_w("DorrotroSDK", "Failed to decode stored TCF string: ${e.message}. Will initialize with a new default.")
            }
        }

        // Vendors that can rely on legitimate interest
        val vendorIds = vendors.values
            .filter { vendor ->
                vendor.removedReason == null && (
                    vendor.legIntPurposeIds.isNotEmpty() ||
                    (vendor.purposeIds.isEmpty() && vendor.legIntPurposeIds.isEmpty() && vendor.flexibleIds.isNotEmpty())
                )
            }
            .map { it.id }

        // Fixed purpose ids used as the default legitimate-interest transparency set when restored
        // data lacks one.
        val aggregatedLegIntPurposes = listOf(2, 7, 8, 9, 10, 11)
        if (aggregatedLegIntPurposes.isEmpty() && vendorIds.isNotEmpty()) {
            FS.log_w("DorrotroSDK", "Vendors have legitimate interest capability but no purposes defined. Check vendor configuration.")
        }

        // Starter TCData Reconciliation
        var tcData = initialData
        // Only restored data is patched. If either LI set is null or empty, both are replaced with
        // defaults. For example, restored vendor LI {5} with no purpose LI becomes purposes
        // {2,7,8,9,10,11} plus the LI-capable active vendors worked out above, or null if there
        // are none.
        if (isRestored) {
            val hasLegIntData = tcData.vendorLegitimateInterest?.toList()?.isNotEmpty() == true &&
                tcData.purposesLITransparency?.toList()?.isNotEmpty() == true

            if (!hasLegIntData) {
                tcData = tcData.copy(
                    purposesLITransparency = if (aggregatedLegIntPurposes.isNotEmpty()) {
                        ConsentIdSet.create(aggregatedLegIntPurposes.toSet())
                    } else null,
                    vendorLegitimateInterest = if (vendorIds.isNotEmpty()) {
                        ConsentIdSet.create(vendorIds.toSet())
                    } else null
                )
            }
        }

        // Drop removed vendors
        val filteredConsent = tcData.vendorConsent.filter { !isVendorDisabled(it) }
        // An LI set that ends up empty after filtering is stored as null, not as an empty set;
        // toggleId and dispatch2 follow the same convention.
        val filteredLI = tcData.vendorLegitimateInterest?.filter { !isVendorDisabled(it) }?.takeIf { it.isNotEmpty() }

        // Runs for both new and restored data, so no vendor that has a removedReason is left in
        // the starting vendor sets.
        tcData = tcData.copy(
            vendorConsent = ConsentIdSet.create(filteredConsent.toSet()),
            vendorLegitimateInterest = filteredLI?.toSet()?.let { ConsentIdSet.create(it) }
        )

        // Set reactive states
        this.consentState = MutableStateFlow(tcData)
        // A restored session reuses the stored string as it is, without encoding again; a new
        // session encodes the reconciled data.
        val starterString = if (isRestored) initialTcString else TcfStringCodec.encode(tcData)
        this.legacyState = MutableStateFlow(starterString)

        // buildConsentData reads this.vendors, so this call has to stay after that field is
        // assigned above.
        val initialBundle = buildConsentData(tcData)
        this.vendorState = MutableStateFlow(initialBundle)

        // Only a new string is written here. persistConsent is not called, so the IAB mirror keys
        // are first written by the first dispatch2 call that changes TCData.
        if (!isRestored) {
            prefs.edit()
                .putString(tcStringKey as String, starterString)
                .apply()
        }
    }

    /**
     * Binding for the subscription plan item, built by inflate. The views go into the shared
     * fields by position and not by name (planLayout goes to purposeKey, for example), so check
     * these assignments before reading a field.
     */
    constructor(
        root: ConstraintLayout,
        currentPlan: TextView?,
        planLayout: ConstraintLayout?,
        planName: TextView?,
        planPrice: TextView?,
        planUnlocksCount: TextView?,
        promoBadge: TextView?,
        proratedPriceLabel: TextView?,
        secondarySubscribeButton: TextView?,
        selectedIcon: SolvirelImageView?,
        subscribeButton: Button?,
        trialUnlocksCount: TextView?
    ) {
        kind = 2
        this.root = root
        this.defaultPrefs = currentPlan
        this.purposeKey = planLayout
        this.tcStringKey = planName
        this.vendors = planPrice
        this.cmpPresentKey = planUnlocksCount
        this.gdprKey = promoBadge
        this.vendorKey = proratedPriceLabel
        this.consentState = secondarySubscribeButton
        this.consentStringKey = selectedIcon
        this.legacyState = subscribeButton
        this.vendorState = trialUnlocksCount
    }

    /**
     * Binding with twelve views; as in the other binding constructors, the field a view goes to
     * does not follow from the field's name.
     */
    constructor(
        root: ConstraintLayout,
        firstText: TextView?,
        includedLayout: AnnotationRepository?,
        image: SolvirelImageView?,
        firstButton: Button?,
        innerLayout: ConstraintLayout?,
        secondButton: Button?,
        secondText: TextView?,
        thirdText: TextView?,
        fourthText: TextView?,
        fifthText: TextView?,
        underlinedText: UnderlinedTextView?
    ) {
        kind = 1
        this.root = root
        this.defaultPrefs = firstText
        this.purposeKey = includedLayout
        this.consentStringKey = image
        this.vendorKey = firstButton
        this.consentState = innerLayout
        this.legacyState = secondButton
        this.tcStringKey = secondText
        this.vendors = thirdText
        this.cmpPresentKey = fourthText
        this.gdprKey = fifthText
        this.vendorState = underlinedText
    }

    /**
     * Binding with twelve views including a RatingBar, which ends up in vendorState; read the
     * assignments to find each view.
     */
    constructor(
        root: ConstraintLayout,
        firstText: TextView?,
        firstImage: SolvirelImageView?,
        secondText: TextView?,
        secondImage: SolvirelImageView?,
        thirdText: TextView?,
        linearLayout: LinearLayout?,
        fourthText: TextView?,
        ratingBar: RatingBar?,
        thirdImage: SolvirelImageView?,
        fifthText: TextView?,
        fourthImage: SolvirelImageView?
    ) {
        kind = 0
        this.root = root
        this.defaultPrefs = firstText
        this.consentStringKey = firstImage
        this.tcStringKey = secondText
        this.purposeKey = secondImage
        this.vendors = thirdText
        this.legacyState = linearLayout
        this.cmpPresentKey = fourthText
        this.vendorState = ratingBar
        this.vendorKey = thirdImage
        this.gdprKey = fifthText
        this.consentState = fourthImage
    }

    /**
     * Empty shape kind: every field except kind stays null, so toSnapshot returns a snapshot with
     * all slots null.
     */
    constructor(empty: Boolean) {
        kind = 3
    }

    /**
     * Replaces the four radius slots with one scale. In kind 4 these fields hold preference key
     * strings, so calling this there makes the String casts in persistConsent throw.
     */
    fun setScale(scale: Float) {
        cmpPresentKey = FloatState(scale)
        gdprKey = FloatState(scale)
        consentStringKey = FloatState(scale)
        purposeKey = FloatState(scale)
    }

    /**
     * Passes purposes as BulkUpdateAction.vendorIds and vendors as purposeIds. With isPremium
     * true, purposes [1,2,3] and vendors {2,3,9} set purposesConsent to {1,2,3} and
     * purposesLITransparency to the overlap {2,3}, minus any id that matches a removed catalog
     * vendor.
     */
    fun updateConsent(purposes: List<Int>, vendors: Set<Int>, isPremium: Boolean) {
        val action = BulkUpdateAction(vendorIds = purposes, purposeIds = vendors, enabled = isPremium)
        dispatch2(action)
    }

    /**
     * Reads the twelve slots back in constructor order; the casts expect the contents set by the
     * shape-kind constructors.
     */
    fun toSnapshot(): ConsentSnapshot {
        val snap = ConsentSnapshot(0)
        snap.topLeftCorner = root as CornerStyle?
        snap.topRightCorner = defaultPrefs as CornerStyle?
        snap.bottomRightCorner = tcStringKey as CornerStyle?
        snap.bottomLeftCorner = vendors as CornerStyle?
        snap.topLeftRadius = cmpPresentKey as CornerRadius?
        snap.topRightRadius = gdprKey as CornerRadius?
        snap.bottomRightRadius = consentStringKey as CornerRadius?
        snap.bottomLeftRadius = purposeKey as CornerRadius?
        snap.topEdge = vendorKey as EdgeStyle?
        snap.rightEdge = consentState as EdgeStyle?
        snap.bottomEdge = legacyState as EdgeStyle?
        snap.leftEdge = vendorState as EdgeStyle?
        return snap
    }

    /**
     * Each branch casts root to ConstraintLayout, which holds for kinds 0 to 2; in kind 4 root is
     * SharedPreferences and the cast throws.
     */
    override fun getRoot(): View {
        return when (kind) {
            0 -> root as ConstraintLayout
            1 -> root as ConstraintLayout
            else -> root as ConstraintLayout
        }
    }

    /**
     * Turns TCData into string-keyed boolean maps. A missing id, or a null set, gives false.
     */
    fun buildConsentData(tcData: TCData): ConsentBundle {
        @Suppress("UNCHECKED_CAST")
        val vendorMap = vendors as Map<String, VendorInfo>

        // Purposes 1 to 11 are always present as keys, so consumers see an explicit false instead
        // of a missing key.
        val mainPurposes = mapOf(
            "1" to tcData.purposesConsent.contains(1),
            "2" to tcData.purposesConsent.contains(2),
            "3" to tcData.purposesConsent.contains(3),
            "4" to tcData.purposesConsent.contains(4),
            "5" to tcData.purposesConsent.contains(5),
            "6" to tcData.purposesConsent.contains(6),
            "7" to tcData.purposesConsent.contains(7),
            "8" to tcData.purposesConsent.contains(8),
            "9" to tcData.purposesConsent.contains(9),
            "10" to tcData.purposesConsent.contains(10),
            "11" to tcData.purposesConsent.contains(11)
        )

        // The LI transparency map covers only the same six purposes as the constructor's default
        // list.
        val mainPurposesLITransparency = mapOf(
            "2" to (tcData.purposesLITransparency?.contains(2) ?: false),
            "7" to (tcData.purposesLITransparency?.contains(7) ?: false),
            "8" to (tcData.purposesLITransparency?.contains(8) ?: false),
            "9" to (tcData.purposesLITransparency?.contains(9) ?: false),
            "10" to (tcData.purposesLITransparency?.contains(10) ?: false),
            "11" to (tcData.purposesLITransparency?.contains(11) ?: false)
        )

        // Vendor rows are the union of active catalog vendors and every id already in the consent
        // or LI sets, so an id that is removed or unknown still appears if TCData holds it. For
        // example, catalog {1,2}, consent {2,7} and LI null give keys 1, 2 and 7, with consent
        // false, true, true and LI all false.
        val allVendors = vendorMap.values
            .filter { it.removedReason == null }
            .map { it.id }

        val consentSet = tcData.vendorConsent
        val legIntSet = tcData.vendorLegitimateInterest
        val consentData = mutableMapOf<String, Boolean>()
        val potentialIds = allVendors + consentSet.idSet() + (legIntSet?.idSet() ?: emptySet())
        // distinct keeps the first-seen order, and the maps are filled in that order.
        val listIds = potentialIds.distinct()

        listIds.forEach { index ->
            consentData[index.toString()] = consentSet.contains(index)
        }

        val legitVendors = mutableMapOf<String, Boolean>()
        listIds.forEach { index ->
            legitVendors[index.toString()] = legIntSet?.contains(index) ?: false
        }

        val vendorSpecialFeatures = mutableMapOf<String, Boolean>()
        // Special features 1 and 2 are the only keys written.
        listOf(1, 2).forEach { feature ->
            vendorSpecialFeatures[feature.toString()] = tcData.specialFeatureOptIns?.contains(feature) ?: false
        }

        return ConsentBundle(
            purposes = PurposeConsents(mainPurposes, mainPurposesLITransparency),
            vendors = VendorConsentMaps(consentData, legitVendors),
            specialFeatures = vendorSpecialFeatures
        )
    }

    /**
     * Reducer for kind 4. It computes nextTcData from the current flow value, then either edits or
     * rebuilds the bundle, and saves and publishes each part only if it changed.
     */
    fun dispatch2(action: ConsentAction) {
        @Suppress("UNCHECKED_CAST")
        val tcStringState = legacyState as MutableStateFlow<String>
        @Suppress("UNCHECKED_CAST")
        val bundleState = vendorState as MutableStateFlow<ConsentBundle>
        @Suppress("UNCHECKED_CAST")
        val tcDataState = consentState as MutableStateFlow<TCData>
        @Suppress("UNCHECKED_CAST")
        val vendorMap = vendors as Map<String, VendorInfo>

        val currentTcData = tcDataState.value

        val allVendors = vendorMap.values.map { it.id }
        // nextConsent holds every catalog vendor id except removed ones, or an empty set if none
        // remain; some actions store it as disclosedVendors.
        val nextConsent = filterVendors(this, allVendors, shouldAdd = true)
        val nextTcData: TCData

        when (action) {
            is VendorToggleAction -> {
                // action.vendorId is added to or removed from the purposes consent set; the add is
                // skipped when the catalog vendor with that id is removed.
                val purposeIds = currentTcData.purposesConsent.toMutableSet()
                if (action.enabled) {
                    if (!isVendorDisabled(action.vendorId)) {
                        purposeIds.add(action.vendorId)
                    }
                } else {
                    purposeIds.remove(action.vendorId)
                }
                val newPurposeConsentSet = ConsentIdSet.create(purposeIds)
                val consentedPurposes = newPurposeConsentSet.idSet()

                // Then vendor consent is pruned. A vendor stays only if it is active and declares
                // at least one purpose that is still consented, or has only flexible ids. For
                // example, revoking purpose 1 drops a vendor with purposeIds [1] but keeps one
                // with [1,3] while 3 is still consented. Ids not in the catalog are dropped.
                val updatedVendorIds = currentTcData.vendorConsent
                    .filter { idx ->
                        val vendor =
                            vendorMap[idx.toString()]
                        vendor?.removedReason == null &&
                            ((vendor?.purposeIds ?: emptyList()).any { consentedPurposes.contains(it) } ||
                                isVendorUnreferenced(idx))
                    }

                nextTcData = currentTcData.copy(
                    purposesConsent = newPurposeConsentSet,
                    vendorConsent = ConsentIdSet.create(updatedVendorIds.toSet())
                )
            }

            is ToggleVendor -> {
                // Toggles the vendor consent set directly. Adding a removed vendor does nothing,
                // and an empty result stays an empty set, not null.
                val vendorIds = currentTcData.vendorConsent.toMutableSet()
                if (action.enabled) {
                    if (!isVendorDisabled(action.vendorId)) {
                        vendorIds.add(action.vendorId)
                    }
                } else {
                    vendorIds.remove(action.vendorId)
                }
                nextTcData = currentTcData.copy(
                    vendorConsent = ConsentIdSet.create(vendorIds),
                    disclosedVendors = nextConsent
                )
            }

            is SpecialFeatureAction -> {
                // toggleId returns null when the set becomes empty, so specialFeatureOptIns can
                // become null. The feature id is also checked against the vendor catalog.
                val newSpecialFeatureOptIns =
                    toggleId(this, currentTcData.specialFeatureOptIns, action.featureId, action.enabled)
                nextTcData = currentTcData.copy(
                    specialFeatureOptIns = newSpecialFeatureOptIns
                )
            }

            is PurposeRestoreAction -> {
                // Toggles one purpose in the LI transparency set, then keeps only LI vendors that
                // are active and declare a remaining LI purpose, or have only flexible ids; an
                // empty result becomes null.
                val newLegIntSet =
                    toggleId(this, currentTcData.purposesLITransparency, action.purposeId, action.enabled)
                val legIntPurposes = newLegIntSet?.idSet() ?: emptySet()
                val updatedLegIntVendorSet = currentTcData.vendorLegitimateInterest
                    ?.filter { idx ->
                        val vendor =
                            vendorMap[idx.toString()]
                        vendor?.removedReason == null &&
                            ((vendor?.legIntPurposeIds ?: emptyList()).any { legIntPurposes.contains(it) } ||
                                isVendorUnreferenced(idx))
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.toSet()
                    ?.let {
                        ConsentIdSet.create(it)
                    }

                nextTcData = currentTcData.copy(
                    purposesLITransparency = newLegIntSet,
                    vendorLegitimateInterest = updatedLegIntVendorSet
                )
            }

            is VendorRestoreAction -> {
                // Toggles one vendor's LI through toggleId. A flexible-only vendor cannot be
                // removed this way, and disclosedVendors is refreshed.
                val newVendorLegIntSet =
                    toggleId(this, currentTcData.vendorLegitimateInterest, action.vendorId, action.enabled)
                nextTcData = currentTcData.copy(
                    vendorLegitimateInterest = newVendorLegIntSet,
                    disclosedVendors = nextConsent
                )
            }

            is BulkUpdateAction -> {
                // When enabled, every id in action.vendorIds is granted as a purpose. When
                // disabled, filterVendors returns an empty set, which clears purpose consent.
                val finalConsentIds = filterVendors(this, action.vendorIds, shouldAdd = action.enabled)

                val finalPurposeIds = if (action.enabled) {
                    action.vendorIds.filter { consentId ->
                        action.purposeIds.contains(consentId)
                    }
                } else {
                    emptyList()
                }
                // The purpose overlap goes into purposesLITransparency, filtered by
                // isVendorDisabled as if the ids were vendor ids; an empty overlap gives null.
                val newPurposeSet = finalPurposeIds
                    .filterNot { isVendorDisabled(it) }
                    .takeIf { it.isNotEmpty() }
                    ?.toSet()
                    ?.let { ConsentIdSet.create(it) }

                // Enabled grants consent to every active vendor that declares consent purposes;
                // disabled clears vendor consent to an empty set.
                val newVendorSet = if (action.enabled) {
                    val allVendorIds = vendorMap.values
                        .filter { vendor -> vendor.removedReason == null && vendor.purposeIds.isNotEmpty() }
                        .map { vendor -> vendor.id }
                    filterVendors(this, allVendorIds, shouldAdd = true)
                } else {
                    ConsentIdSet.create(emptySet())
                }

                // Enabled grants LI to every active vendor that is LI-capable, using the same rule
                // as the constructor. Disabled keeps only the current LI vendors that are active
                // and flexible-only, since toggleId also refuses to remove those.
                val newLegIntVendorSet = if (action.enabled) {
                    val vendorLegIntIds = vendorMap.values
                        .filter { vendor ->
                            vendor.removedReason == null && (vendor.legIntPurposeIds.isNotEmpty() || (vendor.purposeIds.isEmpty() && vendor.legIntPurposeIds.isEmpty() && vendor.flexibleIds.isNotEmpty()))
                        }
                        .map { vendor -> vendor.id }

                    vendorLegIntIds.filterNot { id -> isVendorDisabled(id) }
                        .takeIf { it.isNotEmpty() }
                        ?.toSet()
                        ?.let { ConsentIdSet.create(it) }
                } else
                    (currentTcData.vendorLegitimateInterest?.idSet() ?: emptySet())
                        .filter { vendorId ->
                            val vendor =
                                vendorMap[vendorId.toString()]
                            vendor != null && vendor.removedReason == null && vendor.purposeIds.isEmpty() && vendor.legIntPurposeIds.isEmpty() && vendor.flexibleIds.isNotEmpty()
                        }
                        .takeIf { it.isNotEmpty() }
                        ?.toSet()
                        ?.let { ConsentIdSet.create(it) }

                nextTcData = currentTcData.copy(
                    purposesConsent = finalConsentIds,
                    vendorConsent = newVendorSet,
                    purposesLITransparency = newPurposeSet,
                    vendorLegitimateInterest = newLegIntVendorSet,
                    disclosedVendors = nextConsent
                )
            }

            is ToggleStackConsent -> {
                // Stack toggles leave TCData unchanged, so the save step below is skipped and only
                // the bundle's purpose map changes.
                nextTcData = currentTcData
            }

            else -> {
                // After Assertions.fail the method returns, so no flow or preference is written
                // for an action type it does not recognise.
                Assertions.fail()
                return
            }
        }

        val lastBundle = bundleState.value
        var finalBundle = lastBundle

        // The stack edit is applied to the last published bundle and is not derived from TCData.
        // Any later action of another type rebuilds the bundle from TCData and overwrites the
        // purpose values the stack set.
        if (action is ToggleStackConsent) {
            // Each stack id maps to a fixed purpose group. For example, stack 20 enabled sets keys
            // 7, 8, 9 and 10 to true in a copy of the last purpose map; an unlisted id gives an
            // unchanged copy.
            val targetIds = when (action.stackId) {
                3 -> listOf(2, 3, 4)
                20 -> listOf(7, 8, 9, 10)
                44 -> listOf(5, 6, 11)
                else -> emptyList()
            }
            val newPurposeMap = LinkedHashMap(lastBundle.purposes.consents)
            for (id in targetIds) {
                newPurposeMap[id.toString()] = action.enabled
            }
            val newPurposes = PurposeConsents(newPurposeMap, lastBundle.purposes.legitimateInterests)
            finalBundle = ConsentBundle(newPurposes, lastBundle.vendors, lastBundle.specialFeatures)
        } else if (action is VendorToggleAction ||
            action is ToggleVendor ||
            action is SpecialFeatureAction ||
            action is PurposeRestoreAction ||
            action is VendorRestoreAction ||
            action is BulkUpdateAction
        ) {
            // Every handled non-stack action rebuilds the whole bundle from the new TCData.
            finalBundle = buildConsentData(nextTcData)
        }

        // Persist changed consent
        if (nextTcData != currentTcData) {
            tcDataState.value = nextTcData
            val encodedTcString = TcfStringCodec.encode(nextTcData)
            tcStringState.value = encodedTcString

            (root as SharedPreferences).edit()
                .putString(tcStringKey as String, tcStringState.value)
                .apply()

            persistConsent(nextTcData, tcStringState.value)
        }

        // The bundle is published on its own, so a stack toggle updates observers of vendorState
        // without writing to storage.
        if (finalBundle != lastBundle) {
            bundleState.value = finalBundle
        }
    }

    /**
     * Writes the IAB keys into both preference files. Purposes become a 0/1 string for ids 1 to
     * 24, and vendors a 0/1 string from id 1 up to the largest numeric catalog key.
     */
    fun persistConsent(tcData: TCData, encodedString: String) {
        @Suppress("UNCHECKED_CAST")
        val vendorMap = vendors as Map<String, VendorInfo>

        // For example, purposesConsent {1,3} gives "101" followed by 21 zeros.
        val purposeString = (1..24)
            .map { id -> if (tcData.purposesConsent.contains(id)) "1" else "0" }
            .joinToString("")

        // Keys that are not numbers are ignored; if no key is numeric the string has 1000
        // characters. For example, catalog keys "3" and "10" with consent {3} give "0010000000".
        val maxVendorId = vendorMap.keys
            .mapNotNull { it.toIntOrNull() }
            .maxOrNull() ?: 1000

        val vendorString = (1..maxVendorId)
            .map { id -> if (tcData.vendorConsent.contains(id)) "1" else "0" }
            .joinToString("")

        (root as SharedPreferences).edit()
            .putBoolean(cmpPresentKey as String, true)
            .putString(gdprKey as String, "1")
            .putString(consentStringKey as String, encodedString)
            .putString(purposeKey as String, purposeString)
            .putString(vendorKey as String, vendorString)
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", purposeString)
            .putString("IABTCF_VendorConsents", vendorString)
            .putString("IABTCF_AddtlConsent", "")
            .apply()

        (defaultPrefs as SharedPreferences).edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", encodedString)
            .putString("IABTCF_PurposeConsents", purposeString)
            .putString("IABTCF_VendorConsents", vendorString)
            .putString("IABTCF_AddtlConsent", "")
            .apply()

        // The log lines report only the string lengths; nothing is read back from storage.
        PlayerError.log("Updated IAB consent keys (both legacy and IABTCF): CMP=true, SubjectToGDPR=1, PurposeConsents=${purposeString.length} chars, VendorConsents=${vendorString.length} chars")

        PlayerError.log("IABTCF keys set: gdprApplies=1, TCString already saved via dispatch()")

        PlayerError.log("✅ IABTCF keys ALSO saved to default SharedPreferences for AdMob compatibility")
    }

    /**
     * True only for a catalog vendor that has a removedReason; ids not in the catalog count as
     * enabled. Purpose and feature ids passed here are looked up in the same vendor map.
     */
    fun isVendorDisabled(vendorId: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        val vendorMap = vendors as Map<String, VendorInfo>
        val vendor =
            vendorMap[vendorId.toString()]
        return vendor?.removedReason != null
    }

    /**
     * True only for a catalog vendor with no consent or LI purposes and at least one flexible id;
     * ids not in the catalog give false.
     */
    fun isVendorUnreferenced(vendorId: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        val vendorMap = vendors as Map<String, VendorInfo>
        val purposesList = vendorMap[vendorId.toString()]?.purposeIds ?: emptyList()
        val legalBasesList = vendorMap[vendorId.toString()]?.legIntPurposeIds ?: emptyList()
        val stackIds = vendorMap[vendorId.toString()]?.flexibleIds ?: emptyList()
        return purposesList.isEmpty() && legalBasesList.isEmpty() && stackIds.isNotEmpty()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): TcfConsent? {
            // Required views are checked in a fixed order, and missingId always names the first
            // one not found. currentPlan, secondarySubscribeButton, selectedIcon and
            // subscribeButton are optional and may be passed as null.
            val view = inflater.inflate(R.layout.item_subscription_list_subscription_plan, container, false)

            val cancelAnytime = BindingViews.findChild(R.id.cancelAnytime, view) as TextView?
            val currentPlan = BindingViews.findChild(R.id.currentPlan, view) as TextView?
            val layout = view as ConstraintLayout
            var missingId = R.id.planName
            val planName = BindingViews.findChild(R.id.planName, view) as TextView?

            if (planName != null) {
                missingId = R.id.planPrice
                val planPrice = BindingViews.findChild(R.id.planPrice, view) as TextView?

                if (planPrice != null) {
                    missingId = R.id.planUnlocksCount
                    val planUnlocksCount = BindingViews.findChild(R.id.planUnlocksCount, view) as TextView?

                    if (planUnlocksCount != null) {
                        missingId = R.id.promoBadge
                        val promoBadge = BindingViews.findChild(R.id.promoBadge, view) as TextView?

                        if (promoBadge != null) {
                            missingId = R.id.proratedPriceLabel
                            val proratedPriceLabel = BindingViews.findChild(R.id.proratedPriceLabel, view) as TextView?

                            if (proratedPriceLabel != null) {
                                val secondarySubscribeButton =
                                    BindingViews.findChild(R.id.secondarySubscribeButton, view) as TextView?
                                val selectedIcon = BindingViews.findChild(R.id.selectedIcon, view) as SolvirelImageView?
                                val subscribeButton = BindingViews.findChild(R.id.subscribeButton, view) as Button?
                                missingId = R.id.trialUnlocksCount
                                val trialUnlocksCount = BindingViews.findChild(R.id.trialUnlocksCount, view) as TextView?

                                if (trialUnlocksCount != null) {
                                    return TcfConsent(
                                        layout,
                                        currentPlan,
                                        layout,
                                        planName,
                                        planPrice,
                                        planUnlocksCount,
                                        promoBadge,
                                        proratedPriceLabel,
                                        secondarySubscribeButton,
                                        selectedIcon,
                                        subscribeButton,
                                        trialUnlocksCount
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a required view is missing; logs that view's resource name and
            // returns null instead of a binding.
            LogHelper.error("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return null
        }

        @JvmStatic
        fun filterVendors(consent: TcfConsent, vendorIds: List<Int>, shouldAdd: Boolean): ConsentIdSet {
            // With shouldAdd false the result is always an empty set. Otherwise removed vendors
            // are dropped, and an empty result is an empty set, never null.
            val filteredIds = if (shouldAdd) {
                vendorIds.filter { id -> !consent.isVendorDisabled(id) }
                    .takeIf { it.isNotEmpty() }
                    ?.toSet()
            } else
                null

            return filteredIds?.let {
                ConsentIdSet.create(it)
            } ?: ConsentIdSet.create(emptySet())
        }

        @JvmStatic
        fun toggleId(consent: TcfConsent, currentSet: ConsentIdSet?, id: Int, shouldAdd: Boolean): ConsentIdSet? {
            // Adding skips ids of removed catalog vendors. Removing skips flexible-only vendors,
            // so such an id stays once added. A set that becomes empty is returned as null:
            // removing 5 from {5} gives null, not an empty set.
            val newSet = currentSet?.toMutableSet() ?: mutableSetOf()
            if (shouldAdd) {
                if (!consent.isVendorDisabled(id)) {
                    newSet.add(id)
                }
            } else {
                if (!consent.isVendorUnreferenced(id)) {
                    newSet.remove(id)
                }
            }
            return if (newSet.isEmpty()) null else ConsentIdSet.create(newSet)
        }
    }
}
