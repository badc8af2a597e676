/*
 * Runs a two-player game of turning up and moving pieces on a 4 x 8 grid. The constructor shuffles
 * the 32 piece values into qizi and sizes the grid to the screen. onTouchEvent turns a press into
 * a cell, tap applies the turn rules, and Rule.canMove judges each move. A ViewThread started when
 * the surface appears redraws the whole screen in a loop until surfaceDestroyed stops it and joins
 * it. qizi, open, redTurn and selX are the state that tap writes and onDraw reads.
 */
package org.daldaro.dev.android.game.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.daldaro.dev.android.game.tool.AndroidTool;

/**
 * Game screen: two players on one device turn up and move the 32 pieces on a 4 x 8 board, red
 * first. The turn marker sits top left, the back button top right, the board below them.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    /** One side's pieces: a general, two of each rank 6 to 2, five soldiers; black's are ten times. */
    private static final int[] SIDE = { 7, 6, 6, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1, 1, 1, 1 };
    private ViewThread thread;
    private Rule rule = new Rule();
    /** 0 empty, red 1 to 7, black 10 to 70, as Rule.canMove reads it. */
    int[][] qizi = new int[4][8];
    boolean[][] open = new boolean[4][8];
    boolean redTurn = true;
    int selX = -1, selY;
    int cell, left, top;

    public GameView(Context context) {
	super(context);
	getHolder().addCallback(this);
	int[] set = new int[32];
	// Red values fill indices 0 to 15, and black's copies, ten times as large, fill 16 to 31.
	for (int i = 0; i < 16; i++) {
	    set[i] = SIDE[i];
	    set[i + 16] = SIDE[i] * 10;
	}
	int[] random = AndroidTool.initRandom();
	// Each step swaps two entries, so set keeps the same 32 values whatever initRandom returns;
	// only their order changes.
	for (int i = 1; i < 32; i++) {
	    int t = set[i];
	    set[i] = set[random[i]];
	    set[random[i]] = t;
	}
	// Index i goes to column i % 4 and row i / 4, so each run of four fills one row: i = 9 lands
	// at column 1, row 2.
	for (int i = 0; i < 32; i++) {
	    qizi[i % 4][i / 4] = set[i];
	}
	// The board starts below the taller of the two top bitmaps, and cell is the largest square
	// that fits four across and eight down: a 480 x 800 screen with top 60 gives cell min(120, 92)
	// = 92 and left (480 - 368) / 2 = 56.
	top = Math.max(LoadResources.btnBack.getHeight(), LoadResources.startRed.getHeight());
	cell = Math.min(ChessActivity.gameWidth / 4, (ChessActivity.gameHeight - top) / 8);
	left = (ChessActivity.gameWidth - cell * 4) / 2;
    }

    /**
     * Pixel rectangle covering w by h cells from cell (x, y); onDraw stretches the board and each
     * piece bitmap into it.
     */
    private RectF cellRect(int x, int y, int w, int h) {
	return new RectF(left + x * cell, top + y * cell, left + (x + w) * cell, top + (y + h) * cell);
    }

    public void onDraw(Canvas c) {
	Paint paint = new Paint();
	c.drawColor(Color.BLACK);
	c.drawBitmap(LoadResources.gameBg, 0, 0, paint);
	c.drawBitmap(redTurn ? LoadResources.startRed : LoadResources.startBlack, 0, 0, paint);
	c.drawBitmap(LoadResources.btnBack, ChessActivity.gameWidth - LoadResources.btnBack.getWidth(),
		0, paint);
	c.drawBitmap(LoadResources.qipan, null, cellRect(0, 0, 4, 8), paint);
	for (int x = 0; x < 4; x++) {
	    for (int y = 0; y < 8; y++) {
		if (qizi[x][y] != 0) {
		    // Value 0 draws nothing; a face-down piece shows the shared back image whatever its
		    // value.
		    Bitmap b = open[x][y] ? LoadResources.qizi[qizi[x][y]] : LoadResources.qiziBack;
		    c.drawBitmap(b, null, cellRect(x, y, 1, 1), paint);
		}
	    }
	}
	if (selX >= 0) {
	    c.drawBitmap(LoadResources.selectQizi, null, cellRect(selX, selY, 1, 1), paint);
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// Only presses count, and every event returns true, so the rest of the gesture keeps coming to
	// this view.
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    float tx = event.getX();
	    float ty = event.getY();
	    if (tx >= ChessActivity.gameWidth - LoadResources.btnBack.getWidth()
		    && ty <= LoadResources.btnBack.getHeight()) {
		ChessActivity.singleton.mainHandler.sendEmptyMessage(0);
	    } else if (tx >= left && ty >= top && tx < left + cell * 4 && ty < top + cell * 8) {
		// The bounds test above keeps the integer quotients in 0 to 3 across and 0 to 7 down.
		tap((int) (tx - left) / cell, (int) (ty - top) / cell);
	    }
	}
	return true;
    }

    /**
     * Turning up a piece or making a legal move ends the turn and clears the selection. Choosing
     * one of the mover's face-up pieces only selects it. Any other tap returns with turn and
     * selection kept, so after a refused move the piece stays selected.
     */
    private void tap(int x, int y) {
	int v = qizi[x][y];
	if (v != 0 && !open[x][y]) {
	    open[x][y] = true;
	} else if (v != 0 && (v < 10) == redTurn) {
	    selX = x;
	    selY = y;
	    return;
	} else if (selX >= 0 && rule.canMove(qizi, selX, selY, x, y)) {
	    qizi[x][y] = qizi[selX][selY];
	    qizi[selX][selY] = 0;
	    // The vacated cell keeps its open flag; value 0 is never drawn, and each branch above
	    // tests v != 0.
	    open[x][y] = true;
	    // Only a capture can end the game, and hasPiece also counts face-down pieces, so the other
	    // side must have nothing left. The toast names the side that just moved.
	    if (v != 0 && !hasPiece(!redTurn)) {
		AndroidTool.showToast(getContext(), null, redTurn ? "红方胜" : "黑方胜");
		ChessActivity.singleton.mainHandler.sendEmptyMessage(0);
	    }
	} else {
	    return;
	}
	selX = -1;
	redTurn = !redTurn;
    }

    private boolean hasPiece(boolean red) {
	for (int[] column : qizi) {
	    for (int v : column) {
		if (v != 0 && (v < 10) == red) {
		    return true;
		}
	    }
	}
	return false;
    }

    class ViewThread extends Thread {
	private SurfaceHolder surfaceHolder;
	/**
	 * volatile so that the false written by surfaceDestroyed on the UI thread reaches the loop.
	 */
	private volatile boolean flag = true;

	public ViewThread(SurfaceHolder surfaceHolder) {
	    this.surfaceHolder = surfaceHolder;
	}

	@Override
	public void run() {
	    Canvas c = null;
	    while (flag) {
		try {
		    // lockCanvas may return null; the finally block posts only a canvas it actually got.
		    c = surfaceHolder.lockCanvas(null);
		    synchronized (surfaceHolder) {
			onDraw(c);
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
	// A new thread for each surface, because a Java thread that has finished can't be started
	// again.
	thread = new ViewThread(getHolder());
	thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	thread.flag = false;
	boolean retry = true;
	// Joins until the render thread ends, retrying after an interrupt, so that nothing draws once
	// the surface is gone.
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
