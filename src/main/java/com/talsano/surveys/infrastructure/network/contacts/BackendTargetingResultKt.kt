/*
 * Maps deserialized backend targeting entries to core result types, passing id, the boolean
 * outcome and cache expiry through in constructor order.
 */
@file:JvmName("BackendTargetingResultKt")

package com.talsano.surveys.infrastructure.network.contacts

import unnamed.AudienceTargetingResult
import unnamed.SurveyTargetingResult

internal fun BackendTargetingAudienceResult.toCoreResult(): AudienceTargetingResult =
    AudienceTargetingResult(id, isSatisfied, cacheUntilMs)

internal fun BackendTargetingSurveyResult.toCoreResult(): SurveyTargetingResult =
    SurveyTargetingResult(id, canShow, cacheUntilMs)
