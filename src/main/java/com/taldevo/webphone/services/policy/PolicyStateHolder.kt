/*
 * Holds one shared EventBus of PolicyUpdate values, where each update kind carries the policy id
 * plus its own payload.
 */
package com.taldevo.webphone.services.policy

import com.taldevo.webphone.utils.EventBus

object PolicyStateHolder {
    val state = EventBus<PolicyUpdate>()

    /**
     * Being sealed, a when over these five subclasses can be exhaustive without an else branch.
     */
    sealed class PolicyUpdate(val id: String) {
        class ResetUpdate(id: String) : PolicyUpdate(id)
        class FlagUpdate(id: String, val flag: Boolean) : PolicyUpdate(id)
        class FileListUpdate(id: String, val name: String, val files: List<RequestFileInfo>) :
            PolicyUpdate(id)
        class EnabledUpdate(id: String, val enabled: Boolean) : PolicyUpdate(id)
        class FolderListUpdate(id: String, val name: String, val files: List<RequestFileInfo>) :
            PolicyUpdate(id)
    }
}
