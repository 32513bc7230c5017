/*
 * Creates the two message tables defined in MessageStore when the database file is first opened.
 * On a version change it logs, drops a table named TEMPLATE if one exists, and then runs the same
 * creation step again.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper( Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both statements use plain create table, so they succeed only on a database where neither
		// table exists yet.
		db.execSQL(MessageStore.CREATE_SEND_TABLE);
		db.execSQL(MessageStore.CREATE_NEW_TABLE);



	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS TEMPLATE");
		onCreate(db);
	}

}
