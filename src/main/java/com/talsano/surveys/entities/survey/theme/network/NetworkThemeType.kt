/*
 * Decodes the JSON theme types "micro" and "classic" and maps each onto the ThemeType of the same
 * name.
 */
package com.talsano.surveys.entities.survey.theme.network

import com.talsano.surveys.entities.survey.theme.ThemeType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class NetworkThemeType {
    @SerialName("micro")
    MICRO,

    @SerialName("classic")
    CLASSIC;

    /**
     * Because the when is exhaustive, a new constant fails to compile until it is mapped here.
     */
    fun toDomainModel(): ThemeType = when (this) {
        MICRO -> ThemeType.MICRO
        CLASSIC -> ThemeType.CLASSIC
    }
}
