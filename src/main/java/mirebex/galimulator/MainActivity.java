/*
 * Hosts the game screen and connects it to Android, the Games API client, banner ads and AdColony.
 * onCreate sets the window to fullscreen, adds a GameFragment and builds the Games API client. It
 * then places the banner and registers its hooks in static fields of Game, Renderer,
 * BillingManager, LeaderboardHelper and AdManager, so code that reads those fields depends on
 * onCreate having run. Game-side code changes the UI by sending integer codes to messageHandler,
 * which acts on them on the main thread. progressDialog is shared by that handler and onPause.
 */
package mirebex.galimulator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import b.e.a.c_2;
import b.e.a.h;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.google.android.gms.common.api.Scope;

import d.b.b.a.a.f;
import d.b.b.a.a.g;
import d.b.b.a.a.i;
import d.b.b.a.e.k.d_2;
import d.b.b.a.e.k.k.f2;
import d.b.b.a.e.k.k.p0;

import game.core.ActiveMode;
import game.core.AdColonyListener;
import game.core.AdColonyRewardListener;
import game.core.AdManager;
import game.core.ColorMode;
import game.core.ConnectionState;
import game.core.Display;
import game.core.Empire;
import game.core.Game;
import game.core.GameFragment;
import game.core.LeaderboardHelper;
import game.core.Renderer;
import game.core.SimMarker;
import game.billing.BillingManager;
import game.billing.PurchaseListener;
import app.ui.panels.Widget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Activity that also serves as the libGDX fragment's host through
 * AndroidFragmentApplication.Callbacks.
 */
public class MainActivity extends c_2 implements AndroidFragmentApplication.Callbacks
{
	/**
	 * Created lazily by message 11 and set back to null in onPause, so it never outlives one
	 * pause.
	 */
	public ProgressDialog progressDialog;

