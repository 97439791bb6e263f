/*
 * Gson-mapped consent lookup record whose timestamp string is parsed into a Date by one shared UTC
 * formatter.
 */
package com.dorrotro.mobile_sdk.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import com.google.gson.annotations.SerializedName

data class ConsentLookup(
  @field:SerializedName("lastConsentTimestamp")
  val lastConsentTimestamp: String?,
  @field:SerializedName("consented")
  val consented: List<String> = emptyList(),
  @field:SerializedName("userConsentId")
  val userConsentId: String?,
  ) {
  fun getLastConsentDate(): Date? {
    return try {
      // Returns null when the timestamp is absent or fails to parse.
      lastConsentTimestamp?.let { dateFormat.parse(it) }
    } catch (e: Exception) {
      null
    }
  }

  companion object {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
      // The quoted 'Z' is matched literally, so this UTC zone decides the instant.
      timeZone = TimeZone.getTimeZone("UTC")
    }
  }
}
