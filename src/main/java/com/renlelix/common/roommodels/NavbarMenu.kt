/*
 * Room row of the MenuItems table; id sits in the body, so data class equality ignores it, and
 * Room generates it.
 */
package com.renlelix.common.roommodels

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "MenuItems")
data class NavbarMenu(
    var order: Int,
    var name: String,
    var type: String,
    var iconLocalPath: String,
    var url: String,
    var fileDownloadId: Int
) {
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
