/*
 * Describes GDPR settings for a country: whether GDPR applies, plus optional flavor, consent
 * expiration and nested forced cookie and script classifications.
 */
package com.dorrotro.mobile_sdk.data.model

import com.google.gson.annotations.SerializedName

data class GdprCountryInfo(
  @field:SerializedName("gdprApplies")
  val gdprApplies: Boolean,
  @field:SerializedName("flavor")
  val flavor: String? = null,
  @field:SerializedName("consentExpiration")
  val consentExpiration: Long? = null,
  @field:SerializedName("forcedClassifications")
  val forcedClassifications: ForcedClassifications? = null
)
