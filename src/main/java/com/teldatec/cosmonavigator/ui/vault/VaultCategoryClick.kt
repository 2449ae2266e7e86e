/*
 * Turns a String callback into a no-argument click action bound to one category.
 */
package com.teldatec.cosmonavigator.ui.vault

internal class VaultCategoryClick(
    private val onCategoryClick: (String) -> Unit,
    private val category: String,
) : () -> Unit {
    override fun invoke() {
        onCategoryClick(category)
    }
}
