/*
 * Defines a fixed, in-memory catalogue of study categories. Each category pairs a title and a
 * short description with the display names of its subjects. Nothing here reads or writes storage,
 * and the contents never change at runtime.
 */
package com.teldatec.cosmonavigator.ui.planner

/**
 * Being a Kotlin object, it is initialised once on first access and shared by every caller.
 * categories is a read-only List, so callers cannot add or remove entries through it.
 */
object UpscSubjectCatalog {

    val categories = listOf(

        UpscSubjectCategory(
            title = "GS Paper I",
            description = "Indian Heritage, History, Society and Geography",
            subjects = listOf(
                "Ancient History",
                "Medieval History",
                "Modern History",
                "Post-Independence",
                "World History",
                "Art & Culture",
                "Indian Society",
                "World Geography"
            )
        ),

        UpscSubjectCategory(
            title = "GS Paper II",
            description = "Polity, Governance and International Relations",
            subjects = listOf(
                "Indian Polity",
                "Governance",
                "International Relations",
                "Social Justice"
            )
        ),

        UpscSubjectCategory(
            title = "GS Paper III",
            description = "Economy, Science, Environment and Security",
            subjects = listOf(
                "General Science & Technology",
                "Indian Economy",
                "Environment & Ecology",
                "Internal Security",
                "Disaster Management"
            )
        ),

        UpscSubjectCategory(
            title = "GS Paper IV",
            description = "Ethics, Integrity and Aptitude",
            subjects = listOf(
                "Ethics, Integrity & Aptitude"
            )
        ),

        UpscSubjectCategory(
            title = "CSAT",
            description = "Civil Services Aptitude Test",
            subjects = listOf(
                "CSAT"
            )
        ),

        UpscSubjectCategory(
            title = "Essay",
            description = "Essay Paper",
            subjects = listOf(
                "Essay Preparation"
            )
        ),

        UpscSubjectCategory(
            title = "Optional Subject",
            description = "Two optional papers",
            subjects = listOf(
                "Optional Paper I",
                "Optional Paper II"
            )
        ),

        UpscSubjectCategory(
            title = "Current Affairs",
            description = "Integrated current affairs preparation",
            subjects = listOf(
                "Daily Current Affairs",
                "Weekly Current Affairs",
                "Monthly Current Affairs"
            )
        ),

        UpscSubjectCategory(
            title = "Language Papers",
            description = "Qualifying language papers",
            subjects = listOf(
                "Indian Language Hindi (Paper A)",
                "English Language (Paper B)"
            )
        )
    )
}
