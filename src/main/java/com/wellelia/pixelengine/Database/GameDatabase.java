/*
 * Wraps a SQLite open helper around one database file that holds tables built from string
 * resources and from subclass hooks. The constructor opens cached read and write handles that the
 * query and update methods reuse, and open and close are counted per instance. Schema work goes
 * through createTables, dropTables and initializeDefaultTables, which split a string resource on
 * semicolons and run the pieces in one transaction. An upgrade copies the setting rows out,
 * rebuilds every table, then writes those rows back by uniqueKey. Row readers return ContentValues
 * or HashMap arrays in which every column is stored as a string.
 */
package com.wellelia.pixelengine.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.wellelia.pixelengine.R;
import com.wellelia.pixelengine.Utility.DebugLog;

import java.util.HashMap;

/**
 * Subclasses supply the table hooks; this base calls them in the order create, subclass seed,
 * default seed, both on first creation and on reset.
 */
public abstract class GameDatabase extends SQLiteOpenHelper {

	/**
	 * Kept by each instance, like DBR and DBW; open adds one and close removes one.
	 */
	protected int ConnectionCount = 0;

	/**
	 * The constructor always passes this name, so every subclass opens the same database file.
	 */
	protected static final String DATABASE_NAME = "GameData";

	protected final Context mContext;

	/**
	 * Cached handles; open replaces either one only when it is null or closed.
	 */
	protected SQLiteDatabase DBR;
	protected SQLiteDatabase DBW;

	/**
	 * Version given to the constructor; updateDatabase() passes it to the hooks as the old
	 * version, so a manual rebuild reports the current version.
	 */
	private int databaseVersion = 0;

	// User Setting
	public static final String SETTING_TABLE = "GameSetting";

	// Super Pool
	public static final String SUPERPOOL_TABLE = "SuperPoolTable";


	/**
	 * Opening here makes the helper run onCreate or onUpgrade at once, and it counts one
	 * connection, so each instance needs one close to release its handles.
	 */
	public GameDatabase(Context context, int updateVersion) {
		super(context, DATABASE_NAME, null, updateVersion);
		databaseVersion = updateVersion;
		this.mContext = context;
		open();
	}

	/**
	 * Called by createTables after the default table statements run, on the same database.
	 */
	protected abstract void onCreateTable(SQLiteDatabase db);

	protected abstract void onDeleteTables(SQLiteDatabase db);

	/**
	 * Runs before any table is dropped during an upgrade, while the old tables and rows still
	 * exist; postUpgradeReset runs after the settings are written back.
	 */
	protected abstract void preUpgradeReset(SQLiteDatabase db, int oldVersion);

	protected abstract void postUpgradeReset(SQLiteDatabase db, int oldVersion);

	protected abstract void initializeTables(SQLiteDatabase db);
	
	/**
	 * Releases one connection. When no connections remain, both
	 * databases are closed.
	 */
	@Override
	public void close() {
		ConnectionCount--;

		// Handles close only once every open of this instance has been matched.
		if (ConnectionCount <= 0) {
			// The isOpen checks let a repeated close pass over handles that are already closed.
			if (DBW != null && DBW.isOpen()) {
				DBW.close();
			}
			if (DBR != null && DBR.isOpen()) {
				DBR.close();
			}
		}
	}

	/**
	 * Opens databases for reading and writing.
	 */
	public void open() {

		ConnectionCount++;

		// A handle is reopened only if it is missing or closed, so calling open on a live instance
		// just raises the count.
		if (DBW == null || !DBW.isOpen()) {
			DBW = this.getWritableDatabase();
		}

		if (DBR == null || !DBR.isOpen()) {
			DBR = this.getReadableDatabase();
		}

	}

	/**
	 * Called by the helper when the file has no schema yet, in the same order that resetAllData
	 * uses after its drop step.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		createTables(db);

		initializeTables(db);
		
		initializeDefaultTables(db);
	}

	/**
	 * Runs a single statement on the writable handle and returns nothing.
	 */
	public void executeSQLDelete(String SQLExpression)
	{
		DBW.execSQL(SQLExpression);
	}

	/**
	 * The returned cursor comes from the writable handle and the caller must close it.
	 */
	public Cursor executeSQL(String SQLExpression)
	{
		return DBW.rawQuery(SQLExpression, null);
	}

	protected void executeSQLFromXML(int resourceID) {
		executeSQLFromXML(resourceID, null);
	}

