/*
 * Compares two strings by their parseTestDate results, the smaller parsed value first.
 */
package com.teldatec.cosmonavigator.ui.vault

import java.util.Comparator

class MultiDateTestComparator2 : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValuesBy(a, b) { it.parseTestDate() }
}
