/*
 * Lets Room store the share item's source, state and type enums as their ordinal integers and
 * rebuild the enums from those integers.
 */
package com.taldevo.webphone.renriTro.data.persistance

import androidx.room.TypeConverter
import com.taldevo.webphone.renriTro.model.ShareItem

class EnumConverters {
    @TypeConverter
    fun fromSource(value: ShareItem.Source) = value.ordinal

    @TypeConverter
    fun fromState(value: ShareItem.ShareStatus.State) = value.ordinal

    @TypeConverter
    fun fromType(value: ShareItem.ItemType) = value.ordinal

    /**
     * Stored numbers depend on the order of the constants, so reordering an enum changes what
     * saved rows mean.
     */
    @TypeConverter
    fun toSource(value: Int) = ShareItem.Source.values()[value]

    @TypeConverter
    fun toState(value: Int) = ShareItem.ShareStatus.State.values()[value]

    @TypeConverter
    fun toType(value: Int) = ShareItem.ItemType.values()[value]
}
