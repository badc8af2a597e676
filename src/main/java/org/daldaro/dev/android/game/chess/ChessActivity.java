package org.daldaro.dev.android.game.chess;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

/**
 * The launcher screen. It shows the welcome screen while LoadResources loads the art off the UI
 * thread, then switches screens on the codes that the views send to mainHandler.
 */
public class ChessActivity extends Activity {
    static ChessActivity singleton;
    static int gameWidth, gameHeight;
    /** True on screens denser than mdpi, where AndroidTool.createBitmap scales art to its target. */
    public static boolean isHighRes;

    /** 0 menu, 1 play now, 2 info, 3 exit, 8 more game. */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		setContentView(new MenuView(ChessActivity.this));
		break;
	    case 1:
		setContentView(new GameView(ChessActivity.this));
		break;
	    case 2:
		showPicture(R.drawable.game_instructions);
		break;
	    case 8:
		showPicture(R.drawable.aboutme);
		break;
	    case 3:
		finish();
		break;
	    }
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	singleton = this;
	DisplayMetrics dm = getResources().getDisplayMetrics();
	gameWidth = dm.widthPixels;
	gameHeight = dm.heightPixels;
	isHighRes = dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM;
	final WelcomeView welcomeView = new WelcomeView(this);
	setContentView(welcomeView);
	new Thread() {
	    @Override
	    public void run() {
		LoadResources.load(getResources(), welcomeView);
	    }
	}.start();
    }

    /** Shows a picture on the whole screen; a tap on it returns to the menu. */
    private void showPicture(int id) {
	ImageView picture = new ImageView(this);
	picture.setScaleType(ImageView.ScaleType.FIT_XY);
	picture.setImageResource(id);
	picture.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		mainHandler.sendEmptyMessage(0);
	    }
	});
	setContentView(picture);
    }
}
