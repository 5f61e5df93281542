/*
 * Extension functions copy models between the API and feed types and the types under roommodels,
 * each by building a new object field by field. Nullable inputs are turned into empty strings, the
 * current Date or fixed values rather than failing. Episodes can go round in a loop: an ItemModel
 * becomes an Episode or LocalEpisode, a LocalEpisode becomes Players with its local path as the
 * streams, and Players turns back into an ItemModel. The list variants run each element through
 * the single-item converter in order.
 */
package com.altenia

import com.renlelix.common.models.EnclosureModel
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ImageModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.NavDraw
import com.renlelix.common.models.Players
import com.renlelix.common.models.SongData
import com.renlelix.common.models.Streams
import com.renlelix.common.roommodels.AppSettingsAPI
import com.renlelix.common.roommodels.Episode
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.common.roommodels.Music
import com.renlelix.common.roommodels.NavbarMenu
import com.renlelix.common.roommodels.Podcast
import java.util.Date
import unnamed.AppSettings

fun List<SongData>.convertToMusic() : List<Music>{
    return this.map { 
        it.convertToMusic()
    }
}

/**
 * Only image gets a default, so a null image becomes an empty string while every other field is
 * copied as it is.
 */
fun SongData.convertToMusic() : Music{
    return Music(
        artistId = this.artistId,
        artistName = this.artistName,
        itunesImg = this.itunesImg,
        songId = this.songId,
        songName = this.songName,
        itunesUrl = this.itunesUrl,
        image = this.image ?: "",
        lastPlayed = this.lastPlayed,
        timeAgo = this.timeAgo,
        localeTime = this.localeTime,
        upvotes = this.upvotes,
        downvotes = this.downvotes,
        votedbyme = this.votedbyme
    )
}

/**
 * Each channel field falls back when channel or that field is null, so a FileModel with no channel
 * gives a Podcast titled "" of type "Podcast" with pubDate set to now. fileName always starts out
 * empty here.
 */
fun FileModel.convertToPodcast() : Podcast{
    return Podcast(
        title = this.channel?.title ?: "",
        description = this.channel?.description ?: "",
        pubDate = this.channel?.pubDate ?: Date(),
        imageHref = this.channel?.image?.href ?: "",
        fileName = "",
        type = this.channel?.type ?: "Podcast"
    )
}

fun List<ItemModel>.convertToEpisodesList() : List<Episode>{
    return this.map {
        it.convertToEpisode()
    }
}

/**
 * imageUrl uses only image.href, with no fallback to image.url, unlike convertToLocalEpisode.
 */
fun ItemModel.convertToEpisode() : Episode{
    return Episode(
        title = this.title,
        duration = this.duration,
        isPermaLink = this.isPermaLink,
        pubDate = this.pubDate ?: Date(),
        url = this.enclosure?.url ?: "",
        imageUrl = this.image?.href ?: "",
        description = this.description ?: ""
    )
}

/**
 * Image prefers href, then url, then an empty string, so an image with href null and url "a.jpg"
 * gives "a.jpg". The feed's author is stored as artist.
 */
fun ItemModel.convertToLocalEpisode(localPath: String, status: Int) : LocalEpisode{
    return LocalEpisode(
        title = this.title,
        artist = this.author,
        duration = this.duration,
        permaLink = this.isPermaLink,
        pubDate = this.pubDate ?: Date(),
        url = this.enclosure?.url ?: "",
        description = this.description ?: "",
        image = this.image?.href ?: this.image?.url?: "",
        localPath = localPath,
        status = status
    )
}

/**
 * Matches convertToLocalEpisode except that image is the caller's localImagePath, and the feed
 * image is ignored entirely.
 */
fun ItemModel.convertToLocalEpisodeWithImage(localPath: String, status: Int, localImagePath: String) : LocalEpisode{
    return LocalEpisode(
        title = this.title,
        artist = this.author,
        duration = this.duration,
        permaLink = this.isPermaLink,
        pubDate = this.pubDate ?: Date(),
        url = this.enclosure?.url ?: "",
        description = this.description ?: "",
        image = localImagePath,
        localPath = localPath,
        status = status
    )
}

/**
 * The icon path comes from the caller rather than the NavDraw, and fileDownloadId always starts at
 * -1.
 */
fun NavDraw.convertToNavbarMenuItem(localPath: String) : NavbarMenu{
    return NavbarMenu(
        order = this.order,
        name = this.name,
        type = this.type,
        iconLocalPath = localPath,
        url = this.url,
        fileDownloadId = -1
    )
}

/**
 * Plain one-to-one copy with matching property names on both sides and no defaults, so a setting
 * added to both classes must also be added here.
 */
