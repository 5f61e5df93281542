/*
 * Holds an ordered entry with a name, icon, type string and URL.
 */
package com.renlelix.common.models

import unnamed.Icon

data class NavDraw (var orderValue: Int, var nameValue: String, var iconValue: Icon, var typeValue: String, var urlValue: String){
    /**
     * Copied once at construction, so reassigning the vars leaves these vals unchanged.
     */
    val order: Int = orderValue
    val name: String = nameValue
    val icon: Icon = iconValue
    val type: String = typeValue
    val url: String = urlValue
}
