/*
 * Shows a loading screen with a background, the title, a corner logo and a progress bar, redrawn
 * about every 120 ms by a ViewThread that surfaceCreated starts and surfaceDestroyed stops and
 * joins. onDraw and onTouchEvent both read progress, which this class never changes, so other code
 * sets it to drive the bar. Once progress is 100, the bar text changes and a touch sends message 0
 * to the activity's handler.
 */
package org.daldaro.dev.android.game.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.daldaro.dev.android.game.tool.AndroidTool;

public class WelcomeView extends SurfaceView implements SurfaceHolder.Callback {
    private ViewThread thread;
    int progress = 0;
    Bitmap welcomeBg;
    Bitmap allin;
    Bitmap title;

    public WelcomeView(Context context) {
	super(context);
	welcomeBg = AndroidTool.createBitmap(this.getResources(), R.drawable.welcome,
		ChessActivity.gameWidth, ChessActivity.gameHeight);
	allin = BitmapFactory.decodeResource(this.getResources(), R.drawable.allin);
	title = BitmapFactory.decodeResource(this.getResources(), R.drawable.title);
	this.getHolder().addCallback(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
	Log.i("WelcomeView", "visibility=" + visibility);
	super.onWindowVisibilityChanged(visibility);
    }

    protected void onDraw(Canvas canvas) {
	canvas.drawColor(Color.BLACK);
	canvas.drawBitmap(welcomeBg, 0, 0, new Paint());
	canvas.drawBitmap(title, 0, 0, new Paint());
	// The logo sits 2 pixels in from the bottom-right corner.
	canvas.drawBitmap(allin, ChessActivity.gameWidth - allin.getWidth() - 2, ChessActivity.gameHeight
		- allin.getHeight() - 2, new Paint());
	Paint loadingProcess = new Paint();

	loadingProcess.setColor(Color.rgb(222, 227, 243));
	// The bar is a 40-pixel band from gameHeight - 150 to gameHeight - 110. The yellow fill is
	// inset one pixel at top and bottom and runs to gameWidth * progress / 100 in float, so width
	// 320 at 25% fills to x 80.
	canvas.drawRect(0, ChessActivity.gameHeight - 150, ChessActivity.gameWidth,
		ChessActivity.gameHeight - 110, loadingProcess);
	loadingProcess.setColor(Color.YELLOW);
	canvas.drawRect(0, ChessActivity.gameHeight - 150 + 1, ChessActivity.gameWidth * progress
		/ 100.0f, ChessActivity.gameHeight - 110 - 1, loadingProcess);

	loadingProcess.setColor(Color.BLACK);
	loadingProcess.setFlags(Paint.ANTI_ALIAS_FLAG);
	// Text sits on baseline gameHeight - 125, inside the band. The final message is centred by its
	// measured width; the percent starts 5 pixels left of centre.
	if (progress == 100) {
	    String txt = "加载完成,点击进入游戏";
	    canvas.drawText(txt, ChessActivity.gameWidth / 2.0f - loadingProcess.measureText(txt) / 2.0f,
		    ChessActivity.gameHeight - 125, loadingProcess);
	} else {
	    canvas.drawText(progress + "%", ChessActivity.gameWidth / 2f - 5, ChessActivity.gameHeight - 125,
		    loadingProcess);
	}
    }

    class ViewThread extends Thread {
	/**
	 * Milliseconds the loop sleeps between frames.
	 */
	private int span = 120; // 休眠时间
	private SurfaceHolder surfaceHolder; // 用于完成锁定画布、绘制和解锁画布
	private WelcomeView welcomeView;
	private volatile boolean flag = false; // 线程控制的标识

	public ViewThread(SurfaceHolder surfaceHolder, WelcomeView welcomeView) {
	    this.surfaceHolder = surfaceHolder;
	    this.welcomeView = welcomeView;
	}

	public void setFlag(boolean flag) {
	    this.flag = flag; // 用于线程控制
	}

	@Override
	public void run() {
	    Canvas c = null;
	    while (flag) {
		try {
		    c = surfaceHolder.lockCanvas(null);
		    synchronized (surfaceHolder) {
			welcomeView.onDraw(c);
		    }
		} finally {
		    if (c != null)
			surfaceHolder.unlockCanvasAndPost(c);
		}
		// The sleep comes after the canvas is posted, so the surface is not held during the pause.
		// An interrupt is only printed, and the loop goes on while flag is true.
		try {
		    Thread.sleep(span);
		} catch (InterruptedException e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// The action type is not checked, so at 100 each event of a gesture, down, moves and up, sends
	// its own message; before 100, touches do nothing.
	if (progress == 100) {
	    ChessActivity.singleton.mainHandler.sendEmptyMessage(0);
	}
	return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	thread = new ViewThread(this.getHolder(), this);
	thread.setFlag(true);
	thread.start();
	Log.i("WelcomeView", "statr WelcomeView thread..........");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	Log.i("WelcomeView", "surfaceDestroyed............");
	// Clearing the flag ends the draw loop, and join is retried until it returns, so the thread
	// has stopped before the surface goes away.
	thread.setFlag(false);
	boolean retry = true;
	while (retry) {
	    try {
		thread.join();
		retry = false;
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
    }
}
