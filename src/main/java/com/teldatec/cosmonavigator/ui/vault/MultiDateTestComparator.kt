/*
 * Orders strings by the value parseTestDate returns for each, via compareValuesBy.
 */
package com.teldatec.cosmonavigator.ui.vault

import java.util.Comparator

class MultiDateTestComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValuesBy(a, b) { it.parseTestDate() }
}
