/*
 * Builds its whole view in code: a ListView filling the activity, showing each entry of the
 * promotion_games string array in the platform's one-line item layout, with no click listener set.
 */
package com.wellelia.pixelengine.Promotion;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellelia.pixelengine.R;

/**
 * Lists the maker's other games; BACK closes it.
 */
public class PromotionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.promotion_games)));
		setContentView(list);
	}
}
