/*
 * Holds an aspirant's profile; the name and attempt number default to empty, and the image URI may
 * be null.
 */
package com.teldatec.cosmonavigator.data

data class StoredAspirantProfile(
    val fullName: String = "",
    val language: String = "English",
    val preparationStage: String = "Beginner",
    val attemptNumber: String = "",
    val profileImageUri: String? = null
)