	public i bannerAd;
	public f adRequest;
	/**
	 * A Handler built with no looper binds to the thread that creates it, which is the main thread
	 * here, so every case below runs on the UI thread. Codes not listed, such as 2, 5 or 14, are
	 * ignored.
	 */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			System.out.println("Handling message: " + msg.what);
			switch (msg.what)
			{
				// Hides the banner and collapses both ad_frame and iap_frame to zero height, so
				// the game view can take that space.
				case 0:
					bannerAd.b();
					bannerAd.setVisibility(View.GONE);
					FrameLayout adFrame = findViewById(R.id.ad_frame);
					ViewGroup.LayoutParams params = adFrame.getLayoutParams();
					params.height = 0;
					adFrame.setLayoutParams(params);
					FrameLayout iapFrameGone = findViewById(R.id.iap_frame);
					ViewGroup.LayoutParams iapFrameParamsGone = iapFrameGone.getLayoutParams();
					iapFrameParamsGone.height = 0;
					iapFrameGone.setLayoutParams(iapFrameParamsGone);
					OrthographicCamera camera = Renderer.camera;
					Log.i("init", "MESSAGE: Hiding ads (gdx)");
					break;
				// Needs bannerAd and adRequest, which onCreate assigns before it first queues this
				// code.
				case 1:
					bannerAd.c();
					bannerAd.a(adRequest);
					bannerAd.setVisibility(View.VISIBLE);
					break;
				// Codes 3 and 4 come from connectionListener. Window flags must be changed on the
				// UI thread, which this handler gives.
				case 3:
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				case 4:
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				case 6:
					// msg.obj must be the Empire whose score is reported.
					LeaderboardHelper.reportScore(LeaderboardHelper.Leaderboard.OLDEST, (Empire) msg.obj);
					break;
				// The state is set to CONNECTING before the client call, and in case 8 to
				// DISCONNECTED after it.
				case 7:
					Game.gameState = ConnectionState.CONNECTING;
					LeaderboardHelper.apiClient.d();
					break;
				case 8:
					LeaderboardHelper.apiClient.e();
					Game.gameState = ConnectionState.DISCONNECTED;
					break;
				case 9:
					// msg.obj must be an Integer: 0 shows OLDEST, 1 shows EMPERORSCORE, and any
					// other value does nothing. A null obj throws NullPointerException when it is
					// unboxed.
					switch ((Integer) msg.obj)
					{
						case 0:
							LeaderboardHelper.showLeaderboard(LeaderboardHelper.Leaderboard.OLDEST);
							break;
						case 1:
							LeaderboardHelper.showLeaderboard(LeaderboardHelper.Leaderboard.EMPERORSCORE);
							break;
					}
					break;
				case 10:
					LeaderboardHelper.reportScore(LeaderboardHelper.Leaderboard.EMPERORSCORE, Game.playerState.currentEmpire);
					break;
				case 11:
					String message = (String) msg.obj;
					System.out.println("SHOW_PROGRESS_DIALOG: I'm there");
					// The dialog is reused while it exists, so repeated code 11 only replaces the
					// message. show() runs only when it is not already showing.
					if (progressDialog == null)
					{
						progressDialog = new ProgressDialog(MainActivity.this);
						progressDialog.setIndeterminate(true);
						System.out.println("SHOW_PROGRESS_DIALOG: Loading is null! Nuhu!");
					}
					System.out.println("SHOW_PROGRESS_DIALOG: Setting a message! " + message);
					progressDialog.setMessage(message);
					if (!progressDialog.isShowing())
					{
						System.out.println("SHOW_PROGRESS_DIALOG: Not showing! Gotta show it!");
						progressDialog.show();
					}
					break;
				case 12:
					System.out.println("DISMISS_PROGRESS_DIALOG: I'm here");
					// Safe to send before any dialog exists or after onPause has cleared it.
					if (progressDialog != null && progressDialog.isShowing())
					{
						System.out.println("DISMISS_PROGRESS_DIALOG: Dismissing!");
						progressDialog.dismiss();
					}
					break;
				case 13:
					AdColonyInterstitial interstitial = AdManager.interstitial;
					if (interstitial != null)
					{
						interstitial.d();
					}
					break;
				case 22:
					// INVISIBLE keeps the image's layout space, unlike the GONE used for the
					// banner.
					findViewById(R.id.in_house_ad_image).setVisibility(View.INVISIBLE);
					break;
				case 23:
					findViewById(R.id.in_house_ad_image).setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * Anonymous subclass with no overrides; onCreate hands it to BillingManager.listener.
	 */
	public PurchaseListener inputListener = new BillingListener()
	{
	};

	public SimMarker connectionListener = new ActivityWakeLock()
	{
		@Override
		public void setKeepScreenOn(boolean keepScreenOn)
		{
			// Turns a wake request from any thread into message 3 or 4, so the flag change runs on
			// the UI thread.
			if (keepScreenOn)
			{
				messageHandler.sendEmptyMessage(3);
			}
			else
			{
				messageHandler.sendEmptyMessage(4);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must come before setContentView below, which adds the content.
		super.onCreate(savedInstanceState);
		new AndroidApplicationConfiguration();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// These static hooks are set before the game fragment is created, so the game can find
		// them.
		ActiveMode.current = new Display(this);
		Renderer.wakeHandler = connectionListener;
		BillingManager.listener = inputListener;

		GameFragment fragment = new GameFragment();
		h fragmentManager = (h) e();
		Objects.requireNonNull(fragmentManager);
		b.e.a.a_2 transaction = new b.e.a.a_2(fragmentManager);
		transaction.f(R.id.content_framelayout, fragment, null, 1);
		transaction.d();

		// Must be assigned before the client build below, which registers this listener both as
		// connection callback and as failure callback.
		LeaderboardHelper.connectionListener = new LeaderboardHelper.ConnectionListener(this);

		// Builds the Games API client by hand, step by step
		HashSet scopes = new HashSet<>();
		Set signInScopes = new HashSet<>();
		b.c.a_2 optionalApis = new b.c.a_2<>();
		b.c.a_2 apiMap = new b.c.a_2<>();
		Object availabilityLock = d.b.b.a.e.c_2.c;
		d.b.b.a.e.c_2 apiAvailability = d.b.b.a.e.c_2.d_3;
		d.b.b.a.e.k.a_2.a_3<d.b.b.a.o.b.a_2, d.b.b.a.o.a_2> signInClientBuilder = d.b.b.a.o.f.c;
		ArrayList<d_2.a_2> connectionCallbacks = new ArrayList<>();
		ArrayList<d_2.b_2> connectionFailedCallbacks = new ArrayList<>();
		Looper looper = getMainLooper();
		String clientName = getPackageName();
		String className = getClass().getName();
		d.b.b.a.e.k.a_2 gamesApi = d.b.b.a.i.a_2.f;
		b.d.b.b_2.l(gamesApi, "Api must not be null");
		// gamesApi is the only entry and has null options, so the loop below runs once and
		// gotGamesOptions stays false.
		apiMap.put(gamesApi, null);
		d.b.b.a.e.k.a_2.e_2 baseClientBuilder = gamesApi.a;
		b.d.b.b_2.l(baseClientBuilder, "Base client builder must not be null");
		List impliedScopes = baseClientBuilder.a(null);
		signInScopes.addAll(impliedScopes);
		scopes.addAll(impliedScopes);
		Scope gamesScope = d.b.b.a.i.a_2.d_3;
		b.d.b.b_2.l(gamesScope, "Scope must not be null");
		// scopes holds the implied scopes plus gamesScope, while signInScopes holds only the
		// implied ones. The two sets are equal only if gamesScope is already among the implied
		// scopes.
		scopes.add(gamesScope);
		LeaderboardHelper.ConnectionListener callbackListener = LeaderboardHelper.connectionListener;
		b.d.b.b_2.l(callbackListener, "Listener must not be null");
		connectionCallbacks.add(callbackListener);
		LeaderboardHelper.ConnectionListener failedListener = LeaderboardHelper.connectionListener;
		b.d.b.b_2.l(failedListener, "Listener must not be null");
		connectionFailedCallbacks.add(failedListener);
		b.d.b.b_2.e(!apiMap.isEmpty(), "must call addApi() to add at least one API");
		d.b.b.a.o.a_2 defaultSignInOptions = d.b.b.a.o.a_2.a;
		d.b.b.a.e.k.a_2<d.b.b.a.o.a_2> signInApi = d.b.b.a.o.f.e;
		// apiMap never holds signInApi here, so defaultSignInOptions is always used.
		d.b.b.a.o.a_2 signInOptions = apiMap.containsKey(signInApi) ? (d.b.b.a.o.a_2) apiMap.get(signInApi) : defaultSignInOptions;
		d.b.b.a.e.n.c_2 clientSettings = new d.b.b.a.e.n.c_2(null, scopes, optionalApis, 0, null, clientName, className, signInOptions);
		Map optionalApiSettings = clientSettings.d_3;
		b.c.a_2 apiOptional = new b.c.a_2<>();
		b.c.a_2 clients = new b.c.a_2<>();
		ArrayList<f2> clientCallbacks = new ArrayList<>();
		Iterator iterator = apiMap.keySet().iterator();
		d.b.b.a.e.k.a_2 signInProvidingApi = null;
		boolean gotGamesOptions = false;
		// For each API, builds its client with a shared f2 callback and files it under api.b_4. It
		// also keeps the one API whose client reports b() as true; a second such API throws
		// IllegalStateException.
		while (iterator.hasNext())
		{
			d.b.b.a.e.k.a_2 api = (d.b.b.a.e.k.a_2) iterator.next();
			Object options = apiMap.get(api);
			boolean optional = optionalApiSettings.get(api) != null;
			apiOptional.put(api, optional);
			f2 clientCallback = new f2(api, optional);
			clientCallbacks.add(clientCallback);
			d.b.b.a.e.k.a_2.a_3 clientBuilder = api.a;
			Objects.requireNonNull(clientBuilder, "null reference");
			d.b.b.a.e.k.a_2.f client = clientBuilder.c(this, looper, clientSettings, options, clientCallback, clientCallback);
			clients.put(api.b_4, client);
			if (clientBuilder.b() == 1)
			{
				gotGamesOptions = options != null;
			}
			if (client.b())
			{
				if (signInProvidingApi != null)
				{
					String name = api.c;
					String name2 = signInProvidingApi.c;
					// The capacity adds 21 for " cannot be used with "; names "A" and "B" give 1 +
					// 21 + 1 = 23.
					StringBuilder sb2 = new StringBuilder(String.valueOf(name).length() + 21 + String.valueOf(name2).length());
					sb2.append(name);
					sb2.append(" cannot be used with ");
					sb2.append(name2);
					throw new IllegalStateException(sb2.toString());
				}
				signInProvidingApi = api;
			}
		}
		if (signInProvidingApi != null)
		{
			if (gotGamesOptions)
			{
				String str = signInProvidingApi.c;
				// 82 is the length of "With using " (11) plus the fixed suffix (71).
				StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 82);
				sb.append("With using ");
				sb.append(str);
				sb.append(", GamesOptions can only be specified within GoogleSignInOptions.Builder");
				throw new IllegalStateException(sb.toString());
			}
			b.d.b.b_2.n(true, "Must not set an account in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead", signInProvidingApi.c);
			b.d.b.b_2.n(scopes.equals(signInScopes), "Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.", signInProvidingApi.c);
		}
		int signInMode = p0.n(clients.values(), true);
		ReentrantLock lock = new ReentrantLock();
		p0 apiClient = new p0(this, lock, looper, clientSettings, apiAvailability, signInClientBuilder, apiOptional, connectionCallbacks, connectionFailedCallbacks, clients, -1,
				signInMode, clientCallbacks);
		Set<d_2> gApiClients = d_2.a;
		// The client is added to the shared set while holding the set's lock.
		synchronized (gApiClients)
		{
			gApiClients.add(apiClient);
		}

		LeaderboardHelper.apiClient = apiClient;
		LeaderboardHelper.resolving = false;
		LeaderboardHelper.activity = this;
		bannerAd = new i(this);
		bannerAd.setAdSize(g.n);
		bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		f.a_2 adBuilder = new f.a_2();
		adRequest = new f(adBuilder);
		// findViewById returns views only after the layout is set, so ad_frame is looked up after
		// this call.
		setContentView(R.layout.fragmentlayout);
		Log.i("init", "MESSAGE: Creating banner view now (gdx)");
		ViewGroup adFrame = findViewById(R.id.ad_frame);
		adFrame.addView(bannerAd);
		Log.i("init", "MESSAGE: Done banner view now (gdx)");
		AdColony.e(this, null, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
		i banner = bannerAd;
		Handler handler = messageHandler;
		AdManager.bannerAd = banner;
		AdManager.handler = handler;
		banner.setAdListener(new AdManager.BannerListener());
		// Code 1 is queued on the main looper and is handled only after onCreate returns.
		AdManager.handler.sendEmptyMessage(1);
		// Game receives AdManager.adHeight as it stands before the next line sets it to 48.
		Game.setAdHeight(AdManager.adHeight);
		AdManager.adHeight = 48;
		AdColony.m(new AdColonyListener());
		AdColony.k("YOUR_ADCOLONY_ZONE_ID", new AdColonyRewardListener());

		ColorMode colorMode = new ColorMode();
		// Game.listeners is static, so it is created once and keeps its entries across activity
		// instances.
		if (Game.listeners == null)
		{
			Game.listeners = new Vector<>();
		}
		Game.listeners.add(colorMode);
		findViewById(R.id.unlock_things_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// postRunnable moves Game.unlockAll from the UI thread onto the libGDX render
				// thread.
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						Game.unlockAll();
					}
				});
			}
		});
	}

	@Override
	public void exit()
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// resolving is cleared for any result of request 1001. d() is called again only on
		// RESULT_OK, and only when neither l() nor k() returns true.
		if (requestCode == 1001)
		{
			LeaderboardHelper.resolving = false;
			if (resultCode == RESULT_OK)
			{
				System.out.println("We're good, I guess");
				if (!LeaderboardHelper.apiClient.l() && !LeaderboardHelper.apiClient.k())
				{
					System.out.println("Let's connect again");
					LeaderboardHelper.apiClient.d();
				}
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onBackPressed()
	{
		// super is never called, so Back never finishes the activity. With two or fewer widgets it
		// does nothing.
		if (Game.widgets == null || Game.widgets.size() <= 2)
		{
			return;
		}
		// Takes the widget just below the top; with five widgets that is index 3. It is passed to
		// queueWidget only if it is not already closed.
		Widget secondLast = Game.widgets.elementAt(Game.widgets.size() - 2);
		if (!secondLast.isClosed())
		{
			Game.queueWidget(secondLast);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the activity is put back to landscape
		// after each configuration change.
		setRequestedOrientation(0);
	}

	@Override
	public void onPause()
	{
		System.out.println("onPause: Killing this guy");
		super.onPause();
		// The dialog is dismissed before the reference is dropped; the next code 11 then creates a
		// fresh one.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** BillingManager's listener: grants reach this activity's handler. */
	public class BillingListener implements PurchaseListener
	{
		/**
		 * Holds the enclosing activity for the listener.
		 */
		public MainActivity activity = MainActivity.this;
	}

	/** Renderer's wake handler: setWakeLock keeps the screen on or lets it go. */
	public abstract class ActivityWakeLock implements SimMarker
	{
		/**
		 * Delegates to setKeepScreenOn from SimMarker, which connectionListener implements by
		 * sending code 3 or 4.
		 */
		public void setWakeLock(boolean wakeLock)
		{
			setKeepScreenOn(wakeLock);
		}
	}
}
