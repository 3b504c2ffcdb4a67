package com.taldevo.webphone.renriTro.data.persistance

import androidx.room.TypeConverter
import com.taldevo.webphone.renriTro.model.ShareItem

/**
 * Enums are stored by ordinal, so reordering or inserting constants changes how existing rows read
 * back. An int with no matching constant throws on read.
 */
class EnumConverters {
    @TypeConverter
    fun sourceToInt(value: ShareItem.Source) = value.ordinal

    @TypeConverter
    fun statusReasonToInt(value: ShareItem.ShareStatus.State) = value.ordinal

    @TypeConverter
    fun typeToInt(value: ShareItem.ItemType) = value.ordinal

    @TypeConverter
    fun intToSource(value: Int) = ShareItem.Source.values()[value]

    @TypeConverter
    fun intToStatusReason(value: Int) = ShareItem.ShareStatus.State.values()[value]

    @TypeConverter
    fun intToType(value: Int) = ShareItem.ItemType.values()[value]
}
