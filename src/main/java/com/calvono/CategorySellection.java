/*
 * Offers six category labels; tapping one stores that category's number as the default, passes 0
 * to insertfirstdialog, then opens MainActivity and closes this screen. The activity itself is the
 * click listener for every label, and onClick tells the labels apart by view id.
 */
package com.calvono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CategorySellection extends Activity implements View.OnClickListener {
	private TextView menu_left_kurdish, menu_left_arabic, menu_left_sport,
			menu_left_life, cat_menu_left_radio, menu_left_kirmanji;
	SavedSharedPrefrence pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorysellection);
		InitUi();
		InitAction();
	}

	private void InitAction() {
		
	}

	/**
	 * Every label looked up here must exist in the categorysellection layout, or the
	 * setOnClickListener calls below throw a NullPointerException.
	 */
	private void InitUi() {
		menu_left_kurdish = (TextView) findViewById(R.id.cat_menu_left_kurdish);
		menu_left_arabic = (TextView) findViewById(R.id.cat_menu_left_arabic);
		menu_left_sport = (TextView) findViewById(R.id.cat_menu_left_sport);
		menu_left_life = (TextView) findViewById(R.id.cat_menu_left_life);
		cat_menu_left_radio = (TextView) findViewById(R.id.cat_menu_left_radio);
		menu_left_kirmanji = (TextView) findViewById(R.id.cat_menu_left_kirmanji);
		menu_left_kurdish.setOnClickListener(this);
		menu_left_arabic.setOnClickListener(this);
		menu_left_sport.setOnClickListener(this);
		menu_left_life.setOnClickListener(this);
		cat_menu_left_radio.setOnClickListener(this);
		menu_left_kirmanji.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Category numbers by label are kurdish 1, arabic 2, sport 3, life 4, kirmanji 5 and radio
		// 6; radio is numbered last although it is bound fifth in InitUi. A click on any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.cat_menu_left_kurdish:
			pref=new SavedSharedPrefrence();
			pref.setdefaultcategory(CategorySellection.this, 1);
			pref.insertfirstdialog(CategorySellection.this, 0);
			// Calling finish after startActivity removes this screen from the back stack, so
			// pressing back in MainActivity does not return to the choice.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			break;
		case R.id.cat_menu_left_arabic:
			pref=new SavedSharedPrefrence();
			pref.setdefaultcategory(CategorySellection.this, 2);
			pref.insertfirstdialog(CategorySellection.this, 0);
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			break;
		case R.id.cat_menu_left_sport:
			pref=new SavedSharedPrefrence();
			pref.setdefaultcategory(CategorySellection.this, 3);
			pref.insertfirstdialog(CategorySellection.this, 0);
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			break;
		case R.id.cat_menu_left_life:
			pref=new SavedSharedPrefrence();
			pref.setdefaultcategory(CategorySellection.this, 4);
			pref.insertfirstdialog(CategorySellection.this, 0);
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			break;
		case R.id.cat_menu_left_kirmanji:
			pref=new SavedSharedPrefrence();
			pref.setdefaultcategory(CategorySellection.this, 5);
			pref.insertfirstdialog(CategorySellection.this, 0);
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			break;
		// Each case builds a new SavedSharedPrefrence, so the pref field only ever holds the
		// instance from the latest tap.
		case R.id.cat_menu_left_radio:
			pref=new SavedSharedPrefrence();
			pref.setdefaultcategory(CategorySellection.this, 6);
			pref.insertfirstdialog(CategorySellection.this, 0);
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
			break;
		}
	}

}
