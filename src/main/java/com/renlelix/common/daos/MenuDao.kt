package com.renlelix.common.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.renlelix.common.roommodels.NavbarMenu

/**
 * Access to the database for menu
 */
@Dao
abstract class MenuDao {
    /**
     * Insert menu items
     * @param item
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Transaction
    
    abstract fun insertItemMenu(item: NavbarMenu)

    /**
     * @return the size of menu list
     */
    @Query("SELECT COUNT(*) FROM MenuItems")
    abstract fun sizeOfMenuList(): Long

    /**
     * Get menu list
     * @return the menu list
     */
    @Query("SELECT * FROM MenuItems")
    abstract fun getMenuList(): MutableList<NavbarMenu>

    /**
     * Delete menu list
     */
    @Query("DELETE FROM MenuItems")
    abstract fun deleteMenuItems()
}
