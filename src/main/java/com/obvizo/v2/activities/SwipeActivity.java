/*
 * Lays a hidden side menu of section titles over the root's content. toggleMenu shows or hides it,
 * and picking a title hides it and shows that section.
 */
package com.obvizo.v2.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.obvizo.v2.data.Settings;

public class SwipeActivity extends RootActivity {

	public ListView mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayAdapter<String> titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		// Titles are added in section id order, so a row's position is also its index into the id
		// list in the click handler.
		for (String id : Settings.getGbsettingsSectionsIds()) {
			titles.add(Settings.getGbsettingsSectionsTitle(id));
		}
		mMenu = new ListView(this);
		mMenu.setAdapter(titles);
		mMenu.setBackgroundColor(Color.LTGRAY);
		// Starts hidden; addContentView places it over the fragment content, as wide as its rows
		// and full height.
		mMenu.setVisibility(View.GONE);
		mMenu.setOnItemClickListener((parent, view, position, id) -> {
			toggleMenu();
			showSection(Settings.getGbsettingsSectionsIds().get(position));
		});
		addContentView(mMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void toggleMenu() {
		mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		// Raises the menu above content views added after it, such as the view of a newly shown
		// section.
		mMenu.bringToFront();
	}
}
