/*
 * Runs a lane-based tapping game on AndEngine from a single activity. onCreate checks connectivity
 * and keeps a persisted count of offline launches, and that count decides whether the logo scene
 * may start the background loader. The loader reads the saved best scores, loads the textures and
 * sounds, and builds all scenes; mEngine.setScene then moves between the splash, menu,
 * mode-select, help, about and game scenes. During play the game scene's update handler calls
 * runGame each frame, which spawns rats from a fixed pool into random lanes, slides them left,
 * scores punches started by lane taps and ends the round when a rat reaches a player. The flags
 * bsuspend, tryAgainBool, startVal, myState and divNum are shared by touch handlers, key handling,
 * lifecycle callbacks and the update loop, and pauses and game overs show interstitial ads.
 */
package com.weltanor.angrytom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

/**
 * Serves as the game's only activity, as the scene touch listener for the game and level scenes,
 * and as the listener for Facebook interstitials. Fields are touched from the UI thread
 * (lifecycle, dialogs, ads), from the engine's update thread (scene handlers and touches) and,
 * during loading, from the AsyncTask worker.
 */
public class AngryTomActivity extends SimpleBaseGameActivity implements
		IOnAreaTouchListener, IOnSceneTouchListener,InterstitialAdListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 720;
	/**
	 * Camera size in scene units; FillResolutionPolicy stretches it to the screen, so every
	 * hard-coded position here, such as 360 for the horizontal centre, is in this 720 by 480
	 * space.
	 */
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Static fields keep their values across activity instances in the same process. isStart is
	 * cleared each time code here switches to the menu.
	 */
	public static boolean isStart = true;
	/**
	 * Score of the current round; init() zeroes it and collisionDetection() adds one per rat hit
	 * while the game scene is shown.
	 */
	static int gameScore = 0;
	/**
	 * Lane count of the current round, 1 until a mode card sets 2 or 3. It also sizes the rat pool
	 * at 10 per lane, picks which best score is updated and splits the 480-unit height into lane
	 * bands.
	 */
	static int divNum = 1;
	private static final float AUTOWRAP_WIDTH = 620;
	private ZoomCamera mCamera;
	private Scene logoScene;
	private Scene splashScene;
	private Scene menuScene;
	private Scene gameScene;
	private Scene levelScene;
	private Scene helpScene;
	private Scene aboutScene;
	private Font mFont;
	Font helpFont;
	StrokeFont headFont;
	private BitmapTextureAtlas logoTextureAtlas;
	private ITextureRegion logoTextureRegion;
	private ITextureRegion splashTextureRegion;
	String Lan;
	AnimatedSprite newgameSprite;
	AnimatedSprite helpSprite;
	AnimatedSprite aboutSprite;
	AnimatedSprite settingsSprite;
	AnimatedSprite menuButton;
	AnimatedSprite soundButton;
	AnimatedSprite musicButton;
	AnimatedSprite inGamePause;
	AnimatedSprite barSprite;
	AnimatedSprite faceBookBtn;
	AnimatedSprite resumeButton;
	AnimatedSprite menuSoundButton;
	AnimatedSprite menuMusicBn;
	AnimatedSprite rateUs;
	AnimatedSprite moreGames;
	/**
	 * Steps through 1, 2, 3 in displayAds(); on 3 a Facebook interstitial is requested instead of
	 * showing the AdMob one.
	 */
	static int adcount = 0;
	AnimatedSprite parentSprite;
	AnimatedSprite overlayParentSprite;
	AnimatedSprite pauseBg;
	/**
	 * The two mode-select cards; index 0 starts a two-lane round and index 1 a three-lane round.
	 */
	AnimatedSprite[] levelMap=new AnimatedSprite[2];
	Sprite demoSprite;
	/**
	 * Lane backgrounds from loadBg(): two entries in two-lane mode, three in three-lane mode; the
	 * rest stay null and the attach and detach loops skip them.
	 */
	AnimatedSprite[] gameBg = new AnimatedSprite[3];
	String ScoreHud, bsHUD,mode1Str,mode2Str;
	private InterstitialAd fbAd;
	AnimatedSprite scoreBar = null;
	int bestScore_M1;
	int bestScore_M2;
	/**
	 * Upper bound on lanes; the player, hand, house and skin arrays are sized by it and the rat
	 * pool by ten times it, so divNum must not exceed it.
	 */
	final int maxNum = 3;
	AnimatedSprite[] player_Spr = new AnimatedSprite[maxNum];
	/**
	 * Per-lane skin, 0 or 1, recorded when a player sprite is made so moveEnemies() can pick the
	 * matching death region, 36 or 37.
	 */
	int[] playerSkin = new int[maxNum];
	AnimatedSprite[] insHand_Spr = new AnimatedSprite[maxNum];
	AnimatedSprite[] enemy_House = new AnimatedSprite[maxNum];
	/**
	 * Rat pool; only the first 10 * divNum entries are created, and randomEnemys() cycles through
	 * them with enemyCount.
	 */
	AnimatedSprite[] rat_spr = new AnimatedSprite[maxNum * 10];
	/**
	 * Lane lines are measured up from the screen bottom by this value: players and houses stand at
	 * 480 - bar_Btm + 8 and spawned rats at 480 - bar_Btm. The mode cards set 5 for two lanes and
	 * 3 for three.
	 */
	int bar_Btm = 5;// this is base value for scene showing;
	/**
	 * Resting house size for the mode, set by loadPlayerImages(); houseAni() shrinks a house that
	 * randomEnemys() enlarged back to this height.
	 */
	float houseW, houseH;
	/**
	 * touchX and touchY hold the last ACTION_DOWN position in the game scene. backVal counts back
	 * presses on the menu: the first shows the exit toast, the second finishes, and each return to
	 * the menu resets it to 0.
	 */
	int touchX, touchY, backVal;
	/**
	 * Ticks to wait between rat spawns, redrawn from the score after each spawn and compared
	 * against genTime.
	 */
	float timeGap;
	/**
	 * Tick counter grown by 0.1 per runGame() call and reset to 0 on each spawn, so a timeGap of
	 * 20 means about 200 update frames.
	 */
	float genTime;
	/**
	 * Next pool slot randomEnemys() will use; it wraps to 0 at 10 * divNum.
	 */
	int enemyCount;
	/**
	 * Set when the loader's onComplete runs; runGame() does nothing before that.
	 */
	boolean isLoaded = false;
	public List<TiledTextureRegion> listtextTR = new ArrayList<TiledTextureRegion>();
	/**
	 * Game textures in the sorted file order of gfx/Ingame/. Code elsewhere picks regions by index
	 * here, so adding or removing a file in that folder, or a rename that changes the sort order,
	 * shifts these indices.
	 */
	public List<TiledTextureRegion> listTR = new ArrayList<TiledTextureRegion>();
	/**
	 * One region per file of the language folder, in sorted order, filled by textload().
	 */
	public List<TiledTextureRegion> listTextTR = new ArrayList<TiledTextureRegion>();
	VertexBufferObjectManager vertexBufferObjectManager;
	Context context = null;
	Music menuMusic, catDie;
	Sound mouseSound, hitMusic, punchSound,clickSound;
	/**
	 * gameTime times the splash in steps of 0.1 per frame. moveSpeed is how far each visible rat
	 * moves left per frame, set by randomEnemys() from the score.
	 */
	float gameTime = 0, moveSpeed = 0.0f;
	/**
	 * True while the game is paused or held; the game scene's update handler and
	 * onSceneTouchEvent() do nothing while it is set. Pause paths check it first so a pause is not
	 * applied twice.
	 */
	boolean bsuspend = false;
	ConnectionDetector cd;
	private com.google.android.gms.ads.InterstitialAd adMobAd;
	enum PlayerState {
		Active, die
	};

	/**
	 * Active while every player stands; moveEnemies() sets die the moment a rat reaches a player,
	 * which stops spawning, moving and scoring in runGame().
	 */
	PlayerState myState;
	Random random;
	/**
	 * soundBool gates the short sounds and the death music; musicBool gates only the menu music
	 * resume in menuMusicPlay().
	 */
	boolean soundBool = true;
	boolean musicBool = true;
	SharedPreferences myPrefs;
	/**
	 * Set when the first death animation loop finishes and marks the round over: runGame() then
	 * opens the game-over overlay, and resume rebuilds the round instead of unpausing.
	 */
	boolean tryAgainBool = false;
	Text scoreText, bestScoreText, bs_M1Text,bs_M2Text;
	/**
	 * 1 while the round runs; 0 while autorun() holds the round to show the tap hint, until a tap
	 * on the hinted lane sets it back to 1.
	 */
	public int startVal = 0;
	/**
	 * Number of launches accepted without a connection, stored as a string under INTERNET. Below 3
	 * the user is asked and may continue; at 3 or more an offline launch is refused.
	 */
	private int checkInternet = 0;
	/**
	 * True while a connectivity dialog is open and once the loader has been started; the logo
	 * scene starts the loader only while it is false.
	 */
	boolean dialgVis = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
     @Override
     protected void onCreate(Bundle savedInstanceState) {
             // Reads the offline-launch count, prepares the AdMob interstitial and, without a
             // connection, shows one of two dialogs. With a count below 3 the dialog lets the user
             // continue and counts the launch; otherwise the count is raised at once and the
             // dialog offers only exit or system settings. While a dialog is open dialgVis stays
             // true, so the logo scene does not start loading.
             super.onCreate(savedInstanceState);

             context = this;
             random = new Random();
             cd = new ConnectionDetector(getApplicationContext());
             
             
             // Missing preferences or a missing key leave checkInternet at 0, so the first offline
             // launch reports 3 launches left.
             myPrefs = this.getSharedPreferences("AngryTOM_STORE",
             			Context.MODE_PRIVATE);// this is for reading Data
             		String countIn = null;
             		if (myPrefs != null) {
             			  countIn = myPrefs.getString("INTERNET", null);
             			 
             		}
             		if (countIn != null) {
                             checkInternet = (Integer.parseInt(countIn));
             		}              
             // / Create the interstitial.
             
             adMobAd = new com.google.android.gms.ads.InterstitialAd(this);
             adMobAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            
             // The listener adds nothing beyond the defaults; an ad is requested by
             // loadInterstitial() and shown only by showInterstitial().
             adMobAd.setAdListener(new AdListener() {
                 @Override
                 public void onAdLoaded() {
                 }

                 @Override
                 public void onAdClosed() {
                     super.onAdClosed();
                 }

                 @Override
                 public void onAdFailedToLoad(int errorCode) {

                     super.onAdFailedToLoad(errorCode);
                 }
             });
             // Starts the displayAds() cycle at 1, so the first call moves it to 2 and shows
             // AdMob, and the second moves it to 3 and requests a Facebook ad.
             adcount = 1;
             
             // One builder serves both dialogs below. The first is set up only when the count is
             // below 3, the second only when it is 3 or more, and the first never changes the
             // count before a click, so at most one dialog is shown here.
             AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
 		    alertDialog.setCancelable(false);
 		   if(!cd.isConnectingToInternet()){
 			   	if (checkInternet < 3) {
 			   		dialgVis=true;
                  alertDialog.setTitle(getResources().getString(R.string.alert));
                if (checkInternet < 2) {
                // Shows the launches left: a stored count of 0 gives 3, a count of 2 gives 1.
                alertDialog.setMessage(getResources().getString(R.string.msgAllow1) + " "
                                          + (3 - checkInternet) + " "
                                          + getResources().getString(R.string.msgAllow2));
                 } else {
                 alertDialog.setMessage(getResources().getString(R.string.msgAllow1) + " "
                                            + (3 - checkInternet) + " "
                                            + getResources().getString(R.string.msgAllow2));
                  }
                     alertDialog.setPositiveButton(getResources().getString(R.string.allow),
                          new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                                // Accepting counts this launch and stores it before loading
                                // begins; clearing dialgVis lets the logo scene start the loader
                                // on its next frame.
                                checkInternet++;
                                   SharedPreferences.Editor prefsEditor = myPrefs.edit();
                                   prefsEditor.remove("INTERNET");
                                  prefsEditor.putString("INTERNET", "" + (checkInternet));
                                  prefsEditor.commit();
                                  dialgVis=false;
                                dialog.cancel();
                              }
                             });
                  alertDialog.setNegativeButton(getResources().getString(R.string.dntallow),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                              // Declining leaves the count as it was and closes
                                              // the activity.
                                              moveTaskToBack(true);
                                              finish();
                                      }
                          });

                  alertDialog.setIcon(R.drawable.icon);
                      alertDialog.show();
                   } else {
                        // A fourth or later offline launch is counted without asking, which raises
                        // the count to at least 4; the logo scene finishes the activity at that
                        // count if still offline.
                        checkInternet++;
                        SharedPreferences.Editor prefsEditor = myPrefs.edit();
                      prefsEditor.remove("INTERNET");
                     prefsEditor.putString("INTERNET", "" + (checkInternet));
                         prefsEditor.commit();
                    }
                  }
 		   	// With the count now 3 or more and still offline, only exit or system settings are
 		   	// offered, and dialgVis stays true so nothing loads.
 		   	if(!cd.isConnectingToInternet()){
            	 if(checkInternet >= 3) {
         		        alertDialog.setTitle(getResources().getString(R.string.alert));
                        alertDialog.setMessage(getResources().getString(R.string.switchOn));
                        dialgVis=true;
             			                      		
                    alertDialog.setPositiveButton(getResources().getString(R.string.exitBtn),
                                 new DialogInterface.OnClickListener() {
                          public void onClick(
                                              DialogInterface dialog,
                                                   int which) {
                                   moveTaskToBack(true);
                                   finish();
                                  }
                           });

                 alertDialog.setNegativeButton(getResources().getString(R.string.settings),
                         new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog,int which) {
                            	   // Opens system settings; on return onRestart() clears dialgVis
                            	   // if a connection is back, letting the logo scene load, or
                            	   // finishes if still offline.
                            	   startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2);
                              }
                        });
                    alertDialog.setIcon(R.drawable.icon);                 
                    alertDialog.show();    
        	 }                      
         }

  }
	/* FB ADS */
	private void loadFbAd() {
		// The interstitial is shown as soon as it loads, from onAdLoaded().
		// The previous ad is released before it is replaced.
		if (fbAd != null) {
			fbAd.destroy();
		}
		fbAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		// Set a listener to get notified on changes or when the user
		// interact with the ad.
		fbAd.setAdListener(this);
		// Initiate loading
		fbAd.loadAd();

	}
	@Override
	public void onAdClicked(Ad arg0) {
	}
	@Override
	public void onAdLoaded(Ad arg0) {
		fbAd.show();
		
	}
	@Override
	public void onError(Ad arg0, AdError arg1) {
	}
	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}
	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// fbAd stays null until the first Facebook ad is requested.
		if (fbAd != null) {
		fbAd.destroy();
		}
	}
	public void loadInterstitial() {
		// Requests an AdMob interstitial only while none is loaded; a loaded ad is kept for
		// showInterstitial(). Callers post it to the UI thread.
		if (!adMobAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adMobAd.loadAd(adRequest);
		}
	}

	public void showInterstitial() {
		// Shows the AdMob interstitial only if one has finished loading; otherwise nothing happens
		// and no request is made here.
		if (adMobAd.isLoaded()) {
			adMobAd.show();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the two-lane best goes into the bundle; the three-lane best depends on
		// SharedPreferences and ReadGamedata().
		outState.putInt("bestscoreM1", bestScore_M1);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		restoreValue(savedInstanceState);
	}

	private void restoreValue(Bundle savedInstanceState) {
		// A bundle without the key leaves the current value in place.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("bestscoreM1")) {
			bestScore_M1 = savedInstanceState.getInt("bestscoreM1");
		}
	}
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera spans the fixed 720 by 480 scene space from the origin.
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_SENSOR,
				new FillResolutionPolicy(), mCamera);

		// menuMusic and catDie are Music and the effects are Sound, so both managers are enabled.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Each sprite handles its own touches in its onAreaTouched override; this listener claims
		// nothing.
		return false;
	}

	@Override
	protected void onCreateResources() {
		// Language key from resources; it names both the splash title image and the folder
		// textload() reads.
		Lan = getResources().getString(R.string.lan);
		vertexBufferObjectManager = this.getVertexBufferObjectManager();
		// The base path is static and loadgame() leaves it at gfx/Ingame/, so a relaunch in the same
		// process must reset it before these full asset paths are read.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		logoTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlas splashTextAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		this.logoTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.logoTextureAtlas, this,
						"gfx/Ingame/c01.png", 0, 0);
		// Title image for the current language, shown centred on the splash and menu scenes.
		this.splashTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(splashTextAtlas, this, "gfx/lang/" + Lan + ".png",
						0, 0);

		this.logoTextureAtlas.load();
		splashTextAtlas.load();
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(
				this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.mFont = new Font(this.getFontManager(), mFontTexture,
				Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD_ITALIC), 18f,
				true, Color.WHITE);
		this.helpFont = new Font(this.getFontManager(), mFontTexture2,
				Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD_ITALIC), 22f,
				true, Color.rgb(53, 39, 22));
		BitmapTextureAtlas mFontTexture1 = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Displays narrower than 400 pixels get an unstroked header font; wider ones get a 2-pixel
		// white outline.
		int strokeWidth = 2;
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < 400) {
			strokeWidth = 0;
		}

		this.headFont = new StrokeFont(this.getFontManager(), mFontTexture1,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30f, true,
				Color.rgb(53, 39, 22), strokeWidth, Color.WHITE);
		mFontTexture.load();
		mFontTexture1.load();
		mFontTexture2.load();
		// Registers the three fonts with the engine so their glyphs can be rendered into the
		// atlases loaded above.
		mEngine.getFontManager().loadFonts(this.mFont, this.headFont,
				this.helpFont);
		// Labels fetched once and reused in the score, best-score and mode texts.
		ScoreHud = getResources().getString(R.string.score);
		bsHUD = getResources().getString(R.string.bestscore);
		mode1Str=getResources().getString(R.string.mode1);
		mode2Str=getResources().getString(R.string.mode2);

	}

	@Override
	protected Scene onCreateScene() {
		// Logs frames per second while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.logoScene = new Scene();
		this.logoScene.setBackground(new Background(0, 0, 0));
		// Logo at the bottom-left: its top is 480 minus its height.
		final Sprite loadSprite = new Sprite(
				0,
				CAMERA_HEIGHT - this.logoTextureRegion.getHeight(),
				this.logoTextureRegion,
				vertexBufferObjectManager);

		this.logoScene.attachChild(loadSprite);
		// Loading work for AsyncTaskLoader: workToDo runs on the worker thread, onComplete on the
		// UI thread after all the work returns.
		final IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				// Order matters: best scores are read before the scenes are built, so the level
				// scene's texts start with stored values, and textures and sounds must exist
				// before loadingScenes() reads listTR.
				ReadGamedata();
				loadAssets();
				loadingScenes();

			}

			@Override
			public void onComplete() {
				// Marks the game loaded, restarts the splash timer and shows the splash scene.
				isLoaded = true;
				gameTime = 0.0f;
				logoScene.setVisible(false);
				mEngine.setScene(splashScene);
			}
		};
		context = this;
		this.logoScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Runs each frame while the logo scene is shown but acts only while dialgVis is
				// false; setting it true below makes the loader start once.
				if(!dialgVis) {
                  // Still offline after four or more counted launches: leave instead of loading.
                  if(!cd.isConnectingToInternet() && checkInternet >= 4){
                                  moveTaskToBack(true);
	                              finish();
                              }else{
            // AsyncTask.execute must be called on the UI thread, so the update thread posts it
            // there.
            runOnUiThread(new Runnable() {
           	    @Override
           	    public void run() {
           	    	new AsyncTaskLoader(context).execute(callback);
           	    }
           	  });
                               }
                         dialgVis=true;
                    }

			}
		});

		return this.logoScene;
	}

	private void loadAssets() {
		// Clears a pause flag left from an earlier run before the new scenes are built.
		bsuspend = false;
		// Language textures first, then game textures, then sounds.
		textload();
		loadgame();
		loadSounds();
	}

	private void textload() {
		context = this;
		try {
			final List<BitmapTextureAtlas> textureOtherlist = new ArrayList<BitmapTextureAtlas>();
			int width = 0, height = 0;
			InputStream in;

			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds only the image size is read, enough to size each atlas
			// without decoding pixels.
			o.inJustDecodeBounds = true;
			final String[] folderNameArray = new String[] {
					"gfx/" + Lan + "/" };
			for (int i = 0; i < folderNameArray.length; i++) {
				BitmapTextureAtlasTextureRegionFactory
						.setAssetBasePath(folderNameArray[i]);

				// Lists the folder by its name without the trailing slash; the returned names are
				// relative, matching the base path set just above.
				String[] fileNames = context.getResources().getAssets()
						.list(folderNameArray[i]
								.substring(0, folderNameArray[i].lastIndexOf("/")));
				// Sorting fixes the order, so indices don't depend on the order list() returns.
				Arrays.sort(fileNames);

				for (int j = 0; j < fileNames.length; j++) {
					String rscPath = folderNameArray[i].concat(fileNames[j]);
					in = context.getResources().getAssets()
							.open(rscPath);
					BitmapFactory.decodeStream(in, null, o);
					in.close();
					width = o.outWidth;
					height = o.outHeight;

					// Each atlas dimension is rounded up to a power of two, e.g. a 300 by 200
					// image gets a 512 by 256 atlas; sizes already powers of two are kept.
					if (!MathUtils.isPowerOfTwo(width)) {
						width = MathUtils.nextPowerOfTwo(o.outWidth);
					}

					if (!MathUtils.isPowerOfTwo(height)) {
						height = MathUtils.nextPowerOfTwo(o.outHeight);
					}
					textureOtherlist.add(new BitmapTextureAtlas(this
							.getTextureManager(), width, height,
							TextureOptions.BILINEAR));
					// textureOtherlist.get(j) is the atlas just added only because the list starts
					// empty and the array holds a single folder.
					listTextTR.add(BitmapTextureAtlasTextureRegionFactory
							.createTiledFromAsset(textureOtherlist.get(j),
									context, fileNames[j], 0, 0, 1, 1));
					textureOtherlist.get(j).load();
				}

			}
		} catch (Exception e) {
			// Any failure ends the loop; regions loaded so far stay in the list, later ones are
			// missing, and only a stack trace is printed.
			e.printStackTrace();
		}
	}

	private void loadingScenes() {
		// Splash first and game scene last: loadGameScene() registers touch areas on gameScene and
		// calls init(), which needs the texts and buttons made by loadImages() inside it.
		loadSplashScene();
		loadMenuScene();
		loadhelpScene();
		loadAboutScene();
		loadLevelScene();
		loadGameScene();
	}

	public void loadSounds() {
		// Both factories take file names relative to this path.
		MusicFactory.setAssetBasePath("gfx/sound/");
		SoundFactory.setAssetBasePath("gfx/sound/");
		try {
			
			this.menuMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "menuMusic.mp3");
			this.mouseSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "mouse_app.mp3");
			// The death sound is Music rather than Sound, so dieMusicPlay() and dieMusicStop() can
			// pause and resume it with isPlaying() checks.
			this.catDie = MusicFactory.createMusicFromAsset(this.mEngine
					.getMusicManager(), this, "crash.mp3");
			
			this.clickSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "click.mp3");
			
			this.hitMusic = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "hit.mp3");

			this.punchSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "Cat_punch.mp3");
			
			// Menu music plays at a tenth of full volume.
			this.menuMusic.setVolume(0.1f);
			

		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// A failed load leaves menuMusic null, which both menu-music helpers check.
		if (this.menuMusic != null) {
			this.menuMusic.setLooping(true);
		}

	}

	private void loadgame() {

		context = this;
		try {
			final List<BitmapTextureAtlas> textureOtherlist = new ArrayList<BitmapTextureAtlas>();
			int width = 0, height = 0;
			InputStream in;

			final BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// Base path for createTiledFromAsset, so the names from list() can be passed as they
			// are.
			final String[] folderNameAry = { "gfx/Ingame/" };
			for (int i = 0; i < folderNameAry.length; i++) {
				BitmapTextureAtlasTextureRegionFactory
						.setAssetBasePath(folderNameAry[i]);

				String[] fileNames = context.getResources().getAssets()
						.list(folderNameAry[i]
								.substring(0, folderNameAry[i].lastIndexOf("/")));
				// A file's sorted position becomes its listTR index.
				Arrays.sort(fileNames);

				for (int j = 0; j < fileNames.length; j++) {
					String rscPath = folderNameAry[i].concat(fileNames[j]);
					in = context.getResources().getAssets()
							.open(rscPath);
					BitmapFactory.decodeStream(in, null, o);
					in.close();
					width = o.outWidth;
					height = o.outHeight;

					if (!MathUtils.isPowerOfTwo(width)) {
						width = MathUtils.nextPowerOfTwo(o.outWidth);
					}

					if (!MathUtils.isPowerOfTwo(height)) {
						height = MathUtils.nextPowerOfTwo(o.outHeight);
					}
					textureOtherlist.add(new BitmapTextureAtlas(this
							.getTextureManager(), width, height,
							TextureOptions.BILINEAR));
					// Frames per region are chosen by file name as columns by rows, and frame
					// indices used elsewhere must fit: 2 by 1 gives frames 0 and 1, 3 by 4 gives 0
					// to 11, 4 by 1 gives 0 to 3 and 6 by 3 gives 0 to 17.
					if (fileNames[j].equals("c08.png")
							|| fileNames[j].equals("c09.png")
							|| fileNames[j].equals("c23.png")
							|| fileNames[j].equals("c10.png")
							|| fileNames[j].equals("c11.png")
							|| fileNames[j].equals("c20.png")
							|| fileNames[j].equals("c26.png")
							|| fileNames[j].equals("c27.png")
							|| fileNames[j].equals("c28.png")
							|| fileNames[j].equals("c29.png")
							|| fileNames[j].equals("c30.png")
							|| fileNames[j].equals("c31.png")
							|| fileNames[j].equals("c34.png")
							|| fileNames[j].equals("c36.png")
							|| fileNames[j].equals("c37.png")
							|| fileNames[j].equals("c38.png")
							|| fileNames[j].equals("c39.png")
							|| fileNames[j].equals("c40.png")
							|| fileNames[j].equals("c41.png")) {
						listTR.add(BitmapTextureAtlasTextureRegionFactory
								.createTiledFromAsset(textureOtherlist.get(j),
										context, fileNames[j], 0, 0, 2, 1));
					} else if (fileNames[j].equals("c05.png")
							|| fileNames[j].equals("c25.png")) {
						listTR.add(BitmapTextureAtlasTextureRegionFactory
								.createTiledFromAsset(textureOtherlist.get(j),
										context, fileNames[j], 0, 0, 3, 4));
					} else if (fileNames[j].equals("c14.png")) {
						listTR.add(BitmapTextureAtlasTextureRegionFactory
					 .createTiledFromAsset(textureOtherlist.get(j),
										context, fileNames[j], 0, 0, 4, 1));
					}
					else if (fileNames[j].equals("c06.png")
							|| fileNames[j].equals("c24.png")) {
						listTR.add(BitmapTextureAtlasTextureRegionFactory
								.createTiledFromAsset(textureOtherlist.get(j),
										context, fileNames[j], 0, 0, 6, 3));
					} else {
						// Every other file is a single frame.
						listTR.add(BitmapTextureAtlasTextureRegionFactory
								.createTiledFromAsset(textureOtherlist.get(j),
										context, fileNames[j], 0, 0, 1, 1));
					}
					textureOtherlist.get(j).load();
				}

			}
		} catch (final Exception e) {
			// As in textload(), a failure leaves listTR short, and later listTR.get(n) calls can
			// then throw.
			e.printStackTrace();
		}

	}

	private void loadSplashScene() {
		this.splashScene = new Scene();
		// Splash background from region 1 at the origin.
		final AnimatedSprite splashSprite = new AnimatedSprite(0, 0, listTR.get(1),
				vertexBufferObjectManager);
		// x = 360 - width / 2 centres the title on the 720-wide camera.
		final Sprite splashTextSprite = new Sprite(360
				- this.splashTextureRegion.getWidth() / 2, 0,
				this.splashTextureRegion, vertexBufferObjectManager);
		if (splashSprite != null) {
			this.splashScene.attachChild(splashSprite);
		}
		if (splashTextSprite != null) {
			this.splashScene.attachChild(splashTextSprite);
		}
		// Starts an AdMob request early so an ad may be ready by the first pause.
		loadads();
		this.splashScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The timer counts update frames, not seconds: at 0.1 per frame it passes 10 after
				// about 100 frames.
				gameTime = gameTime + 0.1f;
				if (gameTime > 10) {
					splashScene.setVisible(false);
					bsuspend = false;
					// Leaving the splash resets the menu state: no child scene, settings bar
					// closed and back count at 0.
					menuScene.clearChildScene();
					menuScene.setVisible(true);
					isStart = false;
					if (barSprite != null) {
						barSprite.setVisible(false);
					}
					backVal = 0;
					mEngine.setScene(menuScene);
					gameTime = 0.0f;

				}

			}
		});

	}

	private void loadMenuScene() {
		this.menuScene = new Scene();
		// With binding on ACTION_DOWN, the area touched first keeps getting the MOVE and UP events
		// of that touch, so each button sees its own release even if the finger drifts off it.
		this.menuScene.setTouchAreaBindingOnActionDownEnabled(true);
 
		final AnimatedSprite menuBgSprite = new AnimatedSprite(0, 0,
				listTR.get(2), vertexBufferObjectManager);
		final Sprite splashTextSprite = new Sprite(360
				- this.splashTextureRegion.getWidth() / 2, 0,
				this.splashTextureRegion, vertexBufferObjectManager);

		// initMenu() must run before the attach calls below, which use the three buttons it
		// creates.
		initMenu();
		final TiledTextureRegion musicBtn = listTR.get(26);
		// Tile 0 means music on, tile 1 off. Turning it off pauses the music at once; turning it
		// on only sets musicBool, and the menu's update handler resumes the music on its next
		// frame.
		this.menuMusicBn = new AnimatedSprite(650, 287, musicBtn.deepCopy(),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					clickMusicPlay();
					if (menuMusicBn.getCurrentTileIndex() == 0) {
						menuMusicBn.setCurrentTileIndex(1);
						menuMusicStop();
						musicBool = false;
					} else {
						menuMusicBn.setCurrentTileIndex(0);
						clickMusicPlay();
						musicBool = true;
					}

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				}
				return true;
			}
		};
		// Sound toggle with tile 0 for on. The menu's update handler also resets its tile from
		// soundBool each frame, so a change made on the pause screen shows here too.
		this.menuSoundButton = new AnimatedSprite(650, 344,
				listTR.get(25), vertexBufferObjectManager) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					clickMusicPlay();
					if (menuSoundButton.getCurrentTileIndex() == 0) {
						menuSoundButton.setCurrentTileIndex(1);
						soundBool = false;
					} else {
						menuSoundButton.setCurrentTileIndex(0);
						soundBool = true;
					}

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				}
				return true;
			}
		};
		final TiledTextureRegion texRegSettings = listTR.get(30);
		// Settings button: tile 1 while pressed; on release it opens or closes the bar, and the
		// update handler shows the music and sound toggles only while the bar is visible.
		this.settingsSprite = new AnimatedSprite(638, 398,
				texRegSettings, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if ((newgameSprite != null) && (aboutSprite != null)
						&& (helpSprite != null)) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (!barSprite.isVisible()) {
							barSprite.setVisible(true);
						} else {
							barSprite.setVisible(false);
						}
						settingsSprite.setCurrentTileIndex(0);
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						clickMusicPlay();
						settingsSprite.setCurrentTileIndex(1);
					}
				}                         
				return true;
			}
		};
		final TiledTextureRegion texRegSettingsBar = listTR.get(31);
		this.barSprite = new AnimatedSprite(644, 280,
				texRegSettingsBar, vertexBufferObjectManager);
		// The bar and both toggles start hidden.
		this.barSprite.setVisible(false);
		this.menuSoundButton.setVisible(false);
		this.menuMusicBn.setVisible(false);
		
		final TiledTextureRegion rateReg = listTR.get(38);
		// Rating button at the bottom-left, tilted 4 degrees; on release it opens the app's store
		// listing when online and shows a toast otherwise.
		this.rateUs=new AnimatedSprite(0.0f, CAMERA_HEIGHT - rateReg.getHeight(), rateReg,
			vertexBufferObjectManager) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						rateUs.setCurrentTileIndex(1);
					}
                 
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						rateUs.setCurrentTileIndex(0);
						if (cd.isConnectingToInternet()) {
							final Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.weltanor.angrytom");
							 final Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
							 AngryTomActivity.this.startActivity(myIntent);
							} else {
							Toast.makeText(getBaseContext(),
										"No internet connection.. please check",
										Toast.LENGTH_SHORT).show();
							}
					}
					return true;
				}
			};
			rateUs.setRotation(4);
		final TiledTextureRegion moreGamesReg = listTR.get(39);
			// Sits at 480 minus twice its region height, above the rating button; it opens the
			// developer's store page in the same way.
			this.moreGames=new AnimatedSprite(0.0f, CAMERA_HEIGHT -2.0f*(moreGamesReg.getHeight()), moreGamesReg,
					vertexBufferObjectManager) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						moreGames.setCurrentTileIndex(1);
					}
	                 
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						moreGames.setCurrentTileIndex(0);
						if(cd.isConnectingToInternet()){
							String myurl = "https://play.google.com/store/apps/developer?id=Example%20Games%20Studio&hl=en";
							final Uri marketUri=Uri.parse(myurl);
						        final Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri); 
							AngryTomActivity.this.startActivity(myIntent);
						} else {
							Toast.makeText(getBaseContext(),
									"No internet connection.. please check",
									Toast.LENGTH_SHORT).show();
						}
					}
					return true;
				}
			};
         if (menuBgSprite != null) {
			this.menuScene.attachChild(menuBgSprite);
		}     
         if (splashTextSprite != null) {
			this.menuScene.attachChild(splashTextSprite);
		}
         
		// Attach order is draw order: background and title first, then the buttons and the bar,
		// with the two toggles after the bar so they draw on top of it.
		this.menuScene.attachChild(newgameSprite);
		this.menuScene.attachChild(helpSprite);
		this.menuScene.attachChild(aboutSprite);
		this.menuScene.attachChild(barSprite);
		this.menuScene.attachChild(this.menuMusicBn);
		this.menuScene.attachChild(this.menuSoundButton);
		this.menuScene.attachChild(this.settingsSprite);
		this.menuScene.attachChild(this.moreGames);
		this.menuScene.attachChild(this.rateUs);
		// The bar is not a touch area; the two toggles are registered even while hidden.
		this.menuScene.registerTouchArea(newgameSprite);
		this.menuScene.registerTouchArea(helpSprite);
		this.menuScene.registerTouchArea(aboutSprite);
		this.menuScene.registerTouchArea(this.menuMusicBn);
		this.menuScene.registerTouchArea(this.menuSoundButton);
		this.menuScene.registerTouchArea(this.settingsSprite);
		this.menuScene.registerTouchArea(this.moreGames);
		this.menuScene.registerTouchArea(this.rateUs);
		this.menuScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Each menu frame: toggle visibility follows the bar, the sound toggle's tile
				// follows soundBool, and menu music resumes if musicBool allows.
				if (barSprite.isVisible()) {
					menuSoundButton.setVisible(true);
					menuMusicBn.setVisible(true);
				} else {
					menuSoundButton.setVisible(false);
					menuMusicBn.setVisible(false);
				}

				if (menuSoundButton != null) {
					if (soundBool) {
						menuSoundButton.setCurrentTileIndex(0);
					} else {
						menuSoundButton.setCurrentTileIndex(1);
					}
				}
				menuMusicPlay();				
			}
		});
	}
       private void loadads() {
                   // Requests an AdMob ad on the UI thread, only when online.
                   if (cd.isConnectingToInternet()) {
                       runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                   loadInterstitial();
                               }                           
                       });
               }
       }


	private void initMenu() {
		final TiledTextureRegion texRegNewGame = listTR.get(27);
		// New game: a press shows tile 1, plays the click and pre-requests an ad; release closes
		// the settings bar and opens mode selection.
		this.newgameSprite = new AnimatedSprite(309, 331, texRegNewGame,
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The handlers act only after all three menu buttons have been assigned.
				if ((AngryTomActivity.this.newgameSprite != null)
						&& (AngryTomActivity.this.aboutSprite != null)
						&& (AngryTomActivity.this.helpSprite != null)) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						AngryTomActivity.this.newgameSprite
								.setCurrentTileIndex(0);
						AngryTomActivity.this.menuScene.setVisible(false);
						AngryTomActivity.this.levelScene.setVisible(true);
						if (barSprite != null) {
							barSprite.setVisible(false);
						}
						mEngine.setScene(levelScene);
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						loadads();
						AngryTomActivity.this.newgameSprite
								.setCurrentTileIndex(1);
						clickMusicPlay();
					}
				}
				return true;
			}
		};

		final TiledTextureRegion texRegHelp = listTR.get(28);
		// Help and about work like new game but open their own scenes.
		this.helpSprite = new AnimatedSprite(442, 352, texRegHelp,
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((AngryTomActivity.this.newgameSprite != null)
						&& (AngryTomActivity.this.aboutSprite != null)
						&& (AngryTomActivity.this.helpSprite != null)) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						AngryTomActivity.this.helpSprite
								.setCurrentTileIndex(0);
						if (barSprite != null) {
							barSprite.setVisible(false);
						}
						AngryTomActivity.this.helpScene.setVisible(true);
						mEngine.setScene(helpScene);
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						AngryTomActivity.this.loadads();
						clickMusicPlay();
						AngryTomActivity.this.helpSprite.setCurrentTileIndex(1);
					}
				}
				return true;
			}
		};
		final TiledTextureRegion texRegAbout = listTR.get(29);
		this.aboutSprite = new AnimatedSprite(178, 351, texRegAbout,
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((AngryTomActivity.this.newgameSprite != null)
						&& (AngryTomActivity.this.aboutSprite != null)
						&& (AngryTomActivity.this.helpSprite != null)) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						AngryTomActivity.this.aboutSprite
								.setCurrentTileIndex(0);
						if (barSprite != null) {
							barSprite.setVisible(false);
						}
						AngryTomActivity.this.aboutScene.setVisible(true);
						mEngine.setScene(aboutScene);
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						AngryTomActivity.this.loadads();
						clickMusicPlay();
						AngryTomActivity.this.aboutSprite
								.setCurrentTileIndex(1);
					}

				}
				return true;
			}
		};

	}

	private void loadhelpScene() {
		this.helpScene = new Scene();
		this.helpScene.setTouchAreaBindingOnActionDownEnabled(true);
		final TiledTextureRegion headerPlateReg = listTR
				.get(34);
		// Header plate centred at the top: x = 360 minus half its width.
		final AnimatedSprite levelTextBg = new AnimatedSprite(360 - headerPlateReg.getWidth() / 2, 0,
				headerPlateReg, vertexBufferObjectManager);

		final AnimatedSprite helpbgSprite = new AnimatedSprite(0, 0, listTR.get(11),
				vertexBufferObjectManager);
		final TiledTextureRegion menureg = listTR
				.get(35);

		// Back button at the bottom-left; release goes through onKeyDown as a back key, which
		// returns to the menu. The null event is fine because onKeyDown never reads it.
		final AnimatedSprite menuKeyHelp = new AnimatedSprite(0, CAMERA_HEIGHT
				- menureg.getHeight(), menureg.deepCopy(),
				vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					AngryTomActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);

				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					clickMusicPlay();
				}
				return true;
			}
		};

		// Header text: at most 100 characters, word-wrapped at 620 units and centred.
		final Text helpHead = new Text(50, 2, this.headFont,
				getResources().getString(R.string.help), 100,
				new TextOptions(AutoWrap.WORDS, AUTOWRAP_WIDTH,
						HorizontalAlign.CENTER), this.vertexBufferObjectManager);
		// Body text with room for 10000 characters, word-wrapped at 620 units, left-aligned and
		// starting 100 units down.
		final Text helpText = new Text(50, 100, this.helpFont,
				getResources().getString(R.string.helptext), 10000,
				new TextOptions(AutoWrap.WORDS, AUTOWRAP_WIDTH,
						HorizontalAlign.LEFT), this.vertexBufferObjectManager);
		if (helpbgSprite != null) {
			this.helpScene.attachChild(helpbgSprite);
		}
		if (levelTextBg != null) {
			this.helpScene.attachChild(levelTextBg);
		}

		if (helpHead != null) {
			this.helpScene.attachChild(helpHead);
		}
		if (helpText != null) {
			this.helpScene.attachChild(helpText);
		}
		if (menuKeyHelp != null) {
			this.helpScene.attachChild(menuKeyHelp);
		}
		// Only the back button takes touches on this scene.
		helpScene.registerTouchArea(menuKeyHelp);
	}

	private void loadAboutScene() {
		this.aboutScene = new Scene();
		final TiledTextureRegion bgreg = listTR.get(11);
		this.aboutScene.setTouchAreaBindingOnActionDownEnabled(true);
		final AnimatedSprite aboutbgSprite = new AnimatedSprite(0, 0,
				bgreg,
				vertexBufferObjectManager);

		final TiledTextureRegion headerPlateReg = listTR
				.get(34);
		final AnimatedSprite levelTextBg = new AnimatedSprite(360 - headerPlateReg.getWidth() / 2, 0,
				headerPlateReg, vertexBufferObjectManager);

		final Text abthead = new Text(50, 2, this.headFont, getResources()
				.getString(R.string.about), 100, new TextOptions(
				AutoWrap.WORDS, AUTOWRAP_WIDTH, HorizontalAlign.CENTER),
				this.vertexBufferObjectManager);
		// The about text has no automatic wrapping, so its line breaks come from the string
		// itself.
		final Text abtText = new Text(180, 40, this.helpFont, getResources()
				.getString(R.string.abouttext), 10000, new TextOptions(
				HorizontalAlign.CENTER), this.vertexBufferObjectManager);

		final TiledTextureRegion menureg = listTR
				.get(35);

		final AnimatedSprite menuKey = new AnimatedSprite(0, CAMERA_HEIGHT
				- menureg.getHeight(), menureg.deepCopy(),
				vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					AngryTomActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);

				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					clickMusicPlay();
				}
				return true;
			}
		};

		if (aboutbgSprite != null) {
			this.aboutScene.attachChild(aboutbgSprite);
		}
		if (levelTextBg != null) {
			this.aboutScene.attachChild(levelTextBg);
		}
		if (abthead != null) {
			this.aboutScene.attachChild(abthead);
		}
		if (abtText != null) {
			this.aboutScene.attachChild(abtText);
		}
		if (menuKey != null) {
			this.aboutScene.attachChild(menuKey);
		}
		this.aboutScene.registerTouchArea(menuKey);
	}

	private void loadGameScene() {
		this.gameScene = new Scene();
		this.gameScene.setTouchAreaBindingOnActionDownEnabled(true);
		// Scene touches go to onSceneTouchEvent() for lane taps and the top-left pause area.
		this.gameScene.setOnSceneTouchListener(this);
		// loadImages() creates scoreText, bestScoreText and the Facebook button that init() uses,
		// so it must come first.
		loadImages();
		init();

		// Sets the pause-screen toggle tiles from the current flags; gamePause() sets them again
		// each time a pause opens.
		if (soundBool) {
			soundButton.setCurrentTileIndex(0);
		} else {
			soundButton.setCurrentTileIndex(1);
		}

		if (musicBool) {
			musicButton.setCurrentTileIndex(0);
		} else {
			musicButton.setCurrentTileIndex(1);
		}
		this.gameScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Each game-scene frame: nothing while suspended; runGame() and autorun() while
				// startVal is 1; otherwise the round is held on the tap hint, with bestScoreText
				// visible and each visible hand's two-frame animation restarted whenever it stops.
				if (!bsuspend) {
					if (startVal == 1) {
						runGame();
						autorun();
					} else {
						bestScoreText.setVisible(true);
						{
							for (int i = 0; i < insHand_Spr.length; i++) {
								if (insHand_Spr[i] != null
										&& insHand_Spr[i].isVisible()) {
									if (!insHand_Spr[i].isAnimationRunning()) {
										insHand_Spr[i].animate(new long[] { 200,
												200 }, 0, 1, 0);
									}
								}
							}
						}
					}
				}
			}
		});
	}

	private void autorun() {

		// Runs each frame of a running round. Hands whose animation has ended are hidden first, so
		// a hint disappears once the round resumes and its animation stops.
		for (int i = 0; i < player_Spr.length; i++) {
			if (insHand_Spr[i] != null && !insHand_Spr[i].isAnimationRunning()) {
				insHand_Spr[i].setVisible(false);
				if (insHand_Spr[i].isAnimationRunning()) {
					insHand_Spr[i].stopAnimation();

				}
			}
			// A touching rat triggers the hint once its x is gapV inside the player's right edge;
			// e.g. with the player at x 0 and 150 wide in two-lane mode, that is x 70 or less.
			int gapV = 50;
			if (divNum == 2)
				gapV = 80;
			// show the tap hint while the best score is still low
			if (((divNum == 2) && (bestScore_M1 < 4))
					|| ((divNum == 3) && (bestScore_M2 < 4))) {
				if (player_Spr[i] != null) {
					
					// Only the first 10 * divNum rats exist for this round.
					for (int j = 0; j < (10 * divNum); j++) {
						if (rat_spr[j] != null) {

							// An idle player (frame below 3, so not punching), touched by a rat
							// far enough in, with no hint yet showing on that lane, holds the
							// round.
							if (rat_spr[j].isVisible()
									&& player_Spr[i].collidesWith(rat_spr[j])
									&& player_Spr[i].getCurrentTileIndex() < 3
									&& (!insHand_Spr[i].isVisible())
									&& (rat_spr[j].getX() <= player_Spr[i]
											.getX()
											+ player_Spr[i].getWidth()
											- gapV)) {
								// startVal 0 stops runGame() and autorun() from the next frame, so
								// rats stay put until the lane is tapped.
								startVal = 0;
								bestScoreText.setText(getResources().getString(
										R.string.instr));
								// The instruction reuses bestScoreText, placed 10 units right of
								// the hand and at its vertical middle.
								bestScoreText.setPosition(insHand_Spr[i]
										.getX() + 10, insHand_Spr[i].getY()
										+ insHand_Spr[i].getHeight() / 2);
								bestScoreText.setVisible(true);
								insHand_Spr[i].setVisible(true);

								if (!insHand_Spr[i].isAnimationRunning()) {
									insHand_Spr[i].animate(new long[] { 200,
											200 }, 0, 1, 0);
								}
							}
				}
			}

				}
			}
		}

	}

	private void loadLevelScene() {
		this.levelScene = new Scene();
		this.levelScene.setTouchAreaBindingOnActionDownEnabled(true);
		// Scene touches here also reach onSceneTouchEvent(), which ignores them because it acts
		// only while the game scene is current.
		this.levelScene.setOnSceneTouchListener(this);

		final AnimatedSprite levelBg = new AnimatedSprite(0, 0, listTR.get(11),
				vertexBufferObjectManager);

		final TiledTextureRegion headerPlateReg = listTR
				.get(34);
		final AnimatedSprite levelTextBg = new AnimatedSprite(360 - headerPlateReg.getWidth() / 2, 0,
				headerPlateReg, vertexBufferObjectManager);

		final TiledTextureRegion bgReg=listTR.get(32);
		final AnimatedSprite selBg1 = new AnimatedSprite(125, 203, bgReg.deepCopy(),
				vertexBufferObjectManager);
		final AnimatedSprite selBg2 = new AnimatedSprite(412, 203, bgReg.deepCopy(),
				vertexBufferObjectManager);
		final TiledTextureRegion mapReg1 = listTR
				.get(33);           
		// Two-lane card. Release sets divNum and bar_Btm first, then starts the round through
		// onKeyDown with DPAD_CENTER while this scene is still current.
		levelMap[0]= new AnimatedSprite(135, 190, mapReg1.deepCopy(),vertexBufferObjectManager){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	            			divNum = 2;
	            			bar_Btm = 5;
	            			levelMap[0].setCurrentTileIndex(0);
	            			AngryTomActivity.this.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER,
	            					null);
	            		}
	            		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
	            			clickMusicPlay();
	            			levelMap[0].setCurrentTileIndex(1);
	            		}
	            		return true;
	            	}        
	
		};
		// Three-lane card, with bar_Btm 3.
		levelMap[1]= new AnimatedSprite(419, 190, mapReg1.deepCopy(),vertexBufferObjectManager){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	            			divNum = 3;
	            			bar_Btm = 3;
	            			levelMap[1].setCurrentTileIndex(0);
	            			AngryTomActivity.this.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER,
	            					null);
	            		}
	            		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
	            			clickMusicPlay();
	            			levelMap[1].setCurrentTileIndex(1);
	            		}
	            		return true;
	            	}        
	
		};
		
		
		
		
		
		// Texts are created first and re-centred below once their widths are known.
		final Text mode1Text = new Text(levelMap[0].getX()+levelMap[0].getWidth()/2, 178, headFont, mode1Str, 100,
				vertexBufferObjectManager);
		final Text mode2Text = new Text(levelMap[1].getX()+levelMap[0].getWidth()/2, 178, headFont, mode2Str, 100,
				vertexBufferObjectManager);
		
		final Text levelheader = new Text(50, 2, this.headFont, getResources()
				.getString(R.string.modesel), 100, new TextOptions(
				AutoWrap.WORDS, AUTOWRAP_WIDTH, HorizontalAlign.CENTER),
				this.vertexBufferObjectManager);
        
        // Centres each label on its card: card x plus half the card width minus half the text
        // width.
        mode1Text.setPosition(levelMap[0].getX()+levelMap[0].getWidth()/2-mode1Text.getWidth()/2,178);
        mode2Text.setPosition(levelMap[1].getX()+levelMap[1].getWidth()/2-mode2Text.getWidth()/2,178);
		
		// Best-score labels sit 70 units below the top of the card backgrounds, raised by one font
		// line height; the numbers sit 98 units down in the same way.
		final Text bs_M1Label = new Text(169,selBg1.getY()+70-mFont.getLineHeight(), mFont, bsHUD, 100,
				vertexBufferObjectManager);
		final Text bs_M2Label = new Text(456,selBg1.getY()+70-mFont.getLineHeight(), mFont, bsHUD, 100,
				vertexBufferObjectManager);
		
		bs_M1Label.setPosition(levelMap[0].getX()+levelMap[0].getWidth()/2-bs_M1Label.getWidth()/2,bs_M1Label.getY());
		bs_M2Label.setPosition(levelMap[1].getX()+levelMap[1].getWidth()/2-bs_M2Label.getWidth()/2,bs_M2Label.getY());
		
		bs_M1Text=new Text(203,selBg1.getY()+98-mFont.getLineHeight(),mFont,""+bestScore_M1,100,vertexBufferObjectManager);
		bs_M2Text=new Text(490,selBg2.getY()+98-mFont.getLineHeight(),mFont,""+bestScore_M2,100,vertexBufferObjectManager);
        
        bs_M1Text.setPosition(levelMap[0].getX()+levelMap[0].getWidth()/2-bs_M1Text.getWidth()/2,bs_M1Text.getY());
        bs_M2Text.setPosition(levelMap[1].getX()+levelMap[1].getWidth()/2-bs_M2Text.getWidth()/2,bs_M2Text.getY());
        
		final TiledTextureRegion menureg = listTR
				.get(35);

		final AnimatedSprite menuKey = new AnimatedSprite(0, CAMERA_HEIGHT
				- menureg.getHeight(), menureg.deepCopy(),
				vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					AngryTomActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);

				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					clickMusicPlay();
				}
				return true;
			}
		};
         
         levelScene.attachChild(levelBg);
		levelScene.attachChild(levelTextBg);
		levelScene.attachChild(levelheader);
		levelScene.attachChild(selBg1);
		levelScene.attachChild(selBg2);
		levelScene.attachChild(levelMap[0]);
		levelScene.attachChild(levelMap[1]);
		levelScene.attachChild(mode1Text);
		levelScene.attachChild(mode2Text);
		levelScene.attachChild(bs_M1Text);
		levelScene.attachChild(bs_M2Text);
		levelScene.attachChild(bs_M1Label);
		levelScene.attachChild(bs_M2Label);
		levelScene.attachChild(menuKey);
		levelScene.registerTouchArea(levelMap[0]);
		levelScene.registerTouchArea(levelMap[1]);
		levelScene.registerTouchArea(menuKey);
		// Refreshes both best scores every frame so results from the last round show, and resumes
		// menu music if allowed.
		levelScene.registerUpdateHandler(new IUpdateHandler() {
	            @Override
	                public void reset() {
	                }

	                @Override
	                public void onUpdate(final float pSecondsElapsed) {
	                     bs_M1Text.setText(""+bestScore_M1);
	                     bs_M2Text.setText(""+bestScore_M2);
	                      menuMusicPlay();                                                              
	               }
	       });
	}

	public void loadImages() {

		// parentSprite serves as a container: loadScene() attaches rats, houses and players to it
		// so they draw together beneath the overlay.
		parentSprite = new AnimatedSprite(0, 0, listTR.get(13),
				this.vertexBufferObjectManager);
		final int textLength = 100;
		// The score text holds at most 100 characters.
		scoreText = new Text(515, 2, mFont, new StringBuilder()
				.append(ScoreHud).append(" : ").append(gameScore).toString(),
				textLength, vertexBufferObjectManager);
		// bestScoreText is reused for the tap hint, the mode-select hold and the game-over
		// summary, so its 100-character capacity must fit the longest of these.
		bestScoreText = new Text(360, 360, helpFont, new StringBuilder()
				.append(bsHUD).append(" : ").append(bestScore_M1).toString(),
				textLength, vertexBufferObjectManager);
		bestScoreText.setVisible(false);
		loadPauseImages();

		scoreBar = new AnimatedSprite(0, 0, listTR.get(20),
				vertexBufferObjectManager);
		// Shown only on the game-over screen; release opens FacebookActivity when online and shows
		// a toast otherwise.
		this.faceBookBtn = new AnimatedSprite(177, 307, listTR.get(40),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					AngryTomActivity.this.faceBookBtn.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					AngryTomActivity.this.faceBookBtn.setCurrentTileIndex(0);

					if (cd.isConnectingToInternet()) {
					final Intent myIntent = new Intent(AngryTomActivity.this,FacebookActivity.class);						
						AngryTomActivity.this.startActivity(myIntent);						
					} else {
						Toast.makeText(getBaseContext(),
								"No internet connection.. please check",
								Toast.LENGTH_SHORT).show();
					}
				}

				return true;
			}
		};
		faceBookBtn.setVisible(false);
	}

	public void loadPauseImages() {
		// Overlay container attached last in loadScene(), so pause and game-over items draw above
		// the game.
		overlayParentSprite = new AnimatedSprite(0, 0, listTR.get(13),
				this.vertexBufferObjectManager);

		final TiledTextureRegion pausereg = listTR.get(12);

		// Centred on the screen at (360, 240), half of 720 by 480.
		pauseBg = new AnimatedSprite(360 - pausereg.getWidth() / 2, 240
				- pausereg.getHeight() / 2, pausereg,
				vertexBufferObjectManager);
		
		
		// Pause button at the top-left. Release pauses only when the round is neither paused nor
		// over, and the pressed tile is shown only then.
		this.inGamePause = new AnimatedSprite(2, 2, listTR.get(22),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (!bsuspend && !tryAgainBool) {
						bsuspend = true;

						displayAds();
						gamePause();

					}
					AngryTomActivity.this.inGamePause.setCurrentTileIndex(0);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (!bsuspend && !tryAgainBool) {
						clickMusicPlay();
						AngryTomActivity.this.inGamePause.setCurrentTileIndex(1);
					}
				}

				return true;
			}
		};
		// Registered once here; it stays a touch area across rounds.
		gameScene.registerTouchArea(this.inGamePause);

		resumeButton = new AnimatedSprite(408, 343, listTR.get(8),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Overlay buttons act only while visible, since they stay attached to the overlay
				// when hidden.
				if (resumeButton.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						pauseremoveAction();
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						clickMusicPlay();
						resumeButton.setCurrentTileIndex(1);
					}
				}
				return true;
			}
		};

		final TiledTextureRegion menureg = listTR
				.get(7);

		// Menu button: saves the best scores, hides the overlay and returns to the menu. After a
		// game over it also clears bsuspend; after a plain pause bsuspend stays set until mode
		// select or a new round clears it.
		this.menuButton = new AnimatedSprite(336, 360, menureg.deepCopy(),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (menuButton.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						SaveGame();
						AngryTomActivity.this.removePauseScreen();
						if (tryAgainBool) {
							bsuspend = false;
						}
						AngryTomActivity.this.menuButton.setCurrentTileIndex(0);
						AngryTomActivity.this.gameScene.setVisible(false);
						AngryTomActivity.this.menuScene.setVisible(true);
						AngryTomActivity.isStart = false;
						AngryTomActivity.this.menuScene.clearChildScene();
						if (barSprite != null) {
							barSprite.setVisible(false);
						}
						backVal = 0;
						loadads();
						AngryTomActivity.this.mEngine.setScene(menuScene);

					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						clickMusicPlay();
						menuButton.setCurrentTileIndex(1);
						
						
					}
				}
				return true;
			}
		};
		// Toggles on press and plays the click on release, so switching sound on gives an
		// immediate click and switching it off is silent.
		soundButton = new AnimatedSprite(267, 364, listTR.get(9),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (soundButton.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (soundButton.getCurrentTileIndex() == 0) {
							soundButton.setCurrentTileIndex(1);
							soundBool = false;
						} else {
							soundButton.setCurrentTileIndex(0);
							soundBool = true;
						}

					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						clickMusicPlay();
					}
				}
				return true;
			}
		};

		// Only changes musicBool; music resumes through menuMusicPlay() once the game runs again.
		musicButton = new AnimatedSprite(219, 348, listTR.get(10),
				vertexBufferObjectManager) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (musicButton.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						clickMusicPlay();
						if (musicButton.getCurrentTileIndex() == 0) {
							musicButton.setCurrentTileIndex(1);
							musicBool = false;
						} else {
							musicButton.setCurrentTileIndex(0);
							musicBool = true;
						}

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					}
				}
				return true;
			}
		};

		// All overlay items start hidden; gamePause() shows them.
		if (pauseBg != null) {
			pauseBg.setVisible(false);
		}
		if (resumeButton != null)
			resumeButton.setVisible(false);
		if (menuButton != null)
			menuButton.setVisible(false);
		if (soundButton != null)
			soundButton.setVisible(false);
		if (musicButton != null)
			musicButton.setVisible(false);
	}

	private void pauseremoveAction() {
		// Resume: clears the pause flag, and after a game over rebuilds the round in place instead
		// of unpausing.
		bsuspend = false;
		if (tryAgainBool) {
			// Detaching first lets loadScene() attach the rebuilt sprites again; loadBg() then
			// picks new backgrounds.
			sceneRemove();
			loadBg();
			for (int j = 0; j < divNum; j++) {
				// Sprites whose region has fewer than 3 tiles are replaced by a fresh player; a
				// punching player needs frames up to 9, so players still standing are kept as they
				// are.
				if ((player_Spr[j] != null)
						&& (player_Spr[j].getTileCount() < 3)) {
					player_Spr[j] = null;

					final TiledTextureRegion playerreg = listTR
							.get(4);
					// Three-lane players are drawn at two thirds of the region size.
					final float nWidth1 = 2.0f * (playerreg.getWidth() / 3.0f);
					final float nHght1 = 2.0f * (playerreg.getHeight() / 3.0f);
					// With nextInt(10), a value divisible by 3 (0, 3, 6 or 9) picks region 4, a
					// 40% chance. Otherwise region 24 is used. playerSkin records which one, so
					// the matching death sprite is used later.
					final int skinRoll = Math.abs(random.nextInt(10));
					TiledTextureRegion playerreg1;
					if ((skinRoll % 3) == 0) {
						playerreg1 = listTR.get(4);
						playerSkin[j] = 0;
					} else {
						playerreg1 = listTR.get(24);
						playerSkin[j] = 1;
					}
					player_Spr[j] = new AnimatedSprite(0, 0,
							playerreg1.deepCopy(), vertexBufferObjectManager);
					if (divNum == 3)
						player_Spr[j].setSize(nWidth1, nHght1);
					// Bottom line of lane j: two lanes with bar_Btm 5 give 483 for lane 0 and 243
					// for lane 1, and the sprite's top is that minus its height.
					final float yPos = CAMERA_HEIGHT - bar_Btm + 8;
					player_Spr[j].setPosition(
							0,
							(yPos - player_Spr[j].getHeight())
									- ((j * CAMERA_HEIGHT) / divNum));
				}
			}
			// init() resets score, timers and flags, then loadScene() attaches everything again.
			init();
			loadScene();
		}
		resumeButton.setCurrentTileIndex(0);
		removePauseScreen();
	}

	public void removePauseScreen() {
		// Closing the overlay also pre-requests an AdMob ad.
		loadads();
		if (faceBookBtn != null) {
			faceBookBtn.setVisible(false);
			gameScene.unregisterTouchArea(faceBookBtn);
		}
		if (pauseBg != null)
			pauseBg.setVisible(false);
		if (resumeButton != null) {
			resumeButton.setVisible(false);
			gameScene.unregisterTouchArea(resumeButton);
		}
		if (menuButton != null) {
			menuButton.setVisible(false);
			gameScene.unregisterTouchArea(menuButton);
		}
		if (soundButton != null) {
			soundButton.setVisible(false);
			gameScene.unregisterTouchArea(soundButton);
		}
		if (musicButton != null) {
			musicButton.setVisible(false);
			gameScene.unregisterTouchArea(musicButton);
		}
		if (bestScoreText != null) {
			bestScoreText.setVisible(false);
		}

	}

	private void loadScene() {
		// Attaches the round's entities in draw order: backgrounds, score bar, pause button,
		// score, the sprite container, hands, then the overlay. Callers run sceneRemove() first so
		// nothing is attached twice.
		for (int i = 0; i < gameBg.length; i++) {
			if (gameBg[i] != null) {
				gameScene.attachChild(gameBg[i]);
			}
		}
		if (scoreBar != null)
			gameScene.attachChild(scoreBar);
		if (inGamePause != null)
			gameScene.attachChild(inGamePause);
		gameScene.attachChild(scoreText);
		gameScene.attachChild(parentSprite);
		for (int i = 0; i < rat_spr.length; i++) {
			if (rat_spr[i] != null) {
				parentSprite.attachChild(rat_spr[i]);
			}
		}
		for (int i = 0; i < enemy_House.length; i++) {
			if (enemy_House[i] != null) {
				parentSprite.attachChild(enemy_House[i]);
			}
		}
		for (int i = 0; i < player_Spr.length; i++) {
			if (player_Spr[i] != null) {
				parentSprite.attachChild(player_Spr[i]);
			}
		}
		for (int i = 0; i < insHand_Spr.length; i++) {
			if (insHand_Spr[i] != null) {
				gameScene.attachChild(insHand_Spr[i]);
			}
		}

		if (overlayParentSprite != null)
			gameScene.attachChild(overlayParentSprite);
		overlayParentSprite.attachChild(pauseBg);
		overlayParentSprite.attachChild(resumeButton);
		overlayParentSprite.attachChild(menuButton);
		overlayParentSprite.attachChild(soundButton);
		overlayParentSprite.attachChild(musicButton);
		overlayParentSprite.attachChild(bestScoreText);
		overlayParentSprite.attachChild(faceBookBtn);
	}

	public void sceneRemove() {
		// Reverse of loadScene(); it must run while the arrays still hold the old sprites, before
		// loadPlayerImages() or the rebuild in pauseremoveAction() replaces them.
		for (int i = 0; i < gameBg.length; i++) {
			if (gameBg[i] != null) {
				gameScene.detachChild(gameBg[i]);
			}
		}
		if (scoreBar != null)
			gameScene.detachChild(scoreBar);
		if (inGamePause != null)
			gameScene.detachChild(inGamePause);
		gameScene.detachChild(scoreText);
		gameScene.detachChild(parentSprite);
		for (int i = 0; i < rat_spr.length; i++) {
			if (rat_spr[i] != null) {
				parentSprite.detachChild(rat_spr[i]);
			}
		}
		for (int i = 0; i < enemy_House.length; i++) {
			if (enemy_House[i] != null) {

				parentSprite.detachChild(enemy_House[i]);
			}
		}
		for (int i = 0; i < player_Spr.length; i++) {
			if (player_Spr[i] != null) {

				parentSprite.detachChild(player_Spr[i]);
			}
		}
		for (int i = 0; i < insHand_Spr.length; i++) {
			if (insHand_Spr[i] != null) {

				gameScene.detachChild(insHand_Spr[i]);
			}
		}
		if (overlayParentSprite != null)
			gameScene.detachChild(overlayParentSprite);
		overlayParentSprite.detachChild(pauseBg);
		overlayParentSprite.detachChild(this.resumeButton);
		overlayParentSprite.detachChild(this.menuButton);
		if (this.soundButton != null)
			overlayParentSprite.detachChild(soundButton);
		if (this.musicButton != null)
			overlayParentSprite.detachChild(musicButton);
		overlayParentSprite.detachChild(bestScoreText);
		overlayParentSprite.detachChild(faceBookBtn);
	}

	public void gamePause() {
		// Opens the overlay for a pause or, when tryAgainBool is set, for the game over. Menu
		// music pauses in both cases; the death music is left playing after a game over.
		menuMusicStop();
		if (!tryAgainBool) {
			dieMusicStop();
		}
		if (pauseBg != null) {
			// A fresh pauseBg is built each time, from region 21 for game over or 12 for a pause,
			// and the z-indices are set and sorted so the background stays behind the buttons and
			// texts.
			final TiledTextureRegion pausereg = (tryAgainBool) ? listTR
					.get(21)
					: listTR.get(12);
			overlayParentSprite.detachChild(pauseBg);
			pauseBg = new AnimatedSprite(360 - pausereg.getWidth() / 2, 240
					- pausereg.getHeight() / 2, pausereg,
					vertexBufferObjectManager);
			overlayParentSprite.attachChild(pauseBg);
			pauseBg.setZIndex(0);
			resumeButton.setZIndex(1);
			menuButton.setZIndex(2);
			soundButton.setZIndex(3);
			musicButton.setZIndex(4);
			bestScoreText.setZIndex(5);
			faceBookBtn.setZIndex(6);
			overlayParentSprite.sortChildren();

			pauseBg.setVisible(true);
		}

		if (resumeButton != null) {
			// Game over moves resume and menu to (395, 302) and (315, 316); a pause uses (408,
			// 343) and (336, 360).
			if (tryAgainBool)
				resumeButton.setPosition(395, 302);
			else
				resumeButton.setPosition(408, 343);
			resumeButton.setVisible(true);
			gameScene.registerTouchArea(resumeButton);
		}
		if (menuButton != null) {
			if (tryAgainBool)
				menuButton.setPosition(315, 316);
			else
				menuButton.setPosition(336, 360);
			menuButton.setVisible(true);
			gameScene.registerTouchArea(menuButton);
		}
		// Sound and music toggles appear only on a pause, with tiles taken from the current flags.
		if (soundButton != null && (!tryAgainBool)) {
			if (soundBool) {
				soundButton.setCurrentTileIndex(0);
			} else {
				soundButton.setCurrentTileIndex(1);
			}
			soundButton.setVisible(true);
			gameScene.registerTouchArea(soundButton);
		}
		if (musicButton != null && (!tryAgainBool)) {
			if (musicBool) {
				musicButton.setCurrentTileIndex(0);
			} else {
				musicButton.setCurrentTileIndex(1);
			}
			musicButton.setVisible(true);
			gameScene.registerTouchArea(musicButton);
		}
		// Game over also folds the score into the mode's best and fills bestScoreText with a
		// summary; e.g. score 12 with best 20 gives the score label and " : 12", a blank line,
		// then the best label, " :" and 20 on the next line.
		if (tryAgainBool && bestScoreText != null) {
			if (divNum == 2) {
				if (bestScore_M1 < gameScore) {
					bestScore_M1 = gameScore;
				}
				bestScoreText.setPosition(333, 181);
				bestScoreText.setText(new StringBuilder().append(ScoreHud)
						.append(" : ").append(gameScore).append("\n\n")
						.append(bsHUD).append(" :\n").append(bestScore_M1)
						.toString());
			} else {
				if (bestScore_M2 < gameScore) {
					bestScore_M2 = gameScore;
				}
				bestScoreText.setPosition(333, 181);
				bestScoreText.setText(new StringBuilder().append(ScoreHud)
						.append(" : ").append(gameScore).append("\n\n")
						.append(bsHUD).append(" :\n").append(bestScore_M2)
						.toString());
			}

			scoreText.setText(new StringBuilder().append(ScoreHud)
					.append(" : ").append(gameScore).toString());

			bestScoreText.setVisible(true);
		}

		if (tryAgainBool && faceBookBtn != null) {
			faceBookBtn.setVisible(true);
			gameScene.registerTouchArea(faceBookBtn);
		}
		// Rats freeze on their current frame while the overlay is up; moveEnemies() restarts their
		// animation when play resumes.
		for (int i = 0; i < rat_spr.length; i++) {
			if (rat_spr[i] != null) {
				if (rat_spr[i].isAnimationRunning()) {
					rat_spr[i].stopAnimation();
				}
			}
		}
	}

	public void showGameOver() {
		// runGame() calls this every frame after a game over; the visibility check means
		// gamePause() runs once, until removePauseScreen() hides pauseBg.
		if ((pauseBg != null)) {
			if (!this.pauseBg.isVisible()) {
				gamePause();
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Touches count only on the game scene while not suspended, and only ACTION_DOWN is
		// handled.
		if (mEngine.getScene() == gameScene) {
			if (!bsuspend) {
				switch (pSceneTouchEvent.getAction()) {

				case TouchEvent.ACTION_DOWN:

					touchX = (int) pSceneTouchEvent.getX();
					touchY = (int) pSceneTouchEvent.getY();

					// A press in the top-left 150 by 60 area pauses like the pause button.
					if (touchX < 150 && touchY < 60 && !bsuspend
							&& !tryAgainBool) {
						clickMusicPlay();
						bsuspend = true;

						displayAds();
						gamePause();

					}
					if (myState == PlayerState.Active) {
						// Band i runs from i * 480 / divNum to the next band down; players are
						// indexed from the bottom lane up, so band i maps to player divNum - 1 -
						// i. E.g. with three lanes, touchY 100 is band 0 and punches with player
						// 2, the top lane.
						for (int i = 0; i < divNum; i++) {
							// The tapped player must be idle, frame below 3. While the round is
							// held (startVal 0) only a lane with a visible hint responds; while
							// running, any lane does.
							if (touchY >= (((CAMERA_HEIGHT / divNum) * i))
									&& touchY < ((i + 1) * (CAMERA_HEIGHT / divNum))
									&& (player_Spr[divNum - 1 - i] != null)
									&& (player_Spr[divNum - 1 - i]
											.getCurrentTileIndex() < 3)
									&& (((insHand_Spr[i] != null) && insHand_Spr[divNum
											- 1 - i].isVisible() && (startVal == 0)) || (startVal == 1))) {
								// A tap releases a hold and hides the hint text.
								startVal = 1;
								if (bestScoreText != null) {
									bestScoreText.setVisible(false);
								}
								// The frame durations add up to 5 * 50 + 10 + 10 = 270 ms per
								// punch.
								final int aniT = 50;
								if (player_Spr[divNum - 1 - i]
										.isAnimationRunning()) {
									player_Spr[divNum - 1 - i].stopAnimation();
									player_Spr[divNum - 1 - i]
											.setCurrentTileIndex(3);
								}
								player_Spr[divNum - 1 - i].setCurrentTileIndex(3);
								// Punch animation over frames 3 to 9. Frames 4 to 8 are the ones
								// collisionDetection() counts as hits.
								player_Spr[divNum - 1 - i]
										.animate(new long[] { aniT, aniT, aniT,
												aniT, aniT, 10, 10 }, 3, 9, 0);
							}
						}
					}
					break;
				}
			}
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on help, about or mode select returns to the menu and resets its state; on the menu
		// it counts toward exit; in the game it is handed to the update thread.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mEngine.getScene() == helpScene) {
				helpSprite.setCurrentTileIndex(0);
				levelScene.setVisible(false);
				menuScene.clearChildScene();
				backVal = 0;
				menuScene.setVisible(true);
				isStart = false;
				if (barSprite != null) {
					barSprite.setVisible(false);
				}
				mEngine.setScene(menuScene);

			} else if (mEngine.getScene() == aboutScene) {
				backVal = 0;
				menuScene.setVisible(true);
				isStart = false;
				menuScene.clearChildScene();
				if (barSprite != null) {
					barSprite.setVisible(false);
				}
				mEngine.setScene(menuScene);
			} else if (mEngine.getScene() == levelScene) {
				bsuspend=false;
				backVal = 0;
				levelScene.setVisible(false);
				menuScene.setVisible(true);
				isStart = false;
				menuScene.clearChildScene();
				if (barSprite != null) {
					barSprite.setVisible(false);
				}
				mEngine.setScene(menuScene);
			} else if (mEngine.getScene() == menuScene) {
				// The first press shows the exit toast and an AdMob ad if one is loaded; the
				// second finishes. Returning to the menu from any other scene resets the count.
				backVal++;
				if (backVal == 1) {
					displayAMAds();
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.exit),
							Toast.LENGTH_SHORT).show();
				}
				if (backVal == 2) {
					finish();
				}
			} else if (mEngine.getScene() == gameScene) {
				// In game: the first back press pauses, the next resumes, and after a game over it
				// saves and returns to the menu. Key presses come on the UI thread, so the scene is
				// changed on the update thread, as touches change it.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (!bsuspend && !tryAgainBool) {
							bsuspend = true;
							displayAds();
							gamePause();
						} else if (!tryAgainBool) {
							// Paused but not over: resume.
							pauseremoveAction();
						} else if (tryAgainBool) {
							// After a game over, back acts like the overlay's menu button: ad
							// request, save, then return to the menu.
							loadads();
							SaveGame();
							removePauseScreen();
							if (tryAgainBool) {
								bsuspend = false;
							}
							menuButton.setCurrentTileIndex(0);
							gameScene.setVisible(false);
							menuScene.setVisible(true);
							isStart = false;
							menuScene.clearChildScene();
							if (barSprite != null) {
								barSprite.setVisible(false);
							}
							backVal = 0;
							mEngine.setScene(menuScene);
						}
					}
				});
			}
		}
		// Starts a round with the divNum just chosen. The old sprites must be detached before
		// loadPlayerImages() replaces them.
		if((KeyEvent.KEYCODE_DPAD_CENTER==keyCode)&&(mEngine.getScene() == levelScene))
		{				
							bsuspend = false;
							sceneRemove();
							// divNum here is the static field the tapped mode card just set.
							loadPlayerImages(divNum);
							init();
							loadScene();
							levelScene.setVisible(false);
							gameScene.setVisible(true);
							mEngine.setScene(gameScene);
		}
		// The key is reported as not consumed in every case.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity pauses the menu music and, mid-round, saves the best scores and
		// opens the pause overlay.
		menuMusicStop();
		if (mEngine.getScene() == gameScene && !bsuspend && !tryAgainBool) {
			bsuspend = true;
			SaveGame();
			gamePause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A new detector is made on each restart; if a connection is back, dialgVis is cleared so
		// a waiting logo scene can start the loader.
		cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()) {
			dialgVis = false;
		} else {
			if (!cd.isConnectingToInternet() && checkInternet >= 3) {
				finish();
			}
		}
	}

	private void loadBg() {
		// Picks random backgrounds per lane. bgRg is 0 to 6, and the chains below give every lane
		// a different region, with each ordering reachable and 0 and 6 giving the same one. E.g.
		// in two-lane mode bgRg 4 puts region 15 on top and 14 below.
		int bgRg = 0;

		// Old entries are dropped first, so a two-lane round after a three-lane one leaves
		// gameBg[2] null.
		for (int i = 0; i < gameBg.length; i++) {
			if (gameBg[i] != null) {
				gameBg[i] = null;
			}
		}
		if (divNum == 2) {
			bgRg = Math.abs(random.nextInt(7));
			final TiledTextureRegion bgreg = bgRg == 1 ? listTR.get(14) : bgRg == 2 ? listTR.get(14) : bgRg == 3 ? listTR
					.get(15) : bgRg == 4 ? listTR.get(15) : bgRg == 5 ? listTR
					.get(3) : listTR.get(3);
			final TiledTextureRegion bgreg1 = bgRg == 1 ? listTR.get(15) : bgRg == 2 ? listTR.get(3) : bgRg == 3 ? listTR
					.get(3) : bgRg == 4 ? listTR.get(14) : bgRg == 5 ? listTR
					.get(14) : listTR.get(15);

			gameBg[0] = new AnimatedSprite(0, 0, bgreg, vertexBufferObjectManager);
			gameBg[1] = new AnimatedSprite(0, CAMERA_HEIGHT / divNum, bgreg1,
					vertexBufferObjectManager);
		} else if (divNum == 3) {
			bgRg = Math.abs(random.nextInt(7));
			final TiledTextureRegion bgreg = bgRg == 1 ? listTR
					.get(16) : bgRg == 2 ? listTR.get(16) : bgRg == 3 ? listTR
					.get(17) : bgRg == 4 ? listTR.get(17)
					: bgRg == 5 ? listTR.get(18) : listTR.get(18);
			final TiledTextureRegion bgreg1 = bgRg == 1 ? listTR
					.get(17) : bgRg == 2 ? listTR.get(18) : bgRg == 3 ? listTR
					.get(16) : bgRg == 4 ? listTR.get(18)
					: bgRg == 5 ? listTR.get(16) : listTR.get(17);
			final TiledTextureRegion bgreg2 = bgRg == 1 ? listTR
					.get(18) : bgRg == 2 ? listTR.get(17) : bgRg == 3 ? listTR
					.get(18) : bgRg == 4 ? listTR.get(16)
					: bgRg == 5 ? listTR.get(17) : listTR.get(16);

			gameBg[0] = new AnimatedSprite(0, 0, bgreg, vertexBufferObjectManager);
			gameBg[1] = new AnimatedSprite(0, CAMERA_HEIGHT / divNum, bgreg1,
					vertexBufferObjectManager);
			// The third background is bottom-aligned at 480 minus its height; the second starts at
			// 160.
			gameBg[2] = new AnimatedSprite(0, CAMERA_HEIGHT - bgreg2.getHeight(),
					bgreg2, vertexBufferObjectManager);
		} else {
			// Any other divNum gets one full background from region 11.
			gameBg[0] = new AnimatedSprite(0, 0, listTR.get(11),
					vertexBufferObjectManager);
		}
	}

	/**
	 * Builds a round's sprites for divNum lanes: backgrounds, one player, hand hint and house per
	 * lane, and a hidden pool of 10 * divNum rats. All arrays are cleared first, so entries beyond
	 * the lanes in use stay null. The parameter shadows the static field, and the caller passes
	 * that same value.
	 */
	private void loadPlayerImages(int divNum) {
		loadBg();
		int skinRoll;
		int yPos;
		TiledTextureRegion playerreg1;
		for (int i = 0; i < player_Spr.length; i++) {
			if (player_Spr[i] != null) {
				player_Spr[i] = null;
			}
		}
		for (int i = 0; i < insHand_Spr.length; i++) {
			if (insHand_Spr[i] != null) {
				insHand_Spr[i] = null;
			}
		}

		for (int i = 0; i < enemy_House.length; i++) {
			if (enemy_House[i] != null) {
				enemy_House[i] = null;
			}
		}
		for (int i = 0; i < rat_spr.length; i++) {
			if (rat_spr[i] != null) {
				rat_spr[i] = null;
			}
		}
		final TiledTextureRegion housereg = listTR.get(6);
		// Houses are full region size with two lanes and half size with three; any other divNum
		// keeps the previous houseW and houseH.
		if (divNum == 2) {
			houseW = housereg.getWidth();
			houseH = housereg.getHeight();
		} else if (divNum == 3) {
			houseW = housereg.getWidth() / 2;
			houseH = housereg.getHeight() / 2;
		}
		final TiledTextureRegion handreg = listTR.get(19);
		// Hands and three-lane players use two thirds of their region sizes.
		final float hWidth = 2.0f * (handreg.getWidth() / 3.0f);
		final float hHght = 2.0f * (handreg.getHeight() / 3.0f);
		// Shared bottom line of lane 0, e.g. 485 with three lanes and bar_Btm 3.
		yPos = CAMERA_HEIGHT - bar_Btm + 8;
		final TiledTextureRegion playerreg = listTR
				.get(4);
		final float nWidth1 = 2.0f * (playerreg.getWidth() / 3.0f);
		final float nHght1 = 2.0f * (playerreg.getHeight() / 3.0f);
		for (int i = 0; i < divNum; i++) {
			// Skin is rolled per lane in the same way as in pauseremoveAction().
			skinRoll = Math.abs(random.nextInt(10));
			if ((skinRoll % 3) == 0) {
				playerreg1 = listTR.get(4);
				playerSkin[i] = 0;
			} else {
				playerreg1 = listTR.get(24);
				playerSkin[i] = 1;
			}
			player_Spr[i] = new AnimatedSprite(0, 0, playerreg1.deepCopy(),
					vertexBufferObjectManager);
			if (divNum == 3)
				player_Spr[i].setSize(nWidth1, nHght1);
			// Lane i sits (i * 480) / divNum above lane 0: 160 and 320 with three lanes, 240 with
			// two.
			player_Spr[i].setPosition(
					0,
					(yPos - player_Spr[i].getHeight())
							- ((i * CAMERA_HEIGHT) / divNum));
			player_Spr[i].setFlippedHorizontal(false);
			insHand_Spr[i] = new AnimatedSprite(0, 0, handreg.deepCopy(),
					vertexBufferObjectManager);
			if (divNum == 3)
				insHand_Spr[i].setSize(hWidth, hHght);
			// Hand hints sit at x 360 on the same lane line.
			insHand_Spr[i].setPosition(360, (yPos - insHand_Spr[i].getHeight())
					- ((i * CAMERA_HEIGHT) / divNum));

			enemy_House[i] = new AnimatedSprite(0, 0, housereg.deepCopy(),
					vertexBufferObjectManager);
			enemy_House[i].setSize(houseW, houseH);
			// Houses stand at the right edge of each lane.
			enemy_House[i].setPosition(CAMERA_WIDTH - houseW, (yPos - houseH)
					- ((i * CAMERA_HEIGHT) / divNum));
		}
		final TiledTextureRegion enemyreg = listTR.get(5);
		final float nWidth = 2.0f * (enemyreg.getWidth() / 3.0f);
		final float nHght = 2.0f * (enemyreg.getHeight() / 3.0f);
		for (int i = 0; i < (10 * divNum); i++) {

			skinRoll = Math.abs(random.nextInt(10));
			// Rat skin: a roll of 0, 3, 6 or 9 out of 0 to 9 picks region 5, otherwise region 23.
			final TiledTextureRegion enemyreg1 = (skinRoll % 3) == 0 ? listTR
					.get(5) : listTR.get(23);
			rat_spr[i] = new AnimatedSprite(0, 0, enemyreg1.deepCopy(),
					vertexBufferObjectManager);
			// Rats start hidden at the bottom-right. They are placed before the three-lane shrink,
			// and init() and randomEnemys() place them again with the shrunk width.
			rat_spr[i].setPosition(CAMERA_WIDTH - rat_spr[i].getWidth(), yPos
					- rat_spr[i].getHeight());
			rat_spr[i].setVisible(false);
			if (divNum == 3) {
				rat_spr[i].setSize(nWidth, nHght);
			}
		}

	}

	private void init() {
		// Resets a round: score, timers, pool index, rat positions, player frames, hints, flags
		// and texts, and pre-requests an ad when online. startVal ends at 1, so the round runs at
		// once.
		startVal = 0;
		// timeGap and genTime start equal, so the first runGame() tick, at genTime 25.1, already
		// spawns a rat.
		timeGap = 25.0f;
		genTime = 25.0f;
		enemyCount = 0;
		gameScore = 0;
		for (int i = 0; i < rat_spr.length; i++) {
			if (rat_spr[i] != null) {
				rat_spr[i].setVisible(false);
				rat_spr[i].setPosition(CAMERA_WIDTH - rat_spr[i].getWidth(),
						CAMERA_HEIGHT - rat_spr[i].getHeight());
			}
		}
		for (int i = 0; i < player_Spr.length; i++) {
			if (player_Spr[i] != null) {
				player_Spr[i].setCurrentTileIndex(0);
			}
			if (insHand_Spr[i] != null) {
				insHand_Spr[i].setVisible(false);
			}

		}
		bestScoreText.setVisible(false);
		myState = PlayerState.Active;
		tryAgainBool = false;
		startVal = 1;
		scoreText.setText(new StringBuilder().append(ScoreHud).append(" : ")
				.append(gameScore).toString());
		if (faceBookBtn != null) {
			faceBookBtn.setVisible(false);
			gameScene.unregisterTouchArea(faceBookBtn);
		}

		if (cd.isConnectingToInternet()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadInterstitial();
				}
			});
		}
	}

	private void randomEnemys() {

		// Spawns only when the wait is over and the next pool slot is free; a still-visible rat in
		// that slot delays the spawn while genTime keeps growing.
		if (genTime >= timeGap && (rat_spr[enemyCount].isVisible() == false)) {
			mouseMusicPlay();
			final float yPos = CAMERA_HEIGHT - bar_Btm;
			// Random lane from 0 to divNum - 1; its house grows by 5 units and houseAni() shrinks
			// it back one unit per frame, a pulse of about 5 frames.
			final int newPosY = Math.abs(random.nextInt(divNum));
			enemy_House[newPosY].setSize(houseW + 5, houseH + 5);
			// Rats spawn at the right edge on the lane's line, 480 - bar_Btm minus the lane
			// offset, which is 8 units higher than the players' line.
			rat_spr[enemyCount].setPosition(
					CAMERA_WIDTH - rat_spr[enemyCount].getWidth(), (yPos
							- rat_spr[enemyCount].getHeight() - ((newPosY * CAMERA_HEIGHT) / divNum)));
			rat_spr[enemyCount].setVisible(true);
			enemyCount++;
			if (enemyCount >= 10 * divNum) {
				enemyCount = 0;
			}
			// Next gap and speed come from the score at spawn time: score 0 gives 20 ticks at
			// speed 3; below 15 a gap of 10 to 14; below 30, 5 to 9; below 50, 3 to 6; from 50, 2
			// to 4. Speed is 3 + 0.1 * (score / 5) with integer division, e.g. score 12 gives 3.2.
			if (gameScore <= 0) {
				timeGap = 20.0f;
				moveSpeed = 3.0f;
			} else if (gameScore < 15) {
				final int Low = 10;
				timeGap = Math.abs(random.nextInt(5) + Low);
				moveSpeed = 3.0f + (0.1f * (gameScore / 5));
			} else if (gameScore < 30) {
				final int Low = 5;
				timeGap = Math.abs(random.nextInt(5) + Low);
				// From score 15 the speed is recomputed only while under 10; the formula reaches
				// 10 at score 350.
				if (moveSpeed < 10.0f)
					moveSpeed = 3.0f + (0.1f * (gameScore / 5));

			} else if (gameScore < 50) {
				final int Low = 3;
				timeGap = Math.abs(random.nextInt(4) + Low);
				if (moveSpeed < 10.0f)
					moveSpeed = 3.0f + (0.1f * (gameScore / 5));
			} else {
				final int Low = 2;
				timeGap = Math.abs(random.nextInt(3) + Low);
				if (moveSpeed < 10.0f)
					moveSpeed = 3.0f + (0.1f * (gameScore / 5));
			}
			genTime = 0.0f;
		}

	}

	private void houseAni() {
		// Each frame a house taller than houseH loses one unit of width and height, and every
		// house is re-anchored to the right edge at its lane's bottom, 7 units higher in
		// three-lane mode.
		for (int i = 0; i < enemy_House.length; i++) {
			if (enemy_House[i] != null) {
				if (enemy_House[i].getHeight() > houseH) {
					enemy_House[i].setSize(enemy_House[i].getWidth() - 1,
							enemy_House[i].getHeight() - 1);
				}
				float yPos = CAMERA_HEIGHT - bar_Btm + 8;
				if(divNum==3) {
					yPos-=7;
				}
				enemy_House[i].setPosition(
						CAMERA_WIDTH - enemy_House[i].getWidth(), (yPos
								- enemy_House[i].getHeight() - ((i * CAMERA_HEIGHT) / divNum)));
			}
		}
	}

	public void runGame() {
		// Per-frame game step, called only while the round runs (startVal 1, not suspended).
		// Before loading completes it does nothing; after a game over it only opens the overlay.
		if (isLoaded) {
			if (!tryAgainBool) {
				// Menu music also plays during rounds, if musicBool allows.
				menuMusicPlay();
				if (myState == PlayerState.Active) {
					if (mEngine.getScene() == gameScene) {
						// Best scores are raised live, during play.
						if (divNum == 2) {
							if (bestScore_M1 < gameScore) {
								bestScore_M1 = gameScore;
							}
						} else {
							if (bestScore_M2 < gameScore) {
								bestScore_M2 = gameScore;
							}
						}
						scoreText.setText(new StringBuilder().append(ScoreHud)
								.append(" : ").append(gameScore).toString());
					}

					genTime = genTime + 0.1f;
					// Order per frame: house pulse, hits from the current frames, spawn, then
					// movement and death checks.
					houseAni();
					collisionDetection();
					randomEnemys();
					moveEnemies();
				} else {
					// Once a player is down, rats stop animating and nothing moves until the death
					// animation marks the game over.
					for (int i = 0; i < rat_spr.length; i++) {
						if (rat_spr[i] != null) {
							if (rat_spr[i].isAnimationRunning()) {
								rat_spr[i].stopAnimation();
							}
						}
					}
				}
			} else {
				showGameOver();
			}
		}
	}

	private void moveEnemies() {
		// Moves every visible rat left by moveSpeed and checks it against each lane's player; a
		// rat at x 0 or less is hidden instead.
		for (int i = 0; i < rat_spr.length; i++) {
			if (rat_spr[i] != null && rat_spr[i].isVisible()) {
				// The run cycle is frames 0 to 16 at 50 ms each, 850 ms per loop, so rat regions
				// need at least 17 frames; it is restarted whenever it stops.
				if (!rat_spr[i].isAnimationRunning()) {
					final int aniVal = 50;
					rat_spr[i].animate(new long[] { aniVal, aniVal, aniVal,
							aniVal, aniVal, aniVal, aniVal, aniVal, aniVal,
							aniVal, aniVal, aniVal, aniVal, aniVal, aniVal,
							aniVal, aniVal }, 0, 16, 0);
				}
				if (rat_spr[i].getX() > 0) {
					// A player dies when a rat overlaps it and the rat's x is within gap of the
					// player's x: 90 with two lanes, 50 with three.
					int gap = 90;
					if (divNum == 3)
						gap = 50;
					for (int j = 0; j < divNum; j++) {
						if(player_Spr[j] != null){
						if (player_Spr[j] != null
								&& player_Spr[j].collidesWith(rat_spr[i])
								&& (rat_spr[i].getX() <= player_Spr[j].getX()
										+ gap)) {

							if (player_Spr[j].isAnimationRunning()) {
								player_Spr[j].stopAnimation();
							}
							// The player sprite is replaced by a death sprite at the same bottom
							// position, matching the skin recorded in playerSkin.
							parentSprite.detachChild(player_Spr[j]);
							// Left and bottom edges of the old sprite, so the death sprite stands
							// on the same spot.
							final int xpos = (int) player_Spr[j].getX();
							final int ypos = (int) (player_Spr[j].getY() + player_Spr[j]
									.getHeight());
							player_Spr[j] = null;
							TiledTextureRegion diereg = listTR.get(36);
							if (playerSkin[j] == 0) {
								diereg = listTR.get(36);
							} else if (playerSkin[j] == 1) {
								diereg = listTR.get(37);
							}
							player_Spr[j] = new AnimatedSprite(xpos, ypos
									- diereg.getHeight(), diereg,
									vertexBufferObjectManager);
							parentSprite.attachChild(player_Spr[j]);
							// Death animation at 200 ms per frame. The tryAgainBool check lets
							// only the first finished loop show an ad, and setting it ends the
							// round.
							player_Spr[j].animate(200,
									new AnimatedSprite.IAnimationListener() {
										@Override
										public void onAnimationStarted(
												AnimatedSprite pAnimatedSprite,
												int pInitialLoopCount) {
										}

										@Override
										public void onAnimationLoopFinished(
												AnimatedSprite pAnimatedSprite,
												int pRemainingLoopCount,
												int pInitialLoopCount) {
											if (!tryAgainBool) {
												displayAds();
											}
											tryAgainBool = true;
										}

										@Override
										public void onAnimationFrameChanged(
												AnimatedSprite pAnimatedSprite,
												int pOldFrameIndex,
												int pNewFrameIndex) {
										}

										@Override
										public void onAnimationFinished(
												AnimatedSprite pAnimatedSprite) {
										}
									});
							// The state changes at once, so runGame() stops spawning and moving
							// from the next frame.
							myState = PlayerState.die;
							dieMusicPlay();
						}
						}
					}
					// Rats still move on the frame that kills a player.
					rat_spr[i].setPosition(rat_spr[i].getX() - moveSpeed,
							rat_spr[i].getY());

				} else {
					rat_spr[i].setVisible(false);
					if (rat_spr[i].isAnimationRunning()) {
						rat_spr[i].stopAnimation();
					}
				}
			}
		}
	}

	private void displayAds() {
		// Online only. adcount steps 1, 2, 3, then back to 1; 3 requests a Facebook ad, which
		// shows itself once loaded, and other values show a loaded AdMob ad. From the start value
		// 1 this gives AdMob, Facebook, AdMob, AdMob, Facebook, and so on.
		if (cd.isConnectingToInternet()) {
			if(adcount < 3){
				adcount++;
			} else{
				adcount=1;
			}
					runOnUiThread(new Runnable() {
									   @Override
									   public void run() {
										   // adcount is read when the runnable runs on the UI
										   // thread.
										   if (adcount% 3 != 0) {
											   showInterstitial();
                                         } else {
                                         	loadFbAd();
                                    }
               }
               });
		}
	}
       private void displayAMAds() {
                   // AdMob only, used for the first back press on the menu.
                   if (cd.isConnectingToInternet()) {
                       runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                        
                                    showInterstitial();
                               }
                       });
               }
       }
	private void collisionDetection() {
		// For each player: keep an idle animation running, play the punch sound late in a punch,
		// and score at most one rat per player per frame.
		for (int i = 0; i < player_Spr.length; i++) {
			if (player_Spr[i] != null) {
				if (!player_Spr[i].isAnimationRunning()) {
					// An idle loop restarts whenever the previous one ends; a roll of exactly 10
					// out of 0 to 19, a 1-in-20 chance, plays frames 0 to 2 instead of 0 to 1.
					if (Math.abs(random.nextInt(20)) == 10) {
						player_Spr[i].animate(new long[] { 200, 200, 100 }, 0,
								2, 0);
					} else {
						player_Spr[i].animate(new long[] { 200, 200 }, 0, 1, 0);
					}
				}
				// The punch sound starts on each frame whose tile is 7 or later, so it can play
				// more than once per punch.
				if (player_Spr[i].getCurrentTileIndex() >= 7) {
					punchMusicPlay();
				}
				// Hit reach: the rat's x must be at least gapV inside the player's right edge, 80
				// units with two lanes and 50 with three.
				int gapV = 50;
				if (divNum == 2)
					gapV = 80;
				for (int j = 0; j < 10 * divNum; j++) {
					if (rat_spr[j] != null) {

						// punch frames 4..8 knock out a touching rat
						if (rat_spr[j].isVisible()
								&& player_Spr[i].collidesWith(rat_spr[j])
								&& player_Spr[i].getCurrentTileIndex() >= 4
								&& player_Spr[i].getCurrentTileIndex() <= 8
								&& (rat_spr[j].getX() <= player_Spr[i].getX()
										+ player_Spr[i].getWidth() - gapV)) {
							// Counted only while the game scene is current.
							if (mEngine.getScene() == gameScene) {
								gameScore = gameScore + 1;
							}

							hitMusicPlay();
							rat_spr[j].setVisible(false);
							break;

						}
					}
				}

			}
		}
	}

	/**
	 * Resumes the looping menu music when allowed and not already playing; the menu, the level
	 * scene and runGame() call it every frame.
	 */
	public void menuMusicPlay() {

		if (menuMusic != null && musicBool) {
			if (!menuMusic.isPlaying())
				menuMusic.resume();
		}

	}

	/**
	 * Pauses rather than stops, so a later resume continues from the same point.
	 */
	public void menuMusicStop() {
		if (menuMusic != null) {
			if (menuMusic.isPlaying()) {
				menuMusic.pause();
			}
		}
	}

	public void hitMusicPlay() {
		// Effects play only when soundBool is set; the stop helpers ignore it except
		// mouseMusicStop() and dieMusicStop().
		if (hitMusic != null && soundBool) {
				hitMusic.play();
		}
	}

	public void hitMusicStop() {
		if (hitMusic != null) {
			hitMusic.stop();

		}
	}

	public void punchMusicPlay() {
		if (punchSound != null && soundBool) {
				punchSound.play();
		}
	}

	public void punchMusicStop() {
		if (punchSound != null) {
			punchSound.stop();

		}
	}

	public void mouseMusicPlay() {
		if (mouseSound != null && soundBool) {
				mouseSound.play();
		}
	}

	public void mouseMusicStop() {
		if (mouseSound != null && soundBool) {
			mouseSound.stop();
		}
	}

	public void dieMusicPlay() {
		// Resumes the death music when sound is on and it is not already playing.
		if (catDie != null && soundBool && (!catDie.isPlaying())) {
			catDie.resume();
		}
	}
	
	public void clickMusicPlay() {
		if (clickSound != null && soundBool ) {
				clickSound.play();
		}
	} 


	public void dieMusicStop() {
		// With sound off, the death music is not paused here.
		if (catDie != null && soundBool) {
			if (catDie.isPlaying()) {
				catDie.pause();
			}

		}

	}

	/**
	 * Folds the current score into the mode's best, then writes each best to SharedPreferences
	 * only if it beats the stored value. Missing stored values count as 0, and a parse failure
	 * leaves the values not yet read at 0.
	 */
	public void SaveGame() {
		if (divNum == 2) {
			if (bestScore_M1 < gameScore) {
				bestScore_M1 = gameScore;
			}
		} else {
			if (bestScore_M2 < gameScore) {
				bestScore_M2 = gameScore;
			}
		}
		int checkScore = 0;
		int checkScore2 = 0;
		myPrefs = this.getSharedPreferences("AngryTOM_STORE",
				Context.MODE_PRIVATE);
		if (myPrefs != null) {
			try {
				String storedBestM1 = myPrefs.getString("BestScore_M1", null);
				String storedBestM2 = myPrefs.getString("BestScore_M2", null);
				if (storedBestM1 != null) {
					checkScore = Integer.parseInt(storedBestM1);
				}
				if (storedBestM2 != null) {
					checkScore2 = Integer.parseInt(storedBestM2);
				}
			} catch (Exception e) {

			}
		}
		// Scores are stored as strings; the old key is removed before the new value is put.
		final SharedPreferences.Editor prefsEditor = myPrefs.edit();
		if (checkScore < bestScore_M1) {
			prefsEditor.remove("BestScore_M1");
			prefsEditor.putString("BestScore_M1", "" + (bestScore_M1));
		}
		if (checkScore2 < bestScore_M2) {
			prefsEditor.remove("BestScore_M2");
			prefsEditor.putString("BestScore_M2", "" + (bestScore_M2));
		}

		// commit() writes synchronously and runs even when nothing changed.
		prefsEditor.commit();
	}

	public void ReadGamedata() {
		// Loads the stored bests from their strings; a missing key keeps the in-memory value. It
		// runs on the loader's worker thread.
		myPrefs = this.getSharedPreferences("AngryTOM_STORE",
				Context.MODE_PRIVATE);// this is for reading Data
		if (myPrefs != null) {
			final String storedBestM1 = myPrefs.getString("BestScore_M1", null);
			final String storedBestM2 = myPrefs.getString("BestScore_M2", null);
			if (storedBestM1 != null) {
				bestScore_M1 = Integer.parseInt(storedBestM1);
			}
			if (storedBestM2 != null) {
				bestScore_M2 = Integer.parseInt(storedBestM2);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public synchronized void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		// Any focus change while playing on the game scene, gain or loss, leaves the game paused
		// with the overlay shown. Once paused or over, the overlay and its buttons are already up.
		if (mEngine.getScene() == gameScene && !bsuspend && !tryAgainBool) {
			// bsuspend is set at once on the UI thread, so further focus events before the posted
			// pause runs don't post another.
			bsuspend = true;
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					gamePause();
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Same as onPause(): music paused, and a running round saved and paused.
		menuMusicStop();
		if (mEngine.getScene() == gameScene && !bsuspend && !tryAgainBool) {
			bsuspend = true;
			SaveGame();
			gamePause();
		}
	}

	/**
	 * Runs IAsyncCallback work off the UI thread and reports completion back on it; the context
	 * argument is ignored.
	 */
	public class AsyncTaskLoader extends
			AsyncTask<IAsyncCallback, Integer, Boolean> {
		public AsyncTaskLoader(Context context) {
		}

		/**
		 * Kept from doInBackground so onPostExecute calls onComplete on the same callbacks.
		 */
		IAsyncCallback[] _params;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(IAsyncCallback... params) {
			// The workToDo calls run in order on the worker thread; the result is always true.
			final int count = params.length;
			_params = params;
			for (int i = 0; i < count; i++) {
				params[i].workToDo();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// onComplete runs on the UI thread after every workToDo has returned.
			final int count = _params.length;
			for (int i = 0; i < count; i++) {
				_params[i].onComplete();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
