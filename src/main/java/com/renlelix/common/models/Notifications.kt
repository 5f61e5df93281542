/*
 * Plain record for Gson, mapping the JSON key external_id onto externalId.
 */
package com.renlelix.common.models

import com.google.gson.annotations.SerializedName

data class Notifications (var id: Int,
                          @SerializedName("external_id")
                          var externalId: String,
                          var name: String )
