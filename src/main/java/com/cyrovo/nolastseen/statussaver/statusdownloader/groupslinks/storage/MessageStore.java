package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.SmsRecord;

import java.util.ArrayList;

/**
 * Keeps message rows in the SQLite file "hiddenwhatsapp.db" in two tables: incoming entries with a
 * read flag and photo, and sent entries with a date and name. The two read methods each open a
 * readable database through the helper. Every insert, update, delete and read-flag check instead
 * uses the db field, which stays null until open() runs. Marking a number read, updating it or
 * checking it also copies its read flag into the "select" preference.
 */
public class MessageStore {

	/**
	 * Null until open() is called; every method except the two read methods dereferences it.
	 */
	public  SQLiteDatabase db;
	private DatabaseHelper helper;
	private final Context context;

	public static String SEND_TABLE = "sendsms";
	static final String CREATE_SEND_TABLE = "create table " +SEND_TABLE
			+ "( sendingid integer primary key autoincrement," +
			"sendingtext  text,sendingdate text,sendingtime text,taskstate text," +
			"sendingnumber text,sendinginout text,sendingname text); ";





	public static String NEW_TABLE = "Newsms";
	static final String CREATE_NEW_TABLE = "create table " +NEW_TABLE
			+ "( Newingid integer primary key autoincrement," +
			"Newingtext  text,Newingisread text,Newingtime text,taskstate text," +
			"Newingnumber text,Newinginout text,Newingphoto BLOB); ";

	AppPreferences prefs;


	public MessageStore(Context context)
	{
		this.context = context;		
		// Version 1; a higher number here makes DatabaseHelper.onUpgrade run on the next open.
		helper=new DatabaseHelper(context,"hiddenwhatsapp.db",null,1);
		prefs=new AppPreferences(context);
	}
 


	/**
	 * Removes every incoming row for the number and returns how many rows were deleted, which is 0
	 * when none matched.
	 */
	public int deleteNewMessages(String number) {		
		return db.delete(NEW_TABLE, "Newingnumber=?",new String[]{number});
	}

	public int deleteSentMessage(String id) {
		return db.delete(SEND_TABLE, "sendingid=?",new String[]{id});
	}


	/**
	 * Returns one record per incoming row in table order; the date and name fields stay null
	 * because this table has neither column.
	 */
	public ArrayList<SmsRecord> getNewMessages()
	{
		ArrayList<SmsRecord> msgList = new ArrayList<SmsRecord>();
		try
		{
			SmsRecord mr;
			SQLiteDatabase db = helper.getReadableDatabase();
			String query="select * from "+NEW_TABLE;
			Cursor c =db.rawQuery(query, null);
			// moveToFirst is false on an empty table, so an empty list comes back.
			if (c.moveToFirst()) {
				do {
					mr = new SmsRecord();
					mr.setId(c.getInt(c.getColumnIndex("Newingid")));
					mr.setText(c.getString(c.getColumnIndex("Newingtext")));
					mr.setNumber(c.getString(c.getColumnIndex("Newingnumber")));
					mr.setTime(c.getString(c.getColumnIndex("Newingtime")));
					mr.setIsRead(c.getString(c.getColumnIndex("Newingisread")));
					mr.setInOut(c.getString(c.getColumnIndex("Newinginout")));
					mr.setPhoto(c.getBlob(c.getColumnIndex("Newingphoto")));
					Log.i("iamindd", "Data Getting is read getting = "+mr.getIsRead());

					msgList.add(mr);
				} while(c.moveToNext());
			}
			c.close();
		}
		catch (SQLiteException e)
		{
		}
		return msgList;
	}


	/**
	 * Returns the sent rows whose name column equals numberName exactly; the value argument does
	 * not affect the query.
	 */
	public ArrayList<SmsRecord> getSentMessagesByName(String value,String numberName)
	{
		ArrayList<SmsRecord> msgList = new ArrayList<SmsRecord>();
		try
		{
			SmsRecord mr;
			SQLiteDatabase db = helper.getReadableDatabase();
			String query="select * from "+SEND_TABLE + " where "+ "sendingname" + " = ?";
			// String.valueOf turns a null name into the text "null", so a null argument matches
			// only rows stored with that literal name.
			Cursor c =db.rawQuery(query, new String[]{String.valueOf(numberName)});
			if (c.moveToFirst()) {
				do {
					mr = new SmsRecord();
					mr.setId(c.getInt(c.getColumnIndex("sendingid")));
					mr.setText(c.getString(c.getColumnIndex("sendingtext")));
					mr.setNumber(c.getString(c.getColumnIndex("sendingnumber")));
					mr.setTime(c.getString(c.getColumnIndex("sendingtime")));
					mr.setDate(c.getString(c.getColumnIndex("sendingdate")));
					mr.setInOut(c.getString(c.getColumnIndex("sendinginout")));
					mr.setName(c.getString(c.getColumnIndex("sendingname")));

					Log.i("iamind", "Data Getting contactlist App = "+mr);

					msgList.add(mr);
				} while(c.moveToNext());
			}
			c.close();
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();

		}
		return msgList;
	}

