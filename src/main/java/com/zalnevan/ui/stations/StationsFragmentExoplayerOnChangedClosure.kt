/*
 * A data-binding property callback that ignores every change it receives.
 */
package com.zalnevan.ui.stations

import androidx.databinding.Observable

class StationsFragmentExoplayerOnChangedClosure internal constructor() : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int)
    {
        // no implementation needed
    }
}
