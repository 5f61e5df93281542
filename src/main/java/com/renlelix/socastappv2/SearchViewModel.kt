package com.renlelix.socastappv2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped holder of the text typed in the tab bar search field; the list screens observe it to filter.
 */
class SearchViewModel : ViewModel() {
    private val searchQuery = MutableLiveData("")

    val query: LiveData<String>
        get() = searchQuery

    fun setQuery(query: String) {
        searchQuery.value = query
    }
}
