package com.zalnevan.ui.stations

import androidx.databinding.Observable

class StationsFragmentOnViewCreatedClosure7 internal constructor() : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int)
    {
        // no implementation needed
    }
}
