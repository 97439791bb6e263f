package com.dorrotro.mobile_sdk.data.model

import unnamed.crf

/**
 * Only gdprApplies is required; other fields default to null.
 */
data class GdprCountryInfo(
  @field:crf("gdprApplies")
  val gdprApplies: Boolean,
  @field:crf("flavor")
  val flavor: String? = null,
  @field:crf("consentExpiration")
  val consentExpiration: Long? = null,
  @field:crf("forcedClassifications")
  val forcedClassifications: ForcedClassifications? = null
)
