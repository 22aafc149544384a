/*
 * Declares the Room operations for the Departments table: read all rows, clear the table, or
 * insert with replacement. departmentsSync clears every department and then inserts the given list
 * in one transaction, so no earlier department survives unless it is in the new list.
 */
package com.zoho.deskportalsdk.android.localdata;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.zoho.deskportalsdk.android.model.DeskDepartment;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DeskDepartmentDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertDepartments(ArrayList<DeskDepartment> departments);

    @Query("SELECT * FROM Departments" )
    public abstract List<DeskDepartment> getDepartments();

    @Query("DELETE FROM Departments")
    public abstract void deleteDepartments();

    @Transaction
    public void departmentsSync(ArrayList<DeskDepartment> departments) {
        deleteDepartments();
        insertDepartments(departments);
    }
}
