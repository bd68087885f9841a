/*
 * Shows an HTML ad inside a hosting activity and reports its lifecycle and tracking URLs. open
 * stores the config and launches AppModuleActivity. attach, called with that activity, copies
 * layout values from the config into static fields, creates the AdWebView and loads the markup,
 * and buildLayout places it in a RelativeLayout over an optional dimmed backdrop. Web view
 * callbacks then drive the rest: onLoadSuccess fires impression URLs, onPageStarted fires click
 * URLs, and onPageFinished tears the view down and closes the activity. Most state is static, so
 * all instances share one web view and one set of layout values.
 */
package com.apptracker.android.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.apptracker.android.LogStrings;
import com.apptracker.android.a.AdEventListener;
import com.apptracker.android.a.AdListener2;
import com.apptracker.android.advert.AdWebView;
import com.apptracker.android.b.ResourceStrings;
import com.apptracker.android.e.AppLog;
import com.apptracker.android.e.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

public class AdModule extends BaseModule {

	private static String htmlContent = "";

	@Override
	public void onLoadResult(WebView view, boolean success) {

		AppLog.d("", LogStrings.decode(""));

		if (success) {

			// Close tracking URLs are fired only on a successful result; each is sent on its own,
			// and an exception from one is ignored so the rest still go out.
			ArrayList<String> urls = config.getCloseTrackingUrls();

			AppLog.d("", ResourceStrings.decode("")
					+ urls);

			if (urls != null && urls.size() > 0) {

				for (int i = 0; i < urls.size(); ++i) {

					try {
						AppLog.d(
								"",
								LogStrings.decode("")
										+ urls.get(i));
						fireUrl(urls.get(i));
					} catch (Exception e) {

					}

				}

			}
		}

		// Teardown follows whether or not the result was successful.
		this.onPageFinished(webView);

	}

	@Override
	public boolean loadCache() {

		File file = null;

		try {
			AppLog.v("", ResourceStrings.decode("") + title);
			file = AdCache.getFile(title, config, "");
			AppLog.v(
					"",
					LogStrings.decode("")
							+ file.getAbsolutePath());

			// Any exception, including a null file from the cache lookup, counts as not cached.
			return AdCache.isValid(file);
		} catch (Exception e) {
			AppLog.exception("", e);
			return false;
		}
	}

