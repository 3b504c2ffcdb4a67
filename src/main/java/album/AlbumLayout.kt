package album

import com.taldevo.common.services.storage.model.Orientation2

/**
 * Data class, so equality compares both key and orientations.
 */
data class AlbumLayout(val key: String, val orientations: List<Orientation2>)