	/**
	 * Executes the SQL statements (separated by ;) contained in the string
	 * resource identified by resourceID.
	 * 
	 * @param resourceID
	 *            ID of the string resource containing SQL statements.
	 * @param db
	 *            database to run on, or null for the writable database.
	 */
	protected void executeSQLFromXML(int resourceID, SQLiteDatabase db) {

		if (db == null) {
			db = DBW;
		}

		String SQL = mContext.getString(resourceID);
		// The split happens at every semicolon, so no statement in the resource may contain one of
		// its own; blank pieces such as trailing whitespace are skipped later.
		String[] SQLStrings = SQL.split(";");
		executeSQLStrings(db, SQLStrings);
	}

	/**
	 * Creates default database tables from an external resource.
	 */
	protected void createTables(SQLiteDatabase db) {
		if (db == null) {
			db = DBW;
		}

		// Default tables are created before the subclass hook runs on the same handle.
		executeSQLFromXML(R.string.CreateGameDatabaseDefault, db);

		// Create any custom databases
		onCreateTable(db);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// newVersion is not passed on; the hooks only ever see the old version.
		updateDatabase(db, oldVersion);
	}

	protected void dropTables(SQLiteDatabase db) {
		if (db == null) {
			db = DBW;
		}

		// Default tables are dropped first, then the subclass drops its own.
		executeSQLFromXML(R.string.DeleteGameDatabaseDefault, db);

		// Drop any custom databases
		onDeleteTables(db);
	}

	private void execMultipleSQL(SQLiteDatabase db, String[] sql) {
		for (String s : sql) {
			// Pieces that are only whitespace, such as a newline after the final semicolon, are
			// not run.
			if (s.trim().length() > 0) {
				db.execSQL(s);
			}
		}
	}

	/**
	 * Reads the first column of the first matching row, or returns null when no row matches; table
	 * and column names are joined into the SQL text and only the value is bound. For example,
	 * ("SuperPoolTable", "count", "uniqueKey", "a-b") runs SELECT count FROM SuperPoolTable WHERE
	 * uniqueKey = ? with "a-b".
	 */
	public Integer getIntDataFromTable(String tableName, String selectColumnName, String conditionColumnName, String conditionvalue) {

		Integer returnData = null;

		String selectString = "SELECT " + selectColumnName + " FROM " + tableName + " WHERE " + conditionColumnName + " = ?";
		Cursor cursor = DBR.rawQuery(selectString, new String[] { String.valueOf(conditionvalue) });
		
		if (cursor.moveToFirst()) {
			returnData = cursor.getInt(0);
		} 
		
		if (!cursor.isClosed ())
		{
			cursor.close();
		}

		return returnData;
	}

	/**
	 * Same lookup as getIntDataFromTable, with the column read as a float.
	 */
	public Float getFloatDataFromTable(String tableName, String selectColumnName, String conditionColumnName, String conditionvalue) {

		Float returnData = null;

		String selectString = "SELECT " + selectColumnName + " FROM " + tableName + " WHERE " + conditionColumnName + " = ?";
		Cursor cursor = DBR.rawQuery(selectString, new String[] { String.valueOf(conditionvalue) });
		
		if (cursor.moveToFirst()) {
			returnData = cursor.getFloat(0);
		} 
		
		if (!cursor.isClosed ())
		{
			cursor.close();
		}

		return returnData;
	}

	/**
	 * Same lookup as getIntDataFromTable, with the column read as a string.
	 */
	public String getStringDataFromTable(String tableName, String selectColumnName, String conditionColumnName, String conditionvalue) {

		String returnData = null;

		String selectString = "SELECT " + selectColumnName + " FROM " + tableName + " WHERE " + conditionColumnName + " = ?";
		Cursor cursor = DBR.rawQuery(selectString, new String[] { String.valueOf(conditionvalue) });
		
		if (cursor.moveToFirst()) {
			returnData = cursor.getString(0);
		} 
		
		if (!cursor.isClosed ())
		{
			cursor.close();
		}

		return returnData;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getRowsFromTableConditional(String table, String select, String uniqueKeyName, String uniqueKey) {
		return DBR.rawQuery("SELECT " + select + " FROM " + table
				+ " WHERE " + uniqueKeyName + " = ?", new String[] { String.valueOf(uniqueKey) });
	}

	/**
	 * Returns every column of every row of the named table; the caller must close the cursor.
	 */
	public Cursor getAllRowsFromTables(String item) {
		return DBR.rawQuery("SELECT * FROM " + item, null);
	}

	public ContentValues[] getAllRowsFromTablesAsContentValues(String item) {
		return getAllRowsFromTablesAsContentValues(item, "*");
	}

	protected ContentValues[] getAllRowsFromTablesAsContentValues(String item, String rows) {
		return getAllRowsFromTablesAsContentValues(DBR, item, rows);
	}
	
	public boolean isTableExists(String tableName) {
		return isTableExists(DBR, tableName);
	}

	/**
	 * Looks the name up in sqlite_master with type 'table', so a view or index with that name does
	 * not count; each call is logged at error level.
	 */
	protected boolean isTableExists(SQLiteDatabase db, String tableName) {
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { String.valueOf(tableName) });
		boolean exists = false;
		if(cursor.getCount()>0){
			exists = true;
		}
		cursor.close();
		DebugLog.e("GameDatabase", tableName + " isTableExists: " + exists);
		return exists;
	}

