/*
 * Groups a category title and description with its subject names, compared by value.
 */
package com.teldatec.cosmonavigator.ui.planner

data class UpscSubjectCategory(

    val title: String,

    val description: String,

    val subjects: List<String>
)
