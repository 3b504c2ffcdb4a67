package com.taldevo.diagnostics.apps.model;

/**
 * Represents the set of operations that can be performed on applications.
 */
public enum AppOperation {

    /**
     * Fetches a list of applications.
     */
    GET_APPS,

    /**
     * Retrieves a list of apps by usage.
     */
    GET_APPS_BY_USAGE,

    /**
     * Fetches a list of apps by the storage space they occupy.
     */
    GET_APPS_BY_STORAGE,

    /**
     * Retrieves a list of apps by their network usage.
     */
    GET_APPS_BY_NETWORK,

    /**
     * Retrieves usage statistics for an application.
     */
    GET_APP_USAGE,

    /**
     * Fetches shortcuts defined by the application.
     */
    GET_APP_SHORTCUTS,

    /**
     * Retrieves statistics about a specific app.
     */
    GET_APP_STATS,

    /**
     * Retrieves network statistics for an application.
     */
    GET_APP_NETWORK,

    /**
     * Retrieves SIM card subscription information.
     */
    GET_SIM_SUBSCRIPTION,

    /**
     * Retrieves the list of permissions requested by an application.
     *
     * @see PermissionFilter for permission filtering options.
     */
    GET_APP_PERMISSIONS,

    /**
     * Checks if a specified application is currently running in the background.
     */
    IS_APP_RUNNING_IN_BG,

    /**
     * Represents an action to open a specified application.
     */
    ACTION_OPEN,

    /**
     * Represents an action to uninstall a specified application.
     */
    ACTION_UNINSTALL,

    /**
     * Represents an action to stop a specified application from running.
     */
    ACTION_STOP
}
