package com.wellelia.rapidtoss.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellelia.pixelengine.Database.GameDatabase;

/**
 * The game's database: the engine's settings and pool tables, plus the best score of each mode,
 * place and level.
 */
public class TossDatabase extends GameDatabase {
	private static final int DB_VERSION = 1;
	private static final String HIGHSCORE_TABLE = "HighScore";
	private static final String NUM_RATE_ASKED = "numRateAsked";

	/**
	 * Bests read before an upgrade drops the tables, written back after they are rebuilt.
	 */
	private ContentValues[] mSavedHighScores;

	public TossDatabase(Context context) {
		super(context, DB_VERSION);
	}

	@Override
	protected void onCreateTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + HIGHSCORE_TABLE + " (mode INTEGER, place INTEGER, level INTEGER, score INTEGER, PRIMARY KEY (mode, place, level))");
	}

	@Override
	protected void onDeleteTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + HIGHSCORE_TABLE);
	}

	@Override
	protected void preUpgradeReset(SQLiteDatabase db, int oldVersion) {
		// null when the old database had no table of bests.
		mSavedHighScores = getAllRowsFromTablesAsContentValues(db, HIGHSCORE_TABLE, "mode, place, level, score");
	}

	@Override
	protected void postUpgradeReset(SQLiteDatabase db, int oldVersion) {
		if (mSavedHighScores != null) {
			insertTable(db, HIGHSCORE_TABLE, mSavedHighScores);
			mSavedHighScores = null;
		}
	}

	@Override
	protected void initializeTables(SQLiteDatabase db) {
		// A missing best reads as 0, and numRateAsked comes with the engine's default settings.
	}

	public int getHighScore(int mode, int place, int level) {
		Cursor cursor = DBR.query(HIGHSCORE_TABLE, new String[] { "score" }, "mode = ? AND place = ? AND level = ?",
				new String[] { String.valueOf(mode), String.valueOf(place), String.valueOf(level) }, null, null, null);
		int score = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return score;
	}

	/**
	 * Keeps the greater of the stored best and the given score, as endGame can run again after
	 * Score.reset has zeroed the best.
	 */
	public void saveHighScore(int mode, int place, int level, int score) {
		if (score <= getHighScore(mode, place, level)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("mode", mode);
		values.put("place", place);
		values.put("level", level);
		values.put("score", score);
		DBW.insertWithOnConflict(HIGHSCORE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public int getNumRateAsked() {
		Integer numRateAsked = getIntDataFromTable(SETTING_TABLE, "value", "uniqueKey", NUM_RATE_ASKED);
		return numRateAsked == null ? 0 : numRateAsked;
	}

	public void incrementNumRateAsked() {
		updateSetting(NUM_RATE_ASKED, String.valueOf(getNumRateAsked() + 1));
	}
}
