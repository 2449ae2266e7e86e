/*
 * Enumerates the five screens the launch flow can show, ending with APP.
 */
package com.teldatec.cosmonavigator

enum class LaunchScreen {
    WELCOME,
    PROFILE,
    UPSC_GOALS,
    REVIEW,
    APP
}
