package com.dorrotro.mobile_sdk.data.model

import unnamed.crf

/**
 * Both maps default to null rather than empty; callers must null-check.
 */
data class ForcedClassifications(
  @field:crf("cookies")
  val cookies: Map<String, Any>? = null,
  @field:crf("scripts")
  val scripts: Map<String, String>? = null
)
