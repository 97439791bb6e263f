/*
 * Optional Gson-mapped maps for the cookies and scripts keys; cookie values are untyped, script
 * values strings.
 */
package com.dorrotro.mobile_sdk.data.model

import com.google.gson.annotations.SerializedName

data class ForcedClassifications(
  @field:SerializedName("cookies")
  val cookies: Map<String, Any>? = null,
  @field:SerializedName("scripts")
  val scripts: Map<String, String>? = null
)
