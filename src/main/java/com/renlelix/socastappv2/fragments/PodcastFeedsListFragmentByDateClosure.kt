package com.renlelix.socastappv2.fragments

import com.renlelix.common.models.FileModel

// Orders files by the publication date of their channel
class PodcastFeedsListFragmentByDateClosure : Comparator<FileModel> {
    override fun compare(first: FileModel, second: FileModel): Int {
        return compareValues(first.channel?.pubDate, second.channel?.pubDate)
    }
}