	public void updateLayout(int orient) {

		AppLog.d("", ResourceStrings.decode(""));
		int[] screenSize = ScreenUtil.getScreenSize(appActivity);

		int rlScreenWidth = screenSize[0];
		int rlScreenHeight = screenSize[1];

		if (webView != null) {

			// Width and height are swapped when the content's shape does not match the device
			// orientation (1 portrait, 2 landscape, as in Android's Configuration). With content
			// 480x320, config orientation 0 and portrait, the view becomes 320 wide by 480 tall;
			// on a 720x1280 screen it is centred with margins (720-320)/2 = 200 and (1280-480)/2 =
			// 400.
			if ((orientation == 0 && orient == 1 && contentWidth > contentHeight)
					|| (orient == 2 && contentWidth < contentHeight)) {

				ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
						contentHeight, contentWidth);
				mlp.setMargins((rlScreenWidth - contentHeight) / 2,
						(rlScreenHeight - contentWidth) / 2, 0, 0);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						mlp);

				((RelativeLayout) container).updateViewLayout(webView, rl);

			} else {

				// Otherwise the view keeps its configured size and is centred; content larger than
				// the screen gets negative margins.
				ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
						contentWidth, contentHeight);
				mlp.setMargins((rlScreenWidth - contentWidth) / 2,
						(rlScreenHeight - contentHeight) / 2, 0, 0);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						mlp);

				((RelativeLayout) container).updateViewLayout(webView, rl);

			}

		}

		// The backdrop is resized to the full screen size measured above.
		if (fullScreen) {

			ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
					rlScreenWidth, rlScreenHeight);
			mlp.setMargins(0, 0, 0, 0);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					mlp);

			((RelativeLayout) container).updateViewLayout(dimView, rl);

		}

	}

	/**
	 * ctx is not stored; the listener marks the module running and receives the load report.
	 */
	public AdModule(Context ctx, AdListener2 adListener) {
		this.adListener = adListener;
	}

	private static ViewGroup parentView;

	private AdListener2 adListener;

	private void loadHtml(String htmlData) {

		// WebView resolves relative references in the markup against this base URL, built from the
		// cache base path and the ad title.
		String baseUrl = ResourceStrings.decode("")
				+ AdCache.getBasePath() + LogStrings.decode("")
				+ title + ResourceStrings.decode("");

		if (htmlData != null) {
			adListener.setRunning(true);
			AppLog.d("", ResourceStrings.decode("")
					+ htmlData);

			webView.setLoadingURL(null);

			// A non-empty loadingUrl takes precedence, and the inline markup is loaded only when
			// no such URL is set; htmlData must still be non-null to get here.
			if (loadingUrl != null && !"".equals(loadingUrl)) {
				webView.loadUrl(loadingUrl);
			} else {
				webView.loadDataWithBaseURL(baseUrl, htmlData,
						LogStrings.decode(""),
						ResourceStrings.decode(""), null);
			}

			// The layout is built in either case; a null htmlData skips loading and layout and
			// leaves the module not marked running.
			buildLayout();
		} else {
			AppLog.d("", LogStrings.decode(""));
		}

	}

	private static boolean pageFinished;
	private static boolean loaded;
	private static boolean stopped;

	@Override
	public void open(Context context, String url, AdConfig config) {
		// Readiness flags are reset before launching so state from an earlier ad does not carry
		// over.
		opened = false;
		pageReady = false;
		initialized = false;
		if (readyCalled) {
			AppLog.d("", ResourceStrings.decode(""));
		}

		this.config = config;
		activityOpened = false;
		// The url argument becomes the ad title used for the cache lookup and for callbacks.
		this.title = url;
		boolean fullScreen = this.fullScreen;
		// open activity
		try {
			AppModuleActivity.start(context, this, config);
			// Set only after the activity started, so onPageFinished closes the activity only when
			// one was opened.
			activityOpened = true;
		} catch (ActivityNotFoundException anfe) {
			AppLog.warn(LogStrings.decode(""));
			return;
		}

	}

	@Override
	public void setAdCallback(AdEventListener callback) {
		adCallback = callback;
	}

	public boolean attach(Activity activity) {

		AppLog.d("", ResourceStrings.decode(""));

		if (activity != null) {
			// A null activity keeps the previously attached one, which must then exist because the
			// web view is created from it.
			appActivity = (AppModuleActivity) activity;
		}

		handler = new Handler();

		webView = new AdWebView(appActivity, this);

		// config must already have been set by open, since every layout value below is read from
		// it.
		webView.setOpenNative(this.config.isOpenNative());

		AppLog.d("", LogStrings.decode(""));

		android.util.DisplayMetrics metrics = appActivity
				.getApplicationContext().getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		contentHeight = this.config.getHeight();

		contentWidth = this.config.getWidth();

		orientation = this.config.getOrientation();

		leftOffset = this.config.getPositionX();
		topOffset = this.config.getPositionY();

		extraUrls = this.config.getCloseTrackingUrls();

		urlList = this.config.getClickTrackingUrls();

		fullScreen = this.config.isFullScreen();

		dimAlpha = this.config.getMaskAlpha();

		htmlContent = this.config.getHtml();

		// Loading comes after all static fields are filled, because buildLayout and updateLayout
		// read them.
		loadHtml(htmlContent);

		return true;
	}

	private static int screenWidth;
	private static int screenHeight;
	private static ArrayList<String> urlList;
	private static ArrayList<String> extraUrls;
	/**
	 * Default backdrop opacity; attach overwrites it with the config's mask alpha.
	 */
	private static float dimAlpha = 0.5f;
	private static int contentHeight;
	private static int contentWidth;
	private static int orientation;
	private static int leftOffset;
	private static int topOffset;

	private static boolean fullScreen = true;

	private RelativeLayout container;

	private static AdWebView webView;

	private View dimView = null;

	private boolean activityOpened;

	@Override
	public void showContent(WebView view) {

		try {

			// The backdrop is shown only in full-screen mode and only if buildLayout created it;
			// any exception, such as one after the web view was destroyed, is swallowed.
			if (fullScreen && dimView != null) {
				dimView.setVisibility(View.VISIBLE);
			}

			webView.setVisibility(View.VISIBLE);
			webView.requestFocus();
			container.setVisibility(View.VISIBLE);

			animate(config.getClosePosition(), webView, container);

		} catch (Exception e) {
		}

	}

	private void buildLayout() {

		AppLog.d("", LogStrings.decode(""));

		// The container is created once and reused by later builds.
		if (container == null) {

			AppLog.d("", ResourceStrings.decode(""));

			container = new RelativeLayout(appActivity);

		}

		AppLog.d("", LogStrings.decode("") + screenWidth
				+ ResourceStrings.decode("") + screenHeight);

		try {

			if (fullScreen) {

				AppLog.d("", LogStrings.decode(""));

				dimView = new View(appActivity);

				dimView.setMinimumHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				dimView.setMinimumWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				dimView.setBackgroundColor(Color.BLACK);

				// The 0–1 mask alpha maps to a 0–255 drawable alpha with truncation: 0.5 gives
				// 127.
				int alpha = (int) (dimAlpha * 255.0F);

				dimView.getBackground().setAlpha(alpha);

				dimView.setVisibility(View.INVISIBLE);

				// consumes taps on the dimmed backdrop
				dimView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}

				});

				ViewGroup.MarginLayoutParams mlp1 = new ViewGroup.MarginLayoutParams(
						screenWidth, screenHeight);

				mlp1.setMargins(0, 0, 0, 0);

				RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
						mlp1);

				container.addView(dimView, rl1);

				AppLog.d("", ResourceStrings.decode(""));

			}

		} catch (Exception e) {

			AppLog.e("", e.getMessage());

		}

		if (webView != null) {

			AppLog.d("", LogStrings.decode(""));

			// A view can have only one parent, so the web view is detached from any earlier parent
			// before addView.
			parentView = (ViewGroup) webView.getParent();

			if (parentView == null) {
				AppLog.d("", ResourceStrings.decode(""));
			} else {
				parentView.removeView(webView);
			}

			ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
					contentWidth, contentHeight);
			// These offsets are replaced when updateLayout runs below and recentres the web view.
			mlp.setMargins(leftOffset, topOffset, 0, 0);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					mlp);

			container.addView(webView, rl);

			AppLog.d("", LogStrings.decode(""));

			webView.setBackgroundColor(Color.TRANSPARENT);

			webView.requestFocus();
		}

		int oritentation = appActivity.getResources().getConfiguration().orientation;

		updateLayout(oritentation);

		RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rr.addRule(RelativeLayout.CENTER_IN_PARENT);

		try {
			appActivity.addContentView(container, rr);
		} catch (Exception e) {

			AppLog.d("", ResourceStrings.decode(""));

			// If adding fails, the container is removed from its current parent and added again.
			try {
				((ViewGroup) container.getParent()).removeView(container);
			} catch (Exception e1) {
				AppLog.exception("", e1);
				AppLog.e("", LogStrings.decode("")
						+ e1.getMessage());
			}

			appActivity.addContentView(container, rr);
		}

		AppLog.d("", ResourceStrings.decode(""));

	}

	@Override
	public void onPageFinished(WebView view) {

		AppLog.i("", LogStrings.decode(""));

		// stopPage posts the web view's destruction to the UI thread before the activity is
		// closed; notifyLoad is sent only if onLoadSuccess had set pageReady.
		pageFinished = true;

		stopPage();

		loadCache();

		adListener.setRunning(false);

		if (activityOpened && appActivity != null) {
			appActivity.onAdClosed();
		}

		if (pageReady) {
			notifyLoad(adCallback, title);
		}

	}

	@Override
	public void onPageStarted(WebView view, String url) {

		AppLog.d("", LogStrings.decode("") + url);

		// Only navigation in this module's own web view counts as a click, but click tracking URLs
		// are fired for any view, each failure ignored.
		if (view == webView) {
			notifyClick(adCallback, title, url);
			reset();

		}

		AppLog.d("", ResourceStrings.decode("") + urlList);

		if (urlList != null && urlList.size() > 0) {

			for (int i = 0; i < urlList.size(); ++i) {

				try {
					AppLog.d("", LogStrings.decode("")
							+ urlList.get(i));
					fireUrl(urlList.get(i));
				} catch (Exception e) {

				}

			}

		}

	}

	private void stopPage() {

		try {
			webView.setLoadingURL(null);
			webView.stopLoading();
		} catch (Exception e) {

		}

		AppLog.i("", ResourceStrings.decode(""));

		// After teardown loaded is false, so isLoaded reports false.
		pageFinished = true;
		loaded = false;
		stopped = false;

		try {
			// Views may only be changed on the UI thread; the null check skips destruction when
			// the web view is already gone.
			appActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (webView != null) {
						destroyWebView(webView);
					}

				}

			});
		} catch (Exception e) {

			AppLog.e("", LogStrings.decode("") + e.getMessage());

		}
	}

	@Override
	public void onLoadSuccess(WebView view) {

		pageReady = true;

		loaded = true;

		// Marking the page ready here is what later lets onPageFinished send notifyLoad.
		adListener.report("", moduleId, false);

		if (config.getImpressionUrls() != null
				&& config.getImpressionUrls().size() > 0) {

			// Each impression URL is fired once per successful load.
			for (String url : config.getImpressionUrls()) {
				fireUrl(url);
			}

		}

		notifyComplete(adCallback, title);

		loadCache();
	}

	@Override
	public void onUrlChanged(WebView view, String url) {
	}

	private void destroyWebView(View view) {
		view.setVisibility(View.GONE);
		container.removeView(webView);
		webView.destroy();
		// Clearing the static reference makes the null check in stopPage skip a second
		// destruction.
		webView = null;

		removeDimView();

		// The container is detached from the activity's content; a failure is only logged.
		try {
			((ViewGroup) container.getParent()).removeView(container);
		} catch (Exception e) {

			AppLog.e("", ResourceStrings.decode("") + e.getMessage());

		}

	}

	private void removeDimView() {

		AppLog.d("", LogStrings.decode(""));

		try {
			container.removeView(dimView);
			dimView = null;
		} catch (Exception e) {
			AppLog.e("", ResourceStrings.decode("") + e.getMessage());
		}

	}

	@Override
	public boolean isCloseable() {
		// Closeable exactly when the config asks for display on completion.
		return config.isDisplayOnComplete();
	}

	@Override
	public void onLoadingChanged(WebView view, boolean success) {
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public void onReady() {

		// Only the first call acts; it goes straight to teardown through onLoadResult with false,
		// so no close tracking URLs are fired.
		if (!readyCalled) {
			readyCalled = true;

			onLoadResult(webView, false);
		}

	}

	@Override
	public boolean isPageReady() {
		return this.pageReady;
	}

	@Override
	public void hideContent(WebView view) {
		try {
			webView.setVisibility(View.GONE);
			container.setVisibility(View.GONE);

		} catch (Exception e) {

		}

	}

}
