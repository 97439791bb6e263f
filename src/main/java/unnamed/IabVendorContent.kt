/*
 * Builds a vendor's details as a Compose column for a consent screen: a cookie-storage row, a
 * non-cookie-access line, then headed lists of legitimate-interest, consent, combined and special
 * purposes, features and data categories, ending with a policy link. All text comes from
 * config.lookupString, and two labels fall back to string resources when the lookup is empty.
 * Purpose rows pick a url from the vendor's label maps, or else the vendor id. A section whose
 * list or vendorFilter is null shows its heading with no rows.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvirel.app.reader0.docs.R

class IabVendorContent(
	val config: ConsentViewModel,
	val textColor: Color,
	val accentColor: Color,
) {
	
	/**
	 * Because Content extends ColumnScope, it can only be called inside a Column's content lambda.
	 * It nests its own Column inside the caller's.
	 */
	@Composable
	fun ColumnScope.Content() {
		Column {
			// SpaceBetween places the label at the start of the row and the value at the end.
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.SpaceBetween
			) {
				// ifEmpty is inline, so the composable stringResource may run inside it. The
				// resource is read only when the lookup returns an empty string.
				val maxCookieStorage = config.lookupString("iab.vendor.maxCookieStorage").ifEmpty {
					stringResource(id = R.string.dorrotro_iab_vendor_maxCookieStorage)
				}
				// The value text below is empty when vendorFilter or maxCookieStorage is null.
				// The division truncates, so 2592000 seconds shows 30 days and 100000
				// shows 1.
				Text(
					maxCookieStorage,
					modifier = Modifier.padding(bottom = 16.dp),
					color = textColor,
					fontSize = 14.sp
				)
				// The stored value is in seconds; shown in whole days
				Text(
					config.vendorFilter?.maxCookieStorage?.let { "${it / 86400L} days" } ?: "",
					modifier = Modifier.padding(bottom = 16.dp),
					color = textColor,
					fontSize = 14.sp
				)
			}
			// The 16dp bottom padding on the text above plus this 18dp spacer gives a 34dp gap
			// between sections.
			Spacer(modifier = Modifier.height(18.dp))
			val usesNonCookieAccess = config.lookupString("iab.vendor.usesNonCookieAccess").ifEmpty {
				stringResource(id = R.string.dorrotro_iab_vendor_usesNonCookieAccess)
			}
			Text(
				usesNonCookieAccess,
				modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
				color = textColor,
				fontSize = 14.sp
			)
			Spacer(modifier = Modifier.height(18.dp))
			// This heading has no resource fallback, so an empty lookup still leaves an empty text
			// with its padding.
			Text(
				config.lookupString("iab.basis.legit"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			// Each id in the list becomes one row. Once the list is non-empty, lookup and
			// purposeLabels must be non-null, because the containsKey result is forced with !!.
			config.vendorFilter?.legitimateInterestPurposes?.forEach {
				// A string template turns null into the text "null", so a missing lookup or
				// vendorId gives the url "null".
				var url = "${config.vendorFilter?.lookup?.vendorId}"
				// Map keys are the id's string form: purpose 3 is matched and read under "3".
				if (config.vendorFilter?.lookup?.purposeLabels?.containsKey("$it")!!) {
					url = "${config.vendorFilter?.lookup?.purposeLabels?.getValue(it.toString())}"
				}
				// For example, purpose 3 reads its name from "iab.purposes.3.name".
				val resourceKey = "iab.purposes.$it.name"
				val resourceName = config.lookupString(resourceKey)
				// The same retention text is looked up for every row and passed to vyb.p with url
				// and "days".
				val dataRetention = config.lookupString("iab.vendor.dataRetention")
				// The label adds the partner count from getPartnerCountText, followed by a
				// trailing space. The last argument is the bare name.
				LinkRow(
					"$resourceName (${config.getPartnerCountText(it, IabTermType.Purpose)}) ",
					vyb.p(
						url, dataRetention, "days"
					),
					accentColor,
					textColor,
					config,
					"$resourceName"
				)
			}
			Spacer(modifier = Modifier.height(18.dp))
			Text(
				config.lookupString("iab.basis.consent"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			// Follows the same steps as the legitimate-interest list, but over consentPurposes.
			config.vendorFilter?.consentPurposes?.forEach {
				var url = "${config.vendorFilter?.lookup?.vendorId}"
				if (config.vendorFilter?.lookup?.purposeLabels?.containsKey("$it")!!) {
					url = "${config.vendorFilter?.lookup?.purposeLabels?.getValue(it.toString())}"
				}
				val resourceKey = "iab.purposes.$it.name"
				val resourceName = config.lookupString(resourceKey)
				val dataRetention = config.lookupString("iab.vendor.dataRetention")
				LinkRow(
					"$resourceName (${config.getPartnerCountText(it, IabTermType.Purpose)}) ",
					vyb.p(
						url, dataRetention, "days",
					),
					accentColor,
					textColor,
					config,
					"$resourceName"
				)
			}
			Spacer(modifier = Modifier.height(18.dp))
			Text(
				config.lookupString("iab.basis.combined"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			// Follows the same steps again, over combinedPurposes.
			config.vendorFilter?.combinedPurposes?.forEach {
				var url = "${config.vendorFilter?.lookup?.vendorId}"
				if (config.vendorFilter?.lookup?.purposeLabels?.containsKey("$it")!!) {
					url = "${config.vendorFilter?.lookup?.purposeLabels?.getValue(it.toString())}"
				}
				val resourceKey = "iab.purposes.$it.name"
				val resourceName = config.lookupString(resourceKey)
				val dataRetention = config.lookupString("iab.vendor.dataRetention")
				LinkRow(
					"$resourceName (${config.getPartnerCountText(it, IabTermType.Purpose)}) ",
					vyb.p(
						url, dataRetention, "days"
					),
					accentColor,
					textColor,
					config,
					"$resourceName"
				)
			}
			Spacer(modifier = Modifier.height(18.dp))
			Text(
				config.lookupString("iab.terms.specialPurposes"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			// Special purposes use specialPurposeLabels and the "iab.specialPurposes" keys, and
			// their label has no partner count.
			config.vendorFilter?.specialPurposes?.forEach {
				var url = "${config.vendorFilter?.lookup?.vendorId}"
				if (config.vendorFilter?.lookup?.specialPurposeLabels?.containsKey("$it")!!) {
					url = "${config.vendorFilter?.lookup?.specialPurposeLabels?.getValue(it.toString())}"
				}
				val resourceKey = "iab.specialPurposes.$it.name"
				val resourceName = config.lookupString(resourceKey)
				val dataRetention = config.lookupString("iab.vendor.dataRetention")
				LinkRow(
					"$resourceName",
					vyb.p(
						url,
						dataRetention,
						"days"
					),
					accentColor,
					textColor,
					config,
					"$resourceName"
				)
			}
			Spacer(modifier = Modifier.height(18.dp))
			Text(
				config.lookupString("iab.terms.features"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			config.vendorFilter?.features?.forEach {
				// toInt() puts the id in integer form in the key, for example
				// "iab.features.2.name". The empty second argument gives the row no url.
				val resourceKey = "iab.features.${it.toInt()}.name"
				val resourceName = config.lookupString(resourceKey)
				LinkRow("$resourceName", "", accentColor, textColor, config, "$resourceName")
			}
			Spacer(modifier = Modifier.height(18.dp))
			Text(
				config.lookupString("iab.terms.dataCategories"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			config.vendorFilter?.dataCategories?.forEach {
				// Data-category keys are built the same way as feature keys, and their rows also
				// get no url.
				val resourceKey = "iab.dataCategories.${it.toInt()}.name"
				val resourceName = config.lookupString(resourceKey)
				LinkRow("$resourceName", "", accentColor, textColor, config, "$resourceName")
			}
			Spacer(modifier = Modifier.height(18.dp))
			Text(
				config.lookupString("messaging.moreDetails"),
				modifier = Modifier.padding(bottom = 16.dp),
				color = textColor,
				fontSize = 16.sp,
				fontWeight = ae8.h,
			)
			// The policy url serves as both the label and the last argument. It reads "null" when
			// vendorFilter or policyUrl is null.
			LinkRow(
				"${config.vendorFilter?.policyUrl}",
				"",
				accentColor,
				textColor,
				config,
				"${config.vendorFilter?.policyUrl}"
			)
		}
	}
}
