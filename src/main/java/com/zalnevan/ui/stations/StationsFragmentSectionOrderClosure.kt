/*
 * Orders players with a non-empty group before ungrouped ones, because false sorts before true.
 */
package com.zalnevan.ui.stations

import com.renlelix.common.models.Players

class StationsFragmentSectionOrderClosure<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int = compareValues((a as Players).group == "", (b as Players).group == "")
}
