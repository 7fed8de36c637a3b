/*
 * Holds layout metadata for Sonar content, defaulting every field when data is absent.
 */
package com.renvelor.blazinrewards.model.sonar

data class SonarMetadata(
    val showInTablet: Boolean = true,
    val heightOverride: Int? = null,
    val alwaysShow: Boolean = false,
    val androidPxHeightOverride: Int? = null
)