fun AppSettings.convertToAppSettingsRoom() : AppSettingsAPI{
    return AppSettingsAPI(
        adSettingsAdServer = this.adSettingsAdServer,
        adSettingsGoogleDesc = this.adSettingsGoogleDesc,
        adSettingsOtherDesc = this.adSettingsOtherDesc,
        appBarBackgroundColor = this.appBarBackgroundColor,
        appBarIconColor = this.appBarIconColor,
        appBarBorderColor = this.appBarBorderColor,
        appBarBarLogo = this.appBarBarLogo,
        featuresRadioStream = this.featuresRadioStream,
        featuresRadioStreamMgmt = this.featuresRadioStreamMgmt,
        featuresCarApp = this.featuresCarApp,
        featuresPodcasts = this.featuresPodcasts,
        featuresPodcastsStreamMgmt = this.featuresPodcastsStreamMgmt,
        featuresMemberSignup = this.featuresMemberSignup,
        featuresMemberSignupMgmt = this.featuresMemberSignupMgmt,
        featuresPromoScreenImage = this.featuresPromoScreenImage,
        featuresBackgroundColorEnable = this.featuresBackgroundColorEnable,
        featuresScreenDuration = this.featuresScreenDuration,
        generalBodyFont = this.generalBodyFont,
        generalHeadingFont = this.generalHeadingFont,
        generalDefaultTextColor = this.generalDefaultTextColor,
        generalAccentColor = this.generalAccentColor,
        generalContentBackgroundColor = this.generalContentBackgroundColor,
        generalAdSlotBackgroundColor = this.generalAdSlotBackgroundColor,
        menuSettingsFont = this.menuSettingsFont,
        menuSettingsBackgroundColor = this.menuSettingsBackgroundColor,
        menuSettingsLinkIconColor = this.menuSettingsLinkIconColor,
        menuSettingsLinkIconActiveColor = this.menuSettingsLinkIconActiveColor,
        menuSettingsBorderColor = this.menuSettingsBorderColor,
        playerBarBackgroundColor = this.playerBarBackgroundColor,
        playerBarTextColor = this.playerBarTextColor,
        playerBarBorderColor = this.playerBarBorderColor,
        playerBarProgressBarColor = this.playerBarProgressBarColor
    )
}

fun Players.convertToItemModel() : ItemModel{
    // A null duration becomes 0, so the item's duration text is "0" rather than missing.
    val duration : Long = this.duration ?: 0
    return ItemModel().apply {
        title = this@convertToItemModel.name
        // The left side is the ItemModel field, while the bare duration is the local Long above,
        // which shadows the Players property.
        this.duration = duration.toString()
        isPermaLink = ""
        // The original publish date is not carried in Players, so the item is stamped with the
        // current time.
        pubDate = Date()
        description = ""
        enclosure = EnclosureModel().apply {
            // The Android stream becomes the enclosure url; for a Players built by
            // convertToPlayers this is the episode's local path.
            url = streams.android
        }
        // Logo fills both url and href, so every image lookup above finds the same value.
        image = ImageModel().apply {
            url = logo
            href = logo
        }
        author = artist.toString()
    }
}

/**
 * Both stream URLs and localPath point at the local file, while npUrl keeps the remote url. A
 * duration that isn't a whole number, such as "12:30", becomes null through toLongOrNull.
 */
fun LocalEpisode.convertToPlayers() : Players{
    return Players(
        id = this.episodeId.toInt(),
        name = this.title,
        logo = this.image,
        callLetters = "",
        logoAppBrandingBar = "",
        genre = "",
        group = "Episode Details",
        streams = Streams(
            android = this.localPath,
            iOS = this.localPath,
            skipNext = "",
            skipPrevious = "",
            skipForward30 = "",
            skipBack30 = ""
        ),
        npUrl = this.url,
        localPath = this.localPath,
        artist = this.artist,
        duration = this.duration.toLongOrNull()
    )
}

/**
 * Null artistId and songId become empty strings, and every other field is copied unchanged.
 */
fun Music.convertToLikedSong() : LikedSongs{
    return LikedSongs(
        artistId = this.artistId ?: "",
        artistName = this.artistName,
        itunesImg = this.itunesImg,
        songId = this.songId ?: "",
        songName = this.songName,
        itunesUrl = this.itunesUrl,
        image = this.image,
        lastPlayed = this.lastPlayed,
        timeAgo = this.timeAgo,
        localeTime = this.localeTime,
        upvotes = this.upvotes,
        downvotes = this.downvotes,
        votedbyme = this.votedbyme
    )
}
