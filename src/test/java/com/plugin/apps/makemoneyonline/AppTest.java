/*
 * Runs the app under Robolectric against a BackendServer that serves two websites and one article
 * as the JVM's HTTP proxy. startBackend also makes AsyncTasks run inline, so FetchTask has
 * finished by the time setupActivity returns. The helpers read what MainActivity lists, carry the
 * intent that a tap starts into a real WebNews, and read a page's title, its web view shadow and
 * the next activity it started. Each test then follows one path: fetching, tabs, favourites,
 * backend failure, settings, sharing, navigation and load errors.
 */
package com.plugin.apps.makemoneyonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.plugin.apps.makemoneyonline.classes.AllList;
import com.plugin.apps.makemoneyonline.db.FavouriteDAO;

import example.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		// Each test gets a new server on a free port, and Robolectric gives each test new app
		// storage, so rows stored by one test don't carry over to the next.
		backend = new BackendServer(new JSONObject("{'624': {'websites': ["
				+ "{'name': 'Site A', 'url': 'http://a.example/', 'mode': 'S'},"
				+ "{'name': 'Site B', 'url': 'http://b.example/', 'mode': 'S'}],"
				+ "'articles': [{'title': 'News', 'link': 'http://news.example/1'}]}}"));
		// The proxy properties are JVM-wide, so every http URL the app opens reaches this server,
		// whatever its host.
		backend.useAsProxy();
		// The fetch runs at once, so its result is there when the screen is.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	static List<String> shown(MainActivity main) {
		List<String> names = new ArrayList<String>();
		// These are the same strings that showList put in the adapter: names or news titles.
		for (int i = 0; i < main.list.getCount(); i++) {
			names.add((String) main.list.getItemAtPosition(i));
		}
		return names;
	}

	/** Taps the row of the current tab and opens the WebNews that the tap starts. */
	static WebNews tap(MainActivity main, int position) {
		// A null view is enough because the click listener uses only the position.
		main.list.performItemClick(null, position, position);
		// getNextStartedActivity takes the intent off the queue, so each tap is read exactly once.
		return Robolectric.buildActivity(WebNews.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
	}

	/** Opens the first website as MainActivity does, with these extras. */
	static WebNews open(String url, String title, String notid) {
		// The intent MainActivity sends for row 0 of the website list, with URL and TITLE
		// overridden and a NOTID extra that MainActivity never sets.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WebNews.class).putExtra("TABID", "LIST")
				.putExtra("POS", "0").putExtra("URL", url).putExtra("TITLE", title).putExtra("NOTID", notid);
		// Creating MainActivity runs the fetch, which fills the websites table that row 0 is read
		// from, and registers its fragment manager with MyApp.
		Robolectric.setupActivity(MainActivity.class);
		return Robolectric.buildActivity(WebNews.class, i).setup().get();
	}

	static ShadowWebView web(WebNews page) {
		return shadowOf((WebView) page.findViewById(R.id.webView1));
	}

	static String title(WebNews page) {
		return ((TextView) page.findViewById(R.id.txtTile)).getText().toString();
	}

	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started; like tap, it takes the intent it returns off the queue.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void startListsTheBackendsWebsitesAndKeepsItsNews() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// setEmployees stores the rows in the order the backend sent them, and rowid order keeps
		// that order.
		assertEquals(Arrays.asList("Site A", "Site B"), shown(main));
		assertEquals("http://news.example/1", MyApp.getRSSDb().get(0).getLink());
	}

	@Test
	public void eachTabListsItsStoreAndOpensItsRow() {
		// Stored before MainActivity opens, so the favourites tab has one row without any long
		// press.
		new FavouriteDAO(RuntimeEnvironment.getApplication())
				.addFavourite(new AllList("Fav", "http://fav.example/", "S"));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Row 1 of the website tab is Site B: the page loads its URL and shows its name, though
		// the intent carried an empty URL and TITLE.
		WebNews page = tap(main, 1);
		assertEquals("http://b.example/", web(page).getLastLoadedUrl());
		assertEquals("Site B", title(page));
		// Clicking a RadioButton checks it, which fires the listener that runs showList for the
		// new tab.
		main.tabs.getChildAt(1).performClick();
		assertEquals(Arrays.asList("Fav"), shown(main));
		assertEquals("http://fav.example/", web(tap(main, 0)).getLastLoadedUrl());
		main.tabs.getChildAt(2).performClick();
		assertEquals(Arrays.asList("News"), shown(main));
		assertEquals("http://news.example/1", web(tap(main, 0)).getLastLoadedUrl());
	}

	@Test
	public void longPressAddsAFavouriteOnce() {
		ListView list = Robolectric.setupActivity(MainActivity.class).list;
		// Calls the listener directly for position 1, Site B; the view is null since the listener
		// doesn't use it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(WebAggConstants.MSG_ADD_FAV, ShadowToast.getTextOfLatestToast());
		// The same URL again, so addFavourite returns false.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(WebAggConstants.MSG_ITEM_ALREADY_FAV, ShadowToast.getTextOfLatestToast());
		assertEquals("http://b.example/", new FavouriteDAO(list.getContext()).getEmployee(0).getWebURL());
	}

	@Test
	public void backendDownToastsAndListsTheStoredWebsites() {
		// This first MainActivity fills the websites table while the backend is still up.
		Robolectric.setupActivity(MainActivity.class);
		backend.stop();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(WebAggConstants.MSG_INTERNET_DISABLE, ShadowToast.getTextOfLatestToast());
		// The failed fetch left the stored rows alone, so both sites are still listed.
		assertEquals(Arrays.asList("Site A", "Site B"), shown(main));
	}

	@Test
	public void largeTextChosenInSettingsZoomsPagesTo125() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.settings).performClick();
		PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(
				SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Row 0 of the settings list is the text-size preference; clicking it opens its choice
		// dialog.
		settings.getListView().performItemClick(null, 0, 0);
		// Runs the main looper's pending tasks so the dialog is showing before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		WebView view = (WebView) tap(main, 0).findViewById(R.id.webView1);
		assertEquals(125, view.getSettings().getTextZoom());
	}

	@Test
	public void shareOffersTheUrlAndShowsErrorFragmentWhenItFails() {
		// Empty URL and TITLE and no NOTID, so the page uses row 0, Site A.
		WebNews page = open("", "", null);
		page.findViewById(R.id.main_Share).performClick();
		// Share starts a chooser, so the ACTION_SEND intent itself is the chooser's EXTRA_INTENT.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("http://a.example/", send.getStringExtra(Intent.EXTRA_TEXT));

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With checkActivities(true), startActivity throws when no activity can take the intent;
		// that failure makes the page put ErrorFragment into the newest MainActivity's
		// containerView.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		page.findViewById(R.id.main_Share).performClick();
		// The fragment transaction is posted, so the looper has to run before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerView)
				instanceof ErrorFragment);
	}

	@Test
	public void homeOpensMainActivity() {
		WebNews page = open("", "", null);
		// main_Refresh is the home button.
		page.findViewById(R.id.main_Refresh).performClick();
		assertEquals(MainActivity.class.getName(), started(page));
	}

	@Test
	public void backStepsThroughHistoryThenFollowsNotid() {
		// With NOTID "1", back first steps back through the web history, then opens MainActivity
		// once no history is left.
		WebNews page = open("", "", "1");
		web(page).setCanGoBack(true);
		page.findViewById(R.id.backbutton).performClick();
		assertEquals(1, web(page).getGoBackInvocations());
		web(page).setCanGoBack(false);
		page.findViewById(R.id.backbutton).performClick();
		assertEquals(MainActivity.class.getName(), started(page));

		// With NOTID "0" and no history, back starts nothing and leaves the page open.
		page = open("", "", "0");
		page.findViewById(R.id.backbutton).performClick();
		assertNull(started(page));
		assertFalse(page.isFinishing());

		// Without a NOTID, back finishes the page.
		page = open("", "", null);
		page.findViewById(R.id.backbutton).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void extrasWinAndThenProgressBarAndTitleFollowThePage() {
		// Non-empty URL and TITLE extras take the place of row 0's URL and name.
		WebNews page = open("http://x.example/", "X", null);
		assertEquals("http://x.example/", web(page).getLastLoadedUrl());
		assertEquals("X", title(page));
		WebView view = (WebView) page.findViewById(R.id.webView1);
		web(page).getWebChromeClient().onProgressChanged(view, 90);
		assertEquals(View.GONE, page.findViewById(R.id.load).getVisibility());
		assertEquals(view.getTitle(), title(page));
	}

	@Test
	public void loadErrorOpensErroActivityAndBackRestartsMain() {
		WebNews page = open("", "", null);
		// A failing image is no page error.
		web(page).getWebViewClient().onReceivedError(null, (WebResourceRequest) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object request, Method method, Object[] args) {
						// Every method of the proxied request returns false, so isForMainFrame is
						// false and the error belongs to a subresource.
						return false;
					}
				}), null);
		assertNull(started(page));
		// The four-argument onReceivedError reports a failure of the page itself, which opens
		// ErroActivity.
		web(page).getWebViewClient().onReceivedError((WebView) page.findViewById(R.id.webView1),
				-2, "x", "http://a.example/");
		assertEquals(ErroActivity.class.getName(), started(page));
		// After an error, back starts MainActivity again and finishes the page.
		page.findViewById(R.id.backbutton).performClick();
		assertEquals(MainActivity.class.getName(), started(page));
		assertTrue(page.isFinishing());
	}
}
