/*
 * Defines each onboarding step together with the drawable resource ids shown for its default,
 * done, declined, secondary-declined and active states, plus an optional list of prerequisite
 * steps that is empty by default. Every entry that has icons uses the same drawable for
 * declinedIcon and secondaryDeclinedIcon. Several steps share one icon family: the missed-calls
 * and four notification steps share one set, and the two battery-optimization steps and
 * LINK_PHONE_STEP share another. The CONNECTING_STEP, FINISH_STEP, BLUETOOTH_PAIR_STEP and
 * BLUETOOTH_PAIRING_IN_PROGRESS entries pass 0 for every icon, which is never a valid Android
 * resource id.
 */
package com.taldevo.webphone.services.onboarding.model

import com.hp.quickdrop.R

/**
 * The five icon ids are positional Int parameters, so the order default, done, declined, secondary
 * declined, active must be kept when writing an entry without named arguments.
 */
enum class OnboardingStep2(
    val defaultIcon: Int,
    val doneIcon: Int,
    val declinedIcon: Int,
    val secondaryDeclinedIcon: Int,
    val activeIcon: Int,
    val prerequisites: List<OnboardingStep2> = listOf()
) {

    /**
     * Carries no icons and no prerequisites; it appears only as the prerequisite of CONNECT_STEP.
     */
    CONNECTING_STEP(0, 0, 0, 0, 0),
    /**
     * Its prerequisite CONNECTING_STEP is declared above it, because entries are created in
     * declaration order and an entry declared later would not yet exist here.
     */
    CONNECT_STEP(
        defaultIcon = R.drawable.ic_onboarding_connect_default,
        doneIcon = R.drawable.ic_onboarding_connect_done,
        declinedIcon = R.drawable.ic_onboarding_connect_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_connect_declined,
        activeIcon = R.drawable.ic_onboarding_connect_active,
        prerequisites = listOf(CONNECTING_STEP)
    ),
    /**
     * Has no prerequisites, so its list is the empty default.
     */
    CONTACTS_STEP(
        defaultIcon = R.drawable.ic_onboarding_contacts_default,
        doneIcon = R.drawable.ic_onboarding_contacts_done,
        declinedIcon = R.drawable.ic_onboarding_contacts_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_contacts_declined,
        activeIcon = R.drawable.ic_onboarding_contacts_active
    ),
    STORAGE_STEP(
        defaultIcon = R.drawable.ic_onboarding_folder_default,
        doneIcon = R.drawable.ic_onboarding_folder_done,
        declinedIcon = R.drawable.ic_onboarding_folder_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_folder_declined,
        activeIcon = R.drawable.ic_onboarding_folder_active
    ),
    /**
     * Serves as the only prerequisite of the four notification steps below, which is why it must
     * stay declared above them.
     */
    MISSED_CALLS_STEP(
        defaultIcon = R.drawable.ic_onboarding_notifications_default,
        doneIcon = R.drawable.ic_onboarding_notifications_done,
        declinedIcon = R.drawable.ic_onboarding_notifications_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_notifications_declined,
        activeIcon = R.drawable.ic_onboarding_notifications_active
    ),
    /**
     * Uses the same icons and prerequisite as the three notification steps that follow; only the
     * entry itself tells them apart.
     */
    SPECIAL_NOTIFICATIONS_STEP(
        defaultIcon = R.drawable.ic_onboarding_notifications_default,
        doneIcon = R.drawable.ic_onboarding_notifications_done,
        declinedIcon = R.drawable.ic_onboarding_notifications_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_notifications_declined,
        activeIcon = R.drawable.ic_onboarding_notifications_active,
        prerequisites = listOf(MISSED_CALLS_STEP)
    ),
    /**
     * Identical in icons and prerequisite to SPECIAL_NOTIFICATIONS_STEP.
     */
    SPECIAL_NOTIFICATIONS_DIALOG_STEP(
        defaultIcon = R.drawable.ic_onboarding_notifications_default,
        doneIcon = R.drawable.ic_onboarding_notifications_done,
        declinedIcon = R.drawable.ic_onboarding_notifications_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_notifications_declined,
        activeIcon = R.drawable.ic_onboarding_notifications_active,
        prerequisites = listOf(MISSED_CALLS_STEP)
    ),

    /**
     * Same icon set and prerequisite as the special notification steps.
     */
    NOTIFICATIONS_STEP(
        defaultIcon = R.drawable.ic_onboarding_notifications_default,
        doneIcon = R.drawable.ic_onboarding_notifications_done,
        declinedIcon = R.drawable.ic_onboarding_notifications_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_notifications_declined,
        activeIcon = R.drawable.ic_onboarding_notifications_active,
        prerequisites = listOf(MISSED_CALLS_STEP)
    ),
    NOTIFICATIONS_DIALOG_STEP(
        defaultIcon = R.drawable.ic_onboarding_notifications_default,
        doneIcon = R.drawable.ic_onboarding_notifications_done,
        declinedIcon = R.drawable.ic_onboarding_notifications_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_notifications_declined,
        activeIcon = R.drawable.ic_onboarding_notifications_active,
        prerequisites = listOf(MISSED_CALLS_STEP)
    ),
    /**
     * Declared before LINK_PHONE_STEP because that step lists it as a prerequisite.
     */
    BATTERY_OPTIMIZATION_SUB_STEP(
        defaultIcon = R.drawable.ic_onboarding_background_default,
        doneIcon = R.drawable.ic_onboarding_background_done,
        declinedIcon = R.drawable.ic_onboarding_background_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_background_declined,
        activeIcon = R.drawable.ic_onboarding_background_active
    ),
    /**
     * Shares every icon with BATTERY_OPTIMIZATION_SUB_STEP but is not a prerequisite of any entry.
     */
    BATTERY_OPTIMIZATION_STEP(
        defaultIcon = R.drawable.ic_onboarding_background_default,
        doneIcon = R.drawable.ic_onboarding_background_done,
        declinedIcon = R.drawable.ic_onboarding_background_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_background_declined,
        activeIcon = R.drawable.ic_onboarding_background_active
    ),
    /**
     * Reuses the battery-optimization icons instead of a set of its own, and depends on the
     * sub-step rather than on BATTERY_OPTIMIZATION_STEP.
     */
    LINK_PHONE_STEP(
        defaultIcon = R.drawable.ic_onboarding_background_default,
        doneIcon = R.drawable.ic_onboarding_background_done,
        declinedIcon = R.drawable.ic_onboarding_background_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_background_declined,
        activeIcon = R.drawable.ic_onboarding_background_active,
        prerequisites = listOf(BATTERY_OPTIMIZATION_SUB_STEP)
    ),
    /**
     * Declared above SMS_STEP, which names it as its prerequisite.
     */
    SPECIAL_SMS_STEP(
        defaultIcon = R.drawable.ic_onboarding_messages_default,
        doneIcon = R.drawable.ic_onboarding_messages_done,
        declinedIcon = R.drawable.ic_onboarding_messages_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_messages_declined,
        activeIcon = R.drawable.ic_onboarding_messages_active
    ),
    SMS_STEP(
        defaultIcon = R.drawable.ic_onboarding_messages_default,
        doneIcon = R.drawable.ic_onboarding_messages_done,
        declinedIcon = R.drawable.ic_onboarding_messages_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_messages_declined,
        activeIcon = R.drawable.ic_onboarding_messages_active,
        prerequisites = listOf(SPECIAL_SMS_STEP)
    ),
    /**
     * Carries 0 for every icon, like the other entries without an icon set.
     */
    FINISH_STEP(0, 0, 0, 0, 0),
    /**
     * Has no icons, yet BLUETOOTH_DISCOVERY_STEP below lists it as its prerequisite.
     */
    BLUETOOTH_PAIR_STEP(0, 0, 0, 0, 0),
    BLUETOOTH_DISCOVERY_STEP(
        defaultIcon = R.drawable.ic_onboarding_bluetooth_default,
        doneIcon = R.drawable.ic_onboarding_bluetooth_done,
        declinedIcon = R.drawable.ic_onboarding_bluetooth_declined,
        secondaryDeclinedIcon = R.drawable.ic_onboarding_bluetooth_declined,
        activeIcon = R.drawable.ic_onboarding_bluetooth_active,
        prerequisites = listOf(BLUETOOTH_PAIR_STEP)
    ),
    /**
     * Has no icons and no prerequisites, and no entry depends on it.
     */
    BLUETOOTH_PAIRING_IN_PROGRESS(0, 0, 0, 0, 0),
}

/** The name the onboarding callers use for this enum. */
typealias OnboardingStep = OnboardingStep2
