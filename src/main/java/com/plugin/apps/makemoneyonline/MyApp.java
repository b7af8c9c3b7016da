/*
 * Keeps process-wide static state that activities share without passing it to each other: the
 * application context, the news list that MainActivity's fetch replaces as a whole, and the latest
 * MainActivity's fragment manager. None of it is saved to storage.
 */
package com.plugin.apps.makemoneyonline;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.plugin.apps.makemoneyonline.classes.RSSItem;

import java.util.ArrayList;

/**
 * The application: holds its context, the top-news list and the fragment manager of MainActivity,
 * which MainActivity hands on.
 */
public class MyApp extends Application {

	private static Context context;
	/**
	 * Starts empty rather than null, so the news tab can be listed before any fetch succeeds.
	 */
	private static ArrayList<RSSItem> rssDb = new ArrayList<RSSItem>();
	private static FragmentManager fragMgr;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}

	public static ArrayList<RSSItem> getRSSDb() {
		return rssDb;
	}

	public static void setRSSDb(ArrayList<RSSItem> items) {
		rssDb = items;
	}

	public static FragmentManager getFragMgr() {
		return fragMgr;
	}

	public static void setFragMgr(FragmentManager manager) {
		fragMgr = manager;
	}
}
