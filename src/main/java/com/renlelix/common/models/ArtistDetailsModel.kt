package com.renlelix.common.models

//Artists models

data class ArtistDetailsModel(
    val data: ArtistsData,
    val status: String
)
