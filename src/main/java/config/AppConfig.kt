package config

import constants.AppConstants

object AppConfig {

    /**
     * Reads AppConstants.demoMode, so both names give the same switch.
     */
    val demoMode: Boolean
        get() = AppConstants.demoMode
}
