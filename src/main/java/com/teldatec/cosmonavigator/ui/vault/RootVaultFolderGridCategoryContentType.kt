/*
 * Gets a content type per index by applying contentType to the category at items[index].
 */
package com.teldatec.cosmonavigator.ui.vault

internal class RootVaultFolderGridCategoryContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
