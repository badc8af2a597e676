/*
 * Drives the whole app under Robolectric with native graphics. Each test starts the activity,
 * waits for the background load to reach 100, then presses views and checks which view the
 * activity shows, how screens draw and how a game plays out. touch sends a press and then runs the
 * main looper, because screen changes arrive as handler messages. The tests read GameView's
 * package fields directly and replace its board to stage positions.
 */
package org.daldaro.dev.android.game.chess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.daldaro.dev.android.game.tool.AndroidTool;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChessActivityTest {
    private ChessActivity activity;
    private WelcomeView welcome;

    @Before
    public void startAndLoad() throws InterruptedException {
	activity = Robolectric.buildActivity(ChessActivity.class).setup().get();
	welcome = (WelcomeView) content();
	// Waits up to 500 x 10 ms for the loader thread that onCreate starts.
	for (int wait = 0; welcome.progress < 100 && wait < 500; wait++) {
	    Thread.sleep(10);
	}
	assertEquals(100, welcome.progress);
    }

    private View content() {
	// The view most recently passed to setContentView.
	return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void touch(View view, float x, float y) {
	view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	// Runs pending mainHandler messages, so any screen switch has happened before the caller
	// asserts.
	shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the right end of menu row n, at the top MenuView draws it at plus dy. */
    private void touchMenu(int n, int dy) {
	touch(content(), ChessActivity.gameWidth - 5, rowTop(n) + dy);
    }

    private static int rowTop(int n) {
	int h = LoadResources.btnMenuPlay.getHeight();
	// Mirrors the menu's row layout: with h = 80, row n starts at 32 + 120n.
	return (int) (h * 0.4f + n * (h + h / 2));
    }

    private static Bitmap shot() {
	return Bitmap.createBitmap(ChessActivity.gameWidth, ChessActivity.gameHeight, Bitmap.Config.ARGB_8888);
    }

    private void assertPicture(int id) {
	Bitmap shown = ((BitmapDrawable) ((ImageView) content()).getDrawable()).getBitmap();
	// sameAs compares pixel by pixel against a fresh decode of the same resource.
	assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), id)));
	content().performClick();
	shadowOf(Looper.getMainLooper()).idle();
	assertTrue(content() instanceof MenuView);
    }

    @Test
    public void tapOpensMenuOnlyOnceLoaded() {
	// Below 100, the welcome view ignores taps.
	welcome.progress = 99;
	touch(welcome, 10, 10);
	assertSame(welcome, content());
	welcome.progress = 100;
	touch(welcome, 10, 10);
	assertTrue(content() instanceof MenuView);
    }

    @Test
    public void menuButtonsReachTheirScreens() {
	touch(welcome, 10, 10);
	MenuView menu = (MenuView) content();
	Bitmap shot = shot();
	// Draws the menu into an off-screen bitmap so its pixels can be compared with each button
	// image.
	menu.onDraw(new Canvas(shot));
	Bitmap[] buttons = { LoadResources.btnMenuPlay, LoadResources.btnMenuPlayMore,
		LoadResources.btnMenuInfo, LoadResources.btnMenuExit };
	for (int n = 0; n < 4; n++) {
	    assertEquals(buttons[n].getPixel(115, 10), shot.getPixel(ChessActivity.gameWidth - 5, rowTop(n) + 10));
	}
	// Five pixels above row 1 lies in the gap between rows 0 and 1, so the menu stays.
	touchMenu(1, -5);
	assertSame(menu, content());
	// Rows 1, 2, 0 and 3 lead to the about picture, the instructions, the game and exit; the
	// top-right press in the game is its back button.
	touchMenu(1, 10);
	assertPicture(R.drawable.aboutme);
	touchMenu(2, 10);
	assertPicture(R.drawable.game_instructions);
	touchMenu(0, 10);
	assertTrue(content() instanceof GameView);
	touch(content(), ChessActivity.gameWidth - 5, 5);
	assertTrue(content() instanceof MenuView);
	assertFalse(activity.isFinishing());
	touchMenu(3, 10);
	assertTrue(activity.isFinishing());
    }

    private GameView play() {
	touch(welcome, 10, 10);
	touchMenu(0, 10);
	return (GameView) content();
    }

    private static void tap(GameView game, int x, int y) {
	// Presses the center of cell (x, y).
	touch(game, game.left + x * game.cell + game.cell / 2, game.top + y * game.cell + game.cell / 2);
    }

    @Test
    public void gamePlayedToAWin() {
	GameView game = play();
	// Turning up a random piece uses up red's turn.
	tap(game, 2, 5);
	assertTrue(game.open[2][5]);
	assertFalse(game.redTurn);
	Bitmap shot = shot();
	game.onDraw(new Canvas(shot));
	int half = game.cell / 2;
	assertEquals(LoadResources.qizi[game.qizi[2][5]].getPixel(25, 25),
		shot.getPixel(game.left + 2 * game.cell + half, game.top + 5 * game.cell + half));
	// Cell (0, 0) is still face down, so it shows the back image.
	assertEquals(LoadResources.qiziBack.getPixel(25, 25), shot.getPixel(game.left + half, game.top + half));
	// red general and soldier against black soldier and general, all face up; red to move
	game.qizi = new int[4][8];
	game.open = new boolean[4][8];
	game.qizi[0][0] = 7;
	game.qizi[0][1] = 10;
	game.qizi[1][0] = 1;
	game.qizi[1][1] = 70;
	game.open[0][0] = game.open[0][1] = game.open[1][0] = game.open[1][1] = true;
	game.redTurn = true;
	// None of these taps changes the board or the turn, and the general stays selected through the
	// two refused moves.
	tap(game, 0, 1); // not red's piece
	tap(game, 0, 0);
	tap(game, 0, 1); // a general can't take a soldier
	tap(game, 0, 2); // two cells
	assertArrayEquals(new int[] { 7, 10, 0, 0, 0, 0, 0, 0 }, game.qizi[0]);
	assertTrue(game.redTurn);
	tap(game, 1, 0);
	tap(game, 1, 1); // a soldier takes a general
	assertArrayEquals(new int[] { 0, 1, 0, 0, 0, 0, 0, 0 }, game.qizi[1]);
	assertFalse(game.redTurn);
	// Black's soldier takes red's general; then red's soldier moves into the emptied cell.
	tap(game, 0, 1);
	tap(game, 0, 0);
	tap(game, 1, 1);
	tap(game, 0, 1); // onto an empty cell
	assertArrayEquals(new int[] { 10, 1, 0, 0, 0, 0, 0, 0 }, game.qizi[0]);
	// Taking red's last piece ends the game: the toast names black, and the screen returns to the
	// menu.
	tap(game, 0, 0);
	tap(game, 0, 1); // red's last piece
	assertEquals("黑方胜", ShadowToast.getTextOfLatestToast());
	assertTrue(content() instanceof MenuView);
    }

    @Test
    public void newGameHoldsTheWholeSet() {
	play();
	int[] set = { 1, 1, 1, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 10, 10, 10, 10, 10, 20, 20, 30, 30,
		40, 40, 50, 50, 60, 60, 70 };
	// Twenty fresh shuffles, each of which, once sorted, must equal the full set, with every piece
	// face down.
	for (int n = 0; n < 20; n++) {
	    int[] laid = new int[32];
	    GameView game = new GameView(activity);
	    for (int i = 0; i < 32; i++) {
		laid[i] = game.qizi[i % 4][i / 4];
		assertFalse(game.open[i % 4][i / 4]);
	    }
	    Arrays.sort(laid);
	    assertArrayEquals(set, laid);
	}
    }

    @Test
    public void createBitmapSamplesDownOrScalesUp() {
	// createBitmap reads isHighRes. With it set, welcome at a 100 x 100 target comes back 64 x 96
	// rather than at the target size, while qizi is scaled to exactly 80 x 100.
	ChessActivity.isHighRes = true;
	Bitmap down = AndroidTool.createBitmap(activity.getResources(), R.drawable.welcome, 100, 100);
	assertEquals(64, down.getWidth());
	assertEquals(96, down.getHeight());
	Bitmap up = AndroidTool.createBitmap(activity.getResources(), R.drawable.qizi, 80, 100);
	assertEquals(80, up.getWidth());
	assertEquals(100, up.getHeight());
    }
}
