package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonQualifier

/**
 * Marks an Int color read from a nullable hex string by MoshiNullableColorAdapter.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY
)
@JsonQualifier
annotation class NullableHexColor
