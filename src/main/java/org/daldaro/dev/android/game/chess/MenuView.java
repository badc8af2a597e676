/*
 * Draws the main menu on a SurfaceView from a background thread and turns taps on its four
 * right-aligned buttons into handler messages. surfaceCreated starts a ViewThread that locks the
 * canvas, calls onDraw and posts the frame in a loop with no pause; surfaceDestroyed clears its
 * flag and joins it. Each frame moves two clouds rightward and wraps each one to a new height once
 * it leaves the screen. onDraw and onTouchEvent each compute the button rows from btnx, btny, span
 * and the play button height, so the two must change together.
 */
package org.daldaro.dev.android.game.chess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback {
    private ViewThread thread;
    private int span;// choice image span
    private float btnx, btny;

    public MenuView(Context context) {
	super(context);
	getHolder().addCallback(this);
	initBitmap();
    }

    /**
     * Needs LoadResources bitmaps loaded before construction, since their sizes are read here and
     * in the cloud field initializers. btnx is the game width, so every button's right edge sits
     * on the screen edge. A 100-pixel-tall play button gives btny 40 and span 50, so the rows
     * start at y 40, 190, 340 and 490.
     */
    private void initBitmap() {
	btny = LoadResources.btnMenuPlay.getHeight() * 0.4f;
	btnx = ChessActivity.gameWidth;
	span = LoadResources.btnMenuPlay.getHeight() / 2;
    }

    public void onDraw(Canvas c) {
	c.drawColor(Color.BLACK);
	c.drawBitmap(LoadResources.menuBg, 0, 0, new Paint());
	c.drawBitmap(LoadResources.title, 0, 0, new Paint());
	drawCloud(c);
	// Start Game
	c.drawBitmap(LoadResources.btnMenuPlay, btnx - LoadResources.btnMenuPlay.getWidth(), btny,
		new Paint());
	// More Game
	c.drawBitmap(LoadResources.btnMenuPlayMore, btnx - LoadResources.btnMenuPlayMore.getWidth(),
		btny + LoadResources.btnMenuPlay.getHeight() + span, new Paint());

	// Each row steps down by the play button's height plus span, whatever that button's own height
	// is.
	c.drawBitmap(LoadResources.btnMenuInfo, btnx - LoadResources.btnMenuInfo.getWidth(), btny
		+ LoadResources.btnMenuPlay.getHeight() * 2 + span * 2, new Paint());
	c.drawBitmap(LoadResources.btnMenuExit, btnx - LoadResources.btnMenuExit.getWidth(), btny
		+ LoadResources.btnMenuPlay.getHeight() * 3 + span * 3, new Paint());
    }

    /**
     * k lies in [0, gameHeight - 50) and the float remainder keeps the result in that range. With
     * gameHeight 480 and k 10: 10 * 691 + 863 = 7773, and 7773 mod 430 = 33.
     */
    public int getRandomY() {
	int k = (int) (Math.random() * (ChessActivity.gameHeight - 50.0f));
	return (int) ((k * 691 + 863) % (ChessActivity.gameHeight - 50.0f));
    }

    /**
     * Clouds start one full width left of the screen so they slide in from off screen.
     */
    float cloud1x = -LoadResources.cloud1.getWidth();
    float cloud1y = 30;
    float cloud2x = -LoadResources.cloud2.getWidth();
    float cloud2y = 100;

    public void drawCloud(Canvas c) {
	updateCloud();
	c.drawBitmap(LoadResources.cloud1, cloud1x, cloud1y, new Paint());
	c.drawBitmap(LoadResources.cloud2, cloud2x, cloud2y, new Paint());
    }

    /**
     * Steps are per frame, 0.3 and 0.4 pixels, so cloud speed follows how fast the thread redraws.
     */
    public void updateCloud() {
	cloud1x += 0.3f;
	if (cloud1x > ChessActivity.gameWidth) {
	    cloud1x = -LoadResources.cloud1.getWidth();
	    cloud1y = getRandomY();
	}
	cloud2x += 0.4f;
	if (cloud2x > ChessActivity.gameWidth) {
	    cloud2x = -LoadResources.cloud2.getWidth();
	    cloud2y = getRandomY();
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    float tx = event.getX();
	    float ty = event.getY();
	    // Menu 1: play now
	    int gameFlag = -1;
	    // Only ACTION_DOWN is tested, with edges inclusive, and the sent codes are 1 play, 8 more,
	    // 2 info and 3 exit.
	    if (tx <= btnx && tx >= btnx - LoadResources.btnMenuPlay.getWidth() && ty >= btny
		    && ty <= btny + LoadResources.btnMenuPlay.getHeight()) {
		gameFlag = 1;
	    }
	    // Menu 8:more game
	    if (tx <= btnx
		    && tx >= btnx - LoadResources.btnMenuPlayMore.getWidth()
		    && ty >= btny + LoadResources.btnMenuPlay.getHeight() + span
		    && ty <= btny + LoadResources.btnMenuPlay.getHeight() + span
			    + LoadResources.btnMenuPlayMore.getHeight()) {
		gameFlag = 8;
	    }
	    // Menu 2:info
	    if (tx <= btnx
		    && tx >= btnx - LoadResources.btnMenuInfo.getWidth()
		    && ty >= btny + LoadResources.btnMenuPlay.getHeight() * 2 + span * 2
		    && ty <= btny + LoadResources.btnMenuPlay.getHeight() * 2 + span * 2
			    + LoadResources.btnMenuInfo.getHeight()) {
		gameFlag = 2;
	    }// Menu 3:exit
	    if (tx <= btnx
		    && tx >= btnx - LoadResources.btnMenuExit.getWidth()
		    && ty >= btny + LoadResources.btnMenuPlay.getHeight() * 3 + span * 3
		    && ty <= btny + LoadResources.btnMenuPlay.getHeight() * 3 + span * 3
			    + LoadResources.btnMenuExit.getHeight()) {
		gameFlag = 3;
	    }

	    // A tap outside every button leaves -1 and sends nothing.
	    if (gameFlag > -1) {
		ChessActivity.singleton.mainHandler.sendEmptyMessage(gameFlag);
	    }
	}
	return super.onTouchEvent(event);
    }

    class ViewThread extends Thread {
	private int span = 80;
	private SurfaceHolder surfaceHolder; // 用于完成锁定画布、绘制和解锁画布
	private MenuView menuView;
	private volatile boolean flag = false; // 线程控制的标识

	public ViewThread(SurfaceHolder surfaceHolder, MenuView menuView) {
	    this.surfaceHolder = surfaceHolder;
	    this.menuView = menuView;
	}

	public void setFlag(boolean flag) {
	    this.flag = flag;
	}

	@Override
	public void run() {
	    Canvas c = null;
	    while (flag) {
		try {
		    // lockCanvas can return null while the surface is not ready, so unlocking happens only
		    // when a canvas was obtained.
		    c = surfaceHolder.lockCanvas(null);
		    synchronized (surfaceHolder) {
			menuView.onDraw(c);
		    }
		} finally {
		    if (c != null)
			surfaceHolder.unlockCanvasAndPost(c);
		}
	    }
	}
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	thread = new ViewThread(this.getHolder(), this);
	thread.setFlag(true);
	thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	// The flag is cleared first so the loop ends, then join is retried after any interrupt, so no
	// drawing runs once this returns.
	boolean retry = true;
	thread.setFlag(false);
	Log.i("surfaceDestroyed", "surfaceDestroyed=---------");
	while (retry) {
	    try {
		thread.join(); // 令当前活动线程等待直到调用 join() 的线程完成其工作
		retry = false;
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
    }
}
