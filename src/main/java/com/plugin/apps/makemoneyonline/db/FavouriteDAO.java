/*
 * Uses EmployeeDAO's code on its own favourites table, adds a duplicate check by URL and returns
 * rows as Favourites.
 */
package com.plugin.apps.makemoneyonline.db;

import android.content.Context;
import android.database.DatabaseUtils;

import com.plugin.apps.makemoneyonline.classes.AllList;
import com.plugin.apps.makemoneyonline.classes.Favourites;

/**
 * The stored favourites, in the order in which they were added.
 */
public class FavouriteDAO extends EmployeeDAO {

	public FavouriteDAO(Context context) {
		super(context, "favourites");
	}

	@Override
	public Favourites getEmployee(int position) {
		AllList employee = super.getEmployee(position);
		return new Favourites(employee.getName(), employee.getWebURL(), employee.getWebDataMode());
	}

	/** Stores the website unless its URL is stored already, and tells whether it did. */
	public boolean addFavourite(AllList employee) {
		// Only the URL decides: the same URL under another name or mode is still refused.
		if (DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "url = ?",
				new String[] {employee.getWebURL()}) > 0) {
			return false;
		}
		// Appended with the next rowid, so it shows last on the favourites tab.
		insert(employee);
		return true;
	}
}
