package com.wellelia.pixelengine.Database;

import android.content.ContentValues;

/**
 * One table row for GameDatabase: its column values in map, and the column (uniquekey) that holds
 * the key made from those values.
 */
public abstract class DataObject {
	public ContentValues map = new ContentValues();
	public String uniquekey = "uniqueKey";

	public abstract String getUniqueKeyFromData();

	public void setUniqueKey() {
		map.put(uniquekey, getUniqueKeyFromData());
	}
}
