/*
 * Shows one web page inside a WebView and lets the user share it, go back, or return to
 * MainActivity. onCreate reads intent extras and uses the TABID extra to pick where the URL and
 * title come from: a database list entry, the in-memory RSS list, or a saved favourite. loadUrls
 * then configures the WebView and starts the load. From that point, a WebChromeClient drives the
 * progress bar, and the MyBrowser client updates the title and bar on page start and finish.
 * MyBrowser also sets bErrorOccured and opens ErroActivity when the page fails. onKeyDown reads
 * that flag, the WebView history and the NOTID extra to decide what the back key does.
 */
package com.plugin.apps.makemoneyonline;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.plugin.apps.makemoneyonline.classes.AllList;
import com.plugin.apps.makemoneyonline.classes.Favourites;
import com.plugin.apps.makemoneyonline.classes.RSSItem;
import com.plugin.apps.makemoneyonline.components.MaterialProgressBar;
import com.plugin.apps.makemoneyonline.db.EmployeeDAO;
import com.plugin.apps.makemoneyonline.db.FavouriteDAO;

import java.util.ArrayList;

/**
 * The lint suppression covers setJavaScriptEnabled(true) in loadUrls.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebNews extends AppCompatActivity {
	
	/**
	 * This bar runs from 0 to 100. onProgressChanged feeds it, and onPageFinished tops it up to
	 * 100.
	 */
	ProgressBar bar;
	ProgressDialog prDialog;
    String[] website_names;
    String[] website_links;
    
    EmployeeDAO emp;
    FavouriteDAO fdo;
    
    ImageView mainrefresh;
    MaterialProgressBar mpb;
    ImageView imgShare;
    TextView txtTitle;
    
    /**
     * The URL extra is kept only in the LIST branch, and only when it is non-empty. The RSS and
     * favourite branches always overwrite it.
     */
    String mURL="";
    String tabid="";
    String linkid = "";
    /**
     * This defaults to "S". The LIST branch (when the URL extra is empty) and the favourite branch
     * overwrite it with the record's data mode.
     */
    String cWebMode="S";
    /**
     * getStringExtra gives null when the NOTID extra is absent. onKeyDown treats null differently
     * from any string value.
     */
    String notid = "0";
    int ivalue = 0;
    int position = 0;
    
    /**
     * MyBrowser's error callbacks set this. onKeyDown reads it so that back leaves a failed page
     * entirely instead of stepping through history.
     */
    boolean bErrorOccured;
	
    String Link;
    String sTitle;
    
    int mProgressStatus = 0;
    
    ImageButton imgBack;
    
    AdRequest adRequest;
    
    WebView webview;
    private WebView webpage;

   

	public WebView getWebView()
    {
    	return webpage;
    }
    
	/**
	 * This needs the TABID and POS extras. POS must parse as an int, because every branch calls
	 * Integer.parseInt on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webnews);
		
		
		webview=(WebView) findViewById(R.id.webView1);
		bar = (ProgressBar) findViewById(R.id.load);
		
		txtTitle = (TextView) findViewById(R.id.txtTile);
		imgShare = (ImageView) findViewById(R.id.main_Share);
		mainrefresh = (ImageView) findViewById(R.id.main_Refresh); 
		imgBack = (ImageButton) findViewById(R.id.backbutton); 
		
		bErrorOccured = false;
		bar.setProgress(0);
        bar.setMax(100);
		Intent i = getIntent();
		Link=i.getStringExtra("link");
		tabid = i.getStringExtra("TABID");
		linkid = i.getStringExtra("POS");
		mURL =  i.getStringExtra("URL");
		sTitle =  i.getStringExtra("TITLE");
		notid = i.getStringExtra("NOTID");

		// In a LIST entry, the record fills the URL and data mode only when the URL extra is
		// empty, and fills the title only when TITLE is empty. For example, URL "" with POS "3"
		// loads record 3's web URL.
		if(tabid.equals("LIST")){
			emp = new EmployeeDAO(getBaseContext());

			position = Integer.parseInt(linkid);
			AllList website= emp.getEmployee(position);
			if(mURL.equals("")){
				mURL=website.getWebURL().toString();
				cWebMode=website.getWebDataMode().toString();
			}
			if(sTitle.equals("")){
				sTitle=website.getName().toString();
			}
		}else if(tabid.equals("RSS")){
			// For RSS, POS is an index into the shared list, so an index outside the list throws.
			ArrayList<RSSItem> rssItems = MyApp.getRSSDb();
			RSSItem article= rssItems.get(Integer.parseInt(linkid));	
			fdo = new FavouriteDAO(getBaseContext()); 
			position = Integer.parseInt(linkid);
			mURL=article.getLink();
			sTitle=article.getTitle();
		}else{
			fdo = new FavouriteDAO(getBaseContext()); 
			position = Integer.parseInt(linkid);
			Favourites favourite= fdo.getEmployee(position);
			
			mURL=favourite.getWebURL().toString();
			sTitle=favourite.getName().toString();
			cWebMode=favourite.getWebDataMode().toString();
		}
		
		imgShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareTextUrl(mURL);	 
			}
		});
		
		// Refresh opens MainActivity rather than reloading the page.
		mainrefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i1 = new Intent(WebNews.this, MainActivity.class);
    	        startActivity(i1);  
			}
		});
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back steps through WebView history first. With no history, it sends a back key
				// down/up pair so that onKeyDown decides, exactly as for the hardware key.
				if(webview.canGoBack()){
					webview.goBack();
				
			    }else{					
					// Simulate a hardware back press
					KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);    
					KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);					
						dispatchKeyEvent(eventDown) ;
						dispatchKeyEvent(eventUp);
					
				}
				
			}
		});
		
		AdView adView = (AdView) findViewById(R.id.adView1);
        adRequest = new AdRequest.Builder().build();
        // Catching NoClassDefFoundError keeps the activity running if the ads classes cannot be
        // loaded at runtime.
        try {
            adView.loadAd(adRequest);
        } catch (NoClassDefFoundError e) {

        }

		// The bar is hidden here and shown again by loadUrls, which runs last, once the views and
		// listeners exist.
		bar.setVisibility(View.GONE);
		loadUrls(mURL);
	
	}
	
	/**
	 * This sends the URL as plain text through a chooser. If starting it throws, an ErrorFragment
	 * is shown in its place.
	 */
	private void shareTextUrl(String sURL) {
	    try{
	    	Intent share = new Intent(Intent.ACTION_SEND);
		    share.setType("text/plain");
		    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		    // Add data to the intent, the receiving app will decide what to do with it.
		    share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
		    share.putExtra(Intent.EXTRA_TEXT, sURL);
		    startActivity(Intent.createChooser(share, "Share link!"));
	    }catch(Exception er){
	    	showErrorPage();
	    }
	    
	}
	
    private void loadUrls(String URL)
    {

        WebSettings webSettings = webview.getSettings();


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The default "1" matches none of the three sizes, so the text zoom stays as it is.
        // "Small" gives 50%, "Medium" 75% and "Large" 125%.
        String fonttype = sharedPref.getString("list_preference","1");
        if(fonttype.equals("Small")) {
            webSettings.setTextZoom(50);
        }  else if(fonttype.equals("Medium")) {
            webSettings.setTextZoom(75);
        } else if(fonttype.equals("Large")) {
            webSettings.setTextZoom(125);
        }

        bar.setVisibility(View.VISIBLE);
        txtTitle.setText(sTitle);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The reported progress is raised by 10 before it is shown. A report of 90 becomes
                // 100 and triggers the hide and title update. A report of 100 becomes 110, which
                // fails the == 100 test.
                progress = progress + 10;
                setValue(progress);
                if(progress == 100) {
                    bar.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    txtTitle.setText(view.getTitle());
                }
            }
        });

        // MyBrowser returns false from shouldOverrideUrlLoading, so links open inside this
        // WebView.
        webview.setWebViewClient(new MyBrowser());

        webview.getSettings().setBuiltInZoomControls(true);

        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(true);

        // Because this comes after the false set above, zoom controls end up displayed on API 11
        // and later.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            // Because this comes after the false set above, zoom controls end up displayed on API
            // 11 and later.
            webview.getSettings().setDisplayZoomControls(true);
        }


        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even if it has expired. The network
        // is used only when there is no cached copy.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        webview.getSettings().setUseWideViewPort(true);


        webview.getSettings().setSavePassword(true);
        webview.getSettings().setSaveFormData(true);
        webview.getSettings().setEnableSmoothTransition(true);


        if(fonttype.equals("Small")) {
            webview.getSettings().setTextZoom(50);
        }  else if(fonttype.equals("Medium")) {
            webview.getSettings().setTextZoom(75);
        } else if(fonttype.equals("Large")) {
            webview.getSettings().setTextZoom(125);
        }



        // A hardware layer is used from KitKat onward, and a software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webview.loadUrl(URL);


    }
	
	/**
	 * onProgressChanged calls this with the already-offset value.
	 */
	public final void setValue(int prog)
    {
       bar.setProgress( prog);
    }
	
	/**
	 * This puts an ErrorFragment with POS "2" into containerView, using the fragment manager held
	 * by MyApp. If that throws, a "Network Error" toast is shown instead.
	 */
	private void showErrorPage(){
		try{
			Bundle args = new Bundle();
			args.putString("POS", "2");
			ErrorFragment detail = new ErrorFragment();
			detail.setArguments(args);
			FragmentManager mFragmentManager = MyApp.getFragMgr();
	        mFragmentManager.beginTransaction().replace(R.id.containerView, detail).commit(); 
		}catch(Exception er){
			Toast.makeText(MyApp.getAppContext(), "Network Error", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Only the ACTION_DOWN of the back key is handled. After a load error, back removes the task
	 * and starts MainActivity. Otherwise it steps back through history when it can. With no
	 * history, NOTID decides: null falls through to the default back handling and returns true,
	 * "1" starts MainActivity, and any other value does nothing. Every path except the null case
	 * returns false.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
		boolean returnvalue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			
	        switch(event.getAction()){
	        	case KeyEvent.ACTION_DOWN :
	        		{
		        		if(bErrorOccured){		        			
		        			finishAndRemoveTask();
	        	            Intent i1 = new Intent(WebNews.this, MainActivity.class);
	        	            startActivity(i1);	        			
		            	}else if(webview.canGoBack()){
		            		webview.goBack();
					    }
		            	else{
		            		if(notid != null){
		            			if(notid.equals("1")){
		            				Intent i = new Intent(WebNews.this,MainActivity.class);
									startActivity(i);
		            			}
		            		}else{
		            			 super.onKeyDown(keyCode, event) ;
		            			 returnvalue  = true;
		            		}
		            		
	                }
	        			
	                break; 
	        	}
	            
			}
		}
		
		return returnvalue;
	
	}
	
	 /**
	  * This client receives the page lifecycle and error callbacks for the WebView. It shares the
	  * activity's bar, title view and bErrorOccured flag.
	  */
	 private class MyBrowser extends WebViewClient {
		boolean bFirstPageLoading = false;
		boolean bRedirected = false;
		boolean bLinkClicked = false;
		int iloop = 0;
		long last_page_start, now;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;

        }

		/**
		 * This older overload has no main-frame check, so any error it reports sets the flag and
		 * opens ErroActivity.
		 */
		@Override
	   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.i("Errorweb","Test2");
			super.onReceivedError(view, errorCode, description, failingUrl);	
			bErrorOccured = true;
		    Intent i1 = new Intent(WebNews.this, ErroActivity.class);
	        startActivity(i1);  
		}
		
		/**
		 * On API 23 and later, this overload fires for every failed resource; only a failing
		 * page, not a subresource, opens ErroActivity.
		 */
		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			Log.i("Errorweb","Test");
			if (!request.isForMainFrame()) {
				return;
			}
	        // The failure is passed to the older super method, which takes the code, description
	        // and URL as separate values.
	        super.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString() );
	        bErrorOccured = true;
		    Intent i1 = new Intent(WebNews.this, ErroActivity.class);
	        startActivity(i1);  
		}
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("Page","Started");
			bar.setVisibility(View.VISIBLE);
			// At page start, getTitle may still return the previous page's title. onPageFinished
			// sets it again.
			txtTitle.setText(view.getTitle());
            super.onPageStarted(view, url, favicon);
        }

        
        @Override
        public void onPageFinished(WebView view, String url) {
        	txtTitle.setText(view.getTitle());
        	Log.i("Page","Finished");
        	bar.setVisibility(View.GONE);
        	// The bar is advanced one step at a time up to 100. A finish at 60, for example, sets
        	// 61 through 100 in turn.
        	int iLoop = bar.getProgress();
        	while (iLoop < 100) {
        		iLoop++;
        	    bar.setProgress(iLoop);
        	}
            super.onPageFinished(view, url);
        }
	    
	  }

}
