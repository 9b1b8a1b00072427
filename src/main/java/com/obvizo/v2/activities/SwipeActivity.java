package com.obvizo.v2.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvizo.v2.data.Settings;

import java.util.ArrayList;

public class SwipeActivity extends RootActivity {

	public ListView mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> ids = Settings.getGbsettingsSectionsIds();
		ArrayList<String> titles = new ArrayList<String>();
		for (String id : ids) {
			titles.add(Settings.getGbsettingsSectionsTitle(id));
		}
		mMenu = new ListView(this);
		mMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		mMenu.setBackgroundColor(Color.LTGRAY);
		mMenu.setVisibility(View.GONE);
		mMenu.setOnItemClickListener((parent, view, position, id) -> {
			toggleMenu();
			showSection(ids.get(position));
		});
		addContentView(mMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void toggleMenu() {
		mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		mMenu.bringToFront();
	}
}
