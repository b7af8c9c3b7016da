/*
 * onCreate wires the tabs, the list and the settings button, then starts FetchTask to download the
 * websites and the top news as JSON off the main thread. A successful fetch replaces the websites
 * table through EmployeeDAO and MyApp's news list; a failed one leaves both as they were. Either
 * way the list is then redrawn for the checked tab, as it is on every tab change. A tap sends
 * WebNews only the tab id and row position, so a position means something only while the list
 * shows its store's rows in the store's own order.
 */
package com.plugin.apps.makemoneyonline;

import static com.plugin.apps.makemoneyonline.WebAggConstants.*;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.plugin.apps.makemoneyonline.classes.AllList;
import com.plugin.apps.makemoneyonline.classes.RSSItem;
import com.plugin.apps.makemoneyonline.db.EmployeeDAO;
import com.plugin.apps.makemoneyonline.db.FavouriteDAO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The launcher: fetches the websites and the top news, and lists them and the favourites in three
 * tabs. A tap opens a row in WebNews; a long press on a website adds it to the favourites.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Indexed by tab(): 0 is the website list, 1 the favourites, 2 the news, matching the order of
	 * the RadioGroup's children.
	 */
	private static final String[] TABIDS = {"LIST", "FAV", "RSS"};

	RadioGroup tabs;
	ListView list;
	EmployeeDAO emp;
	FavouriteDAO fdo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Each new MainActivity replaces this, so fragments placed from elsewhere, such as
		// ErrorFragment from WebNews, go into the newest one's containerView.
		MyApp.setFragMgr(getSupportFragmentManager());
		emp = new EmployeeDAO(this);
		fdo = new FavouriteDAO(this);
		list = (ListView) findViewById(R.id.list);

		tabs = (RadioGroup) findViewById(R.id.tabs);
		String[] titles = {TITLE_TAB1, TITLE_TAB2, TITLE_TAB3};
		// Assumes the first three children of tabs are RadioButtons; any other child makes the
		// cast throw.
		for (int i = 0; i < titles.length; i++) {
			((RadioButton) tabs.getChildAt(i)).setText(titles[i]);
		}
		// The tab is checked before the listener is set, so this does not call showList; the list
		// is first filled when FetchTask ends.
		tabs.check(tabs.getChildAt(0).getId());
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showList();
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The URL and TITLE extras are left empty, so WebNews has only TABID and POS to
				// find the row with.
				startActivity(new Intent(MainActivity.this, WebNews.class)
						.putExtra("TABID", TABIDS[tab()])
						.putExtra("POS", String.valueOf(position)).putExtra("URL", "").putExtra("TITLE", ""));
			}
		});

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only website rows can become favourites; false leaves the long press unconsumed
				// on the other tabs.
				if (tab() != 0) {
					return false;
				}
				// Reads the row again by position from the websites table. The same URL pressed
				// twice gives true and then false, which picks the already-favourite toast.
				boolean added = fdo.addFavourite(emp.getEmployee(position));
				Toast.makeText(MainActivity.this, added ? MSG_ADD_FAV : MSG_ITEM_ALREADY_FAV,
						Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});

		new FetchTask().execute();
	}

	/** The index of the chosen tab. */
	int tab() {
		// With nothing checked, findViewById(-1) gives null and this gives -1.
		return tabs.indexOfChild(findViewById(tabs.getCheckedRadioButtonId()));
	}

	/**
	 * The adapter is rebuilt from the store on every call, so the rows always follow the order
	 * that the tap positions rely on.
	 */
	void showList() {
		ArrayList<String> names = new ArrayList<String>();
		if (tab() == 2) {
			for (RSSItem item : MyApp.getRSSDb()) {
				names.add(item.getTitle());
			}
		} else {
			// FavouriteDAO extends EmployeeDAO, so one loop reads either table.
			for (AllList item : (tab() == 0 ? emp : fdo).getAllEmployees()) {
				names.add(item.getName());
			}
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private static JSONArray fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw, and the fetch counts as failed.
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	private class FetchTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Both downloads and all parsing finish before anything is stored, so a failure in
			// either keeps the old websites table and the old news list.
			try {
				JSONArray sites = fetch(ALL_LIST_URL);
				JSONArray articles = fetch(TOP_LIST_URL);
				ArrayList<AllList> employees = new ArrayList<AllList>();
				for (int i = 0; i < sites.length(); i++) {
					JSONObject o = sites.getJSONObject(i);
					// getString throws on a missing key, so one incomplete entry fails the whole
					// fetch.
					employees.add(new AllList(o.getString("name"), o.getString("url"), o.getString("mode")));
				}
				ArrayList<RSSItem> items = new ArrayList<RSSItem>();
				for (int i = 0; i < articles.length(); i++) {
					JSONObject o = articles.getJSONObject(i);
					items.add(new RSSItem(o.getString("title"), o.getString("link")));
				}
				emp.setEmployees(employees);
				MyApp.setRSSDb(items);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean fetched) {
			// After the toast, showList shows what the websites table kept from an earlier run,
			// and the news already in memory, which is empty in a new process.
			if (!fetched) {
				Toast.makeText(MainActivity.this, MSG_INTERNET_DISABLE, Toast.LENGTH_LONG).show();
			}
			showList();
		}
	}
}
