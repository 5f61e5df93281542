package com.renlelix.common.models

class MenuInfo(name: String, icon: Int, type: String) {
    var name: String = name

    var icon: Int = icon

    var type: String = type

    // Snapshot of the values passed at construction; not affected by later setter calls.
    val itemName: String = name

    val itemIcon: Int = icon

    val itemType: String = type
}
