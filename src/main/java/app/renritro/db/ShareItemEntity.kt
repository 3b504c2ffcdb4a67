package app.renritro.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taldevo.webphone.renriTro.model.ShareItem

@Entity(tableName = "share_item")
data class ShareItemEntity(
    /**
     * Indicates the unique id of item inside app
     * This should be unique across all items
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,

    /**
     * Indicates the type of the item
     */
    @ColumnInfo(name = "type")
    val type: ShareItem.ItemType? = null,
    /**
     * Indicates the source of the item
     */
    @ColumnInfo(name = "source")
    val source: ShareItem.Source? = null,
    /**
     * Indicates the content of the item
     */
    @ColumnInfo(name = "content")
    val content: String? = null,
    /**
     * Indicates the status of the item
     */
    @ColumnInfo(name = "status")
    val state: ShareItem.ShareStatus.State = ShareItem.ShareStatus.State.IDLE,
    /**
     * Timestamp of the item creation
     */
    @ColumnInfo(name = "timestamp")
    val timestamp: Long = 0L,

    /**
     * Timestamp of the item last auto retry
     */
    @ColumnInfo(name = "last_auto_retry")
    val lastAutoRetry: Long = 0L,

    /**
     * Timestamp of the item last manual retry
     */
    @ColumnInfo(name = "last_manual_retry")
    val lastManualRetry: Long = 0L,

    /**
     * Indicates the remote computer ID
     */
    @ColumnInfo(name = "remote_pc_id")
    val remotePcId: String? = "",

    /**
     * Indicates the physic file path
     */
    @ColumnInfo(name = "file_path")
    val filePath: String? = null
)