	/**
	 * Sets the read flag to 0 on every incoming row for the given number, then stores 0 in the
	 * select preference.
	 */
	public void markAsRead(String name) {
		ContentValues args = new ContentValues();
		args.put("Newingisread", 0);
		db.update(NEW_TABLE, args , "Newingnumber = ?", (new String[] {name}));
		prefs.setSelect(0);
		Log.i("iamindd", "Data Getting Update_IsREadSms u = "+"Newingisread");


	}

	/**
	 * Adds a new row even when the number already has one, so one number can end up with several
	 * incoming rows.
	 */
	public void insertNewMessage(String msgData,String msgSource,int isReadSms,String msgTime,String MsgInOuT,byte[] photo) {
		ContentValues cv=new ContentValues();
		cv.put("Newingtext",msgData);
		cv.put("Newingnumber",msgSource);
		cv.put("Newingisread",isReadSms);
		cv.put("Newingtime",msgTime);
		cv.put("Newinginout",MsgInOuT);
		cv.put("Newingphoto",photo); // byte[]

		db.insert(NEW_TABLE,null, cv);
		Log.i("iamind", "Data Added contactlist App = "+msgData);

	}

	/**
	 * Overwrites text, read flag, time and direction on every incoming row for msgSource. The
	 * photo is replaced only when isChecked is true and photo is non-null; otherwise the stored
	 * photo is kept.
	 */
	public void updateNewMessage(String msgData,String msgSource,int isReadSms,String msgTime,String MsgInOuT,byte[] photo,boolean isChecked) {
		ContentValues cv=new ContentValues();
		cv.put("Newingtext",msgData);

		if (isChecked&&photo!=null) {
			cv.put("Newingphoto", photo);
			Log.i("iamindd", "Data Getting  updated photo = "+photo);
		}

		cv.put("Newingisread",isReadSms);
		cv.put("Newingtime",msgTime);
		cv.put("Newinginout",MsgInOuT);
		db.update(NEW_TABLE, cv , "Newingnumber = ?", (new String[] {msgSource}));
		// Mirrors the new read flag into the select preference, the same value checkAndMarkRead
		// would later read back.
		prefs.setSelect(isReadSms);
		Log.i("iamindd", "Data Getting isread updated = "+isReadSms);


	}


	public void insertSentMessage(String smsData,String smsNumber,String smsDate,String smsTime,String SmsInOuT,String smsName) {
		ContentValues cv=new ContentValues();
		cv.put("sendingtext",smsData);
		cv.put("sendingnumber",smsNumber);
		cv.put("sendingdate",smsDate);
		cv.put("sendingtime",smsTime);
		cv.put("sendinginout",SmsInOuT);
		cv.put("sendingname",smsName);
		db.insert(SEND_TABLE,null, cv);
		Log.i("iamind", "Data Added contactlist App = "+smsData);
	}

	
	/**
	 * Opens the writable database only once; later calls reuse the same handle and return this, so
	 * calls can be chained.
	 */
	public MessageStore open()
	{
		if(db==null) {
        db=helper.getWritableDatabase();
		}
		return this;
	}

	// Stores the number's read flag in the "select" preference; false if the number has no row.
	public Boolean checkAndMarkRead(String number) {

		Cursor mCursor =db.query(NEW_TABLE, null, " Newingnumber=?",
				new String[] { number }, null, null, null);
		// The preference is left unchanged when the number has no row.
		if (mCursor.getCount() < 1) {
			mCursor.close();
			return false;
		}
		// When a number has several rows, only the first returned row's flag is used.
		mCursor.moveToFirst();
		int isForm=mCursor.getInt(mCursor.getColumnIndex("Newingisread"));
		prefs.setSelect(isForm);
		Log.i("iamindd", "Data Getting isread checking = "+isForm);
		mCursor.close();

	  return true;

	}
}
