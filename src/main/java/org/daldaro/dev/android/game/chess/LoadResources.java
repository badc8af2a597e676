/*
 * Decodes every bitmap the menu and game screens use into static fields, on whatever thread calls
 * load, and reports progress to a WelcomeView after each image. Each image passes through step,
 * which bumps a counter and writes counter * 100 / COUNT into the welcome view's progress. The two
 * backgrounds are scaled to the screen with AndroidTool.createBitmap; the other images keep their
 * decoded size.
 */
package org.daldaro.dev.android.game.chess;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.daldaro.dev.android.game.tool.AndroidTool;

/**
 * Loads the art of the menu and game screens once, raising the welcome screen's progress by one
 * step per image until it reaches 100.
 */
public class LoadResources {
    public static Bitmap menuBg, title, cloud1, cloud2, btnMenuPlay, btnMenuPlayMore, btnMenuInfo,
	    btnMenuExit;
    public static Bitmap gameBg, qipan, qiziBack, selectQizi, startRed, startBlack, btnBack;
    /** Piece images by board value: red 1 to 7, black 10 to 70. */
    public static Bitmap[] qizi = new Bitmap[71];
    /**
     * Ordered by rank, so entry rank - 1 is the image for value rank (red) or rank * 10 (black).
     */
    private static final int[] RED = { R.drawable.hongzu, R.drawable.hongpao, R.drawable.hongma,
	    R.drawable.hongju, R.drawable.hongxiang, R.drawable.hongshi, R.drawable.hongjiang };
    private static final int[] BLACK = { R.drawable.heibing, R.drawable.heipao, R.drawable.heima,
	    R.drawable.heiju, R.drawable.heixiang, R.drawable.heishi, R.drawable.heishuai };
    /**
     * Matches the images load decodes: one menu background, seven menu images, one game
     * background, six game images and fourteen pieces. The 29th step therefore writes exactly 100.
     */
    private static final int COUNT = 29;
    private static int loaded;
    private static Resources res;
    private static WelcomeView welcome;

    public static void load(Resources resources, WelcomeView welcomeView) {
	res = resources;
	welcome = welcomeView;
	// Reset, so a second call counts up from 0 again.
	loaded = 0;
	menuBg = step(AndroidTool.createBitmap(res, R.drawable.menu_bg, ChessActivity.gameWidth,
		ChessActivity.gameHeight));
	title = decode(R.drawable.title);
	cloud1 = decode(R.drawable.cloud1);
	cloud2 = decode(R.drawable.cloud2);
	btnMenuPlay = decode(R.drawable.btn_menu_play);
	btnMenuPlayMore = decode(R.drawable.btn_menu_play_more);
	btnMenuInfo = decode(R.drawable.btn_menu_info);
	btnMenuExit = decode(R.drawable.btn_menu_exit);
	gameBg = step(AndroidTool.createBitmap(res, R.drawable.game_bg, ChessActivity.gameWidth,
		ChessActivity.gameHeight));
	qipan = decode(R.drawable.qipan);
	qiziBack = decode(R.drawable.qizi_back);
	selectQizi = decode(R.drawable.select_qizi);
	startRed = decode(R.drawable.start_red);
	startBlack = decode(R.drawable.start_black);
	btnBack = decode(R.drawable.btn_back);
	// Fills only indices 1 to 7 and 10, 20 … 70; every other slot of the array stays null.
	for (int rank = 1; rank <= 7; rank++) {
	    qizi[rank] = decode(RED[rank - 1]);
	    qizi[rank * 10] = decode(BLACK[rank - 1]);
	}
    }

    private static Bitmap decode(int id) {
	return step(BitmapFactory.decodeResource(res, id));
    }

    private static Bitmap step(Bitmap bitmap) {
	// Multiplying before dividing keeps early steps from truncating to 0: the first image gives
	// 100 / 29 = 3.
	welcome.progress = ++loaded * 100 / COUNT;
	return bitmap;
    }
}
