/*
 * Wraps one SQLite table with name, url and mode columns in a database file named after that
 * table, so the websites and the favourites are kept in separate files. rows orders every read by
 * rowid, so position n is the n-th row stored. setEmployees clears the table and refills it in the
 * fetched order.
 */
package com.plugin.apps.makemoneyonline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.plugin.apps.makemoneyonline.classes.AllList;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored websites, listed in the order in which they were stored. FavouriteDAO keeps the
 * favourites in a table of the same shape.
 */
public class EmployeeDAO extends SQLiteOpenHelper {

	/**
	 * Both the table name and the database file name; a subclass chooses it through the
	 * package-private constructor.
	 */
	final String table;

	public EmployeeDAO(Context context) {
		this(context, "websites");
	}

	EmployeeDAO(Context context, String table) {
		// The file is opened on the first getReadableDatabase or getWritableDatabase call, which
		// runs onCreate if the file is new.
		super(context, table + ".db", null, 1);
		this.table = table;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + table + " (name TEXT, url TEXT, mode TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<AllList> getAllEmployees() {
		return rows(null);
	}

	/** The row at this 0-based position of the list. */
	public AllList getEmployee(int position) {
		// The LIMIT is SQLite's "offset,count": position 2 gives "2,1", the third row by rowid. A
		// position past the end gives an empty list, and get(0) throws IndexOutOfBoundsException.
		return rows(position + ",1").get(0);
	}

	/** Stores these websites in place of those stored before. */
	public void setEmployees(List<AllList> employees) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// An exception before setTransactionSuccessful rolls the delete back, keeping the old
			// rows.
			db.delete(table, null, null);
			for (AllList employee : employees) {
				insert(employee);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	void insert(AllList employee) {
		ContentValues values = new ContentValues();
		values.put("name", employee.getName());
		values.put("url", employee.getWebURL());
		values.put("mode", employee.getWebDataMode());
		// SQLiteOpenHelper hands back the database it already has open, so inside setEmployees
		// these inserts join that transaction.
		getWritableDatabase().insert(table, null, values);
	}

	private ArrayList<AllList> rows(String limit) {
		ArrayList<AllList> list = new ArrayList<AllList>();
		Cursor c = getReadableDatabase().query(table, new String[] {"name", "url", "mode"},
				null, null, null, null, "rowid", limit);
		try {
			while (c.moveToNext()) {
				list.add(new AllList(c.getString(0), c.getString(1), c.getString(2)));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