	/**
	 * Returns null when the table does not exist and an empty array when it exists with no rows.
	 */
	protected ContentValues[] getAllRowsFromTablesAsContentValues(SQLiteDatabase db, String item, String rows) {
		ContentValues[] contentValues = null;

		if (isTableExists(db, item)) {
			Cursor cursor = db.rawQuery("SELECT " + rows + " FROM " + item, null);
			// The array is sized from the row count, so each row fills one slot in cursor order.
			contentValues = new ContentValues[cursor.getCount()];

			if (cursor.moveToFirst()) {
				int iRow = 0;
				do {
					ContentValues map = new ContentValues();

					int cols = cursor.getColumnCount();
					for (int iCol = 0; iCol < cols; iCol++) {
						// Every value is read with getString, so numbers come back as text, for
						// example a count of 3 as "3".
						map.put(cursor.getColumnName(iCol), cursor.getString(iCol));
					}
					contentValues[iRow] = map;
					iRow++;
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		return contentValues;
	}
	
	/**
	 * Filters on a column literally named uniqueKey and, unlike the all-rows reader, does not
	 * check that the table exists first.
	 */
	protected ContentValues[] getSpecificRowsFromTablesAsContentValues(SQLiteDatabase db, String item, String rows, String uniqueKey) {
		Cursor cursor = db.rawQuery("SELECT " + rows + " FROM " + item + " WHERE uniqueKey=?", new String[] { String.valueOf(uniqueKey) });
		ContentValues[] contentValues = new ContentValues[cursor.getCount()];

		if (cursor.moveToFirst()) {
			int iRow = 0;
			do {
				ContentValues map = new ContentValues();

				int cols = cursor.getColumnCount();
				for (int iCol = 0; iCol < cols; iCol++) {
					map.put(cursor.getColumnName(iCol), cursor.getString(iCol));
				}
				contentValues[iRow] = map;
				iRow++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		return contentValues;
	}
	
	/**
	 * Same row copy as above, with the filter column given by whereKey.
	 */
	protected ContentValues[] getRowsFromTablesAsContentValues(SQLiteDatabase db, String item, String rows, String whereKey, String whereItem) {
		Cursor cursor = db.rawQuery("SELECT " + rows + " FROM " + item + " WHERE " + whereKey + "=?", new String[] { String.valueOf(whereItem) });
		ContentValues[] contentValues = new ContentValues[cursor.getCount()];

		if (cursor.moveToFirst()) {
			int iRow = 0;
			do {
				ContentValues map = new ContentValues();

				int cols = cursor.getColumnCount();
				for (int iCol = 0; iCol < cols; iCol++) {
					map.put(cursor.getColumnName(iCol), cursor.getString(iCol));
				}
				contentValues[iRow] = map;
				iRow++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		return contentValues;
	}

	protected HashMap<String, String>[] getAllRowsFromTablesAsHashMap(String item) {
		Cursor cursor = getAllRowsFromTables(item);
		return convertCursorToHashMaps(cursor);
	}

	/**
	 * Reads the cursor from its start, then closes it, so callers must not use the cursor
	 * afterwards.
	 */
	protected HashMap<String, String>[] convertCursorToHashMaps(Cursor cursor) {
		HashMap<String, String>[] hashMap = new HashMap[cursor.getCount()];

		if (cursor.moveToFirst()) {
			int iRow = 0;
			do {
				HashMap<String, String> map = new HashMap<String, String>();

				int cols = cursor.getColumnCount();
				for (int iCol = 0; iCol < cols; iCol++) {
					map.put(cursor.getColumnName(iCol), cursor.getString(iCol));
				}
				hashMap[iRow] = map;
				iRow++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		return hashMap;
	}

	/**
	 * Calls setUniqueKey on the object before its map is inserted; an SQLException is logged and
	 * not rethrown.
	 */
	protected void insertIntoTable(String tableName, DataObject dataObject) {
		dataObject.setUniqueKey();

		try {
			DBW.insert(tableName, null, dataObject.map);
		} catch (SQLException e) {
			Log.e("Error writing new " + tableName, e.toString());
		}
	}
	
	public void insertIntoTable(String tableName, ContentValues contentValues) {
		try {
			DBW.insert(tableName, null, contentValues);
		} catch (SQLException e) {
			Log.e("Error writing new " + tableName, e.toString());
		}
	}

	/**
	 * Rows are inserted one at a time, and a failed row is logged while the loop goes on, so the
	 * other rows are still written.
	 */
	protected void insertIntoTable(String tableName, ContentValues[] contentValues) {
		for (ContentValues map : contentValues) {
			try {
				DBW.insert(tableName, null, map);
			} catch (SQLException e) {
				Log.e("Error writing new " + tableName, e.toString());
			}
			Log.d("GameDatabase", "inserting:" + map);
		}
	}

	/**
	 * Copies every row of the cursor into tableName with all values as strings; the same map is
	 * cleared and refilled per row, and the cursor is left open for the caller.
	 */
	protected void insertIntoTable(String tableName, Cursor cursor) {
		ContentValues map = new ContentValues();

		if (cursor.moveToFirst()) {
			do {
				map.clear();

				int cols = cursor.getColumnCount();
				for (int iCol = 0; iCol < cols; iCol++) {
					map.put(cursor.getColumnName(iCol), cursor.getString(iCol));
				}

				try {
					DBW.insert(tableName, null, map);
				} catch (SQLException e) {
					Log.e("Error writing new " + tableName, e.toString());
				}

				Log.d("GameDatabase", "inserting:" + map);

			} while (cursor.moveToNext());
		} else {
			return;
		}
	}

	public void updateTable(String tableName, DataObject dataObject) {
		String uniqueKey = dataObject.getUniqueKeyFromData();
		String[] values = { uniqueKey };

		try {
			// The match column is the one named by dataObject.uniquekey, and its value comes from
			// getUniqueKeyFromData.
			DBW.update(tableName, dataObject.map, dataObject.uniquekey + "=?", values);
		} catch (SQLException e) {
			Log.e("Error writing new job", e.toString());
		}
	}

	public void updateTable(String tableName, ContentValues map) {
		updateTable(DBW, tableName, map);
	}
	
	public void updateTable(String tableName, String uniqueKeyName, String uniqueKeyValue, ContentValues map) {
		updateTable(DBW, tableName, uniqueKeyName, uniqueKeyValue, map);
	}

	/**
	 * Removes "id" from the caller's map itself and matches the row by the map's uniqueKey, which
	 * is written back with the same value.
	 */
	protected void updateTable(SQLiteDatabase db, String tableName, ContentValues map) {
		String[] values = { map.getAsString("uniqueKey") };
		map.remove("id");

		try {
			db.update(tableName, map, "uniqueKey=?", values);
		} catch (SQLException e) {
			Log.e("Error writing new job", e.toString());
		}
	}

	protected void updateTable(SQLiteDatabase db, String tableName, ContentValues[] contentValues) {
		for (ContentValues map : contentValues) {
			updateTable(db, tableName, map);
		}
	}
	
	/**
	 * Each row is matched by the value in its own uniqueKeyName column.
	 */
	public void updateTable(SQLiteDatabase db, String tableName, String uniqueKeyName, ContentValues[] contentValues) {
		for (ContentValues map : contentValues) {
			updateTable(db, tableName, uniqueKeyName, map.getAsString(uniqueKeyName), map);
		}
	}
	
	protected void updateTable(SQLiteDatabase db, String tableName, String uniqueKeyName, String uniqueKeyValue, ContentValues map) {
		String[] values = { uniqueKeyValue };
		map.remove("id");

		try {
			db.update(tableName, map, uniqueKeyName + "=?", values);
		} catch (SQLException e) {
			Log.e("Error writing new job", e.toString());
		}
	}

	protected void insertTable(SQLiteDatabase db, String tableName, ContentValues map) {
		// Any "id" entry is removed from the caller's map before the insert.
		map.remove("id");

		try {
			db.insert(tableName, null, map);
		} catch (SQLException e) {
			Log.e("Error writing new job", e.toString());
		}
	}

	/**
	 * Executes the given SQL statements in a single transaction. If db is not
	 * null, it becomes the writable database.
	 * 
	 * @param SQL
	 *            SQL statements to execute; blank entries are skipped.
	 */
	protected void executeSQLStrings(SQLiteDatabase db, String SQL[]) {
		if (db != null) {
			DBW = db;
		}

		// All pieces commit together: an SQLException ends the transaction without the success
		// mark, so every piece is rolled back, and the exception is rethrown to the caller.
		DBW.beginTransaction();

		try {
			execMultipleSQL(DBW, SQL);
			DBW.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Error creating tables and debug data", e.toString());
			throw e;
		} finally {
			DBW.endTransaction();
		}
	}

	/**
	 * Drops and rebuilds every table, losing all rows, settings included; only updateDatabase
	 * carries the settings across.
	 */
	public void resetAllData() {
		dropTables(DBW);

		// re-creates the tables
		createTables(DBW);

		// initializes any default values/data
		initializeTables(DBW);

		// initializes any default values/data
		initializeDefaultTables(DBW);
	}

	public void resetAllData(SQLiteDatabase db) {
		dropTables(db);

		// re-creates the tables
		createTables(db);

		// initializes any default values/data
		initializeTables(db);

		// initializes any default values/data
		initializeDefaultTables(db);
	}

	protected void updateTable(String tableName, ContentValues[] contentValues) {
		updateTable(DBW, tableName, contentValues);
	}

	protected void insertTable(SQLiteDatabase db, String tableName, ContentValues[] contentValues) {
		for (ContentValues map : contentValues) {
			insertTable(db, tableName, map);
		}
	}

	public void initializeDefaultTables(SQLiteDatabase db) {
		// SQL statements on how to initialize tables with default data, if such
		// exists

		if (db == null) {
			db = DBW;
		}

		// Default setting rows come from this resource; updateSetting and the upgrade restore only
		// change rows that it creates.
		executeSQLFromXML(R.string.InitializeSettingDataDefault, db);
	}

	public void updateDatabase() {
		// Rebuilds on demand, with the constructor's version passed to the hooks as the old
		// version.
		updateDatabase(DBW, databaseVersion);
	}

	// Keeps the settings, rebuilds all tables, then restores the settings
	public void updateDatabase(final SQLiteDatabase db, final int oldVersion) {
		// Only the uniqueKey and value columns are saved, so any other setting column returns to
		// its default.
		ContentValues[] settings = getAllRowsFromTablesAsContentValues(db, SETTING_TABLE, "uniqueKey, value");
		
		preUpgradeReset(db, oldVersion);

		resetAllData(db);
		
		// Saved rows are written back by update, not insert, so a setting survives only if the
		// default seed recreated a row with the same uniqueKey.
		updateTable(db, SETTING_TABLE, settings);
		
		postUpgradeReset(db, oldVersion);
	}


	// *
	// *	Super Pool Resources Functions
	// *

	public int getResourceCount(String setID, String className) {
		// A missing row gives -1, so a stored count of -1 reads the same as no row; the key for
		// ("level1", "Enemy") is "level1-Enemy".
		Integer count = getIntDataFromTable(SUPERPOOL_TABLE, "count", "uniqueKey", getSuperPoolUniqueKey(setID, className));
		if(count == null){
			return -1;
		}
		return count;
	}

	/**
	 * Inserts a row with setID, className and count the first time a pair is seen, and afterwards
	 * only updates count by uniqueKey.
	 */
	public void setResourceCount(String setID, String className, int count) {
		int current = getResourceCount(setID, className);

		// Created if has not been created before
		if (current < 0) {
			ContentValues dataObject = new ContentValues();
			dataObject.put("uniqueKey", getSuperPoolUniqueKey(setID, className));
			dataObject.put("setID", setID);
			dataObject.put("className", className);
			dataObject.put("count", count);
			insertIntoTable(SUPERPOOL_TABLE, dataObject);
		}
		else // Update value
		{
			ContentValues updateValue = new ContentValues();
			updateValue.put("count", count);
			updateValue.put("uniqueKey", getSuperPoolUniqueKey(setID, className));
			updateTable(SUPERPOOL_TABLE, updateValue);
		}
	}

	private static String getSuperPoolUniqueKey(String setID, String className) {
		// The parts are joined with a dash, so ("a-b", "c") and ("a", "b-c") both give the key
		// "a-b-c".
		return setID + "-" + className;
	}
	
	// *
	// * End of Super Pool Resources Functions
	// *

	// Game Settings
	public void updateSetting(String key, String value) {
		// Updates only an existing row with this uniqueKey; a key with no row is not created.
		ContentValues contentValues = new ContentValues();
		contentValues.put("value", value);
		contentValues.put("uniqueKey", key);
		updateTable(SETTING_TABLE, contentValues);
	}
}
