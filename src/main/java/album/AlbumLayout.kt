/*
 * Holds a layout key name paired with an ordered list of orientations.
 */
package album

import com.taldevo.common.services.storage.model.Orientation

data class AlbumLayout(val keyName: String, val orientationList: List<Orientation>)
