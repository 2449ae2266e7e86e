/*
 * Maps a grid index to a content type by applying contentType to items[index].
 */
package com.teldatec.cosmonavigator.ui.vault

internal class RootVaultFolderGridFolderContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
