/*
 * Holds onboarding profile answers; the attempt number and the image URI may be absent.
 */
package com.teldatec.cosmonavigator.ui.onboarding

data class AspirantProfileInput(
    val fullName: String,
    val language: String,
    val preparationStage: String,
    val attemptNumber: Int?,
    val profileImageUri: String? = null
)
