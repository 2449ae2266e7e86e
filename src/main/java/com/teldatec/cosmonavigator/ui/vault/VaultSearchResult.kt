/*
 * Holds one vault search hit: a title and location to display, plus an optional category, subject,
 * folder or resource identifying what matched.
 */
package com.teldatec.cosmonavigator.ui.vault

import com.teldatec.cosmonavigator.data.upsc.subject.UpscSubjectEntity
import com.teldatec.cosmonavigator.data.vault.VaultResourceEntity

internal data class VaultSearchResult(
    val title: String,
    val location: String,
    val category: String? = null,
    val subject: UpscSubjectEntity? = null,
    val folder: String? = null,
    val resource: VaultResourceEntity? = null
)
