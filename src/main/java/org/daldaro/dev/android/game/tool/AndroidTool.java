package org.daldaro.dev.android.game.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import java.util.Arrays;

import org.daldaro.dev.android.game.chess.ChessActivity;

/**
 * 集成了一些常用代码的库工具类
 */

public class AndroidTool {

	/** 生成32个棋子的打乱随机序列（首位保持为0） */
	public static int[] initRandom() {
		// Index 0 is never written, so it stays 0; indices 1 to 31 take successive values of the
		// recurrence below, less the start. With m - 1 a multiple of 4 and b odd the recurrence
		// visits all 32 values before repeating, so 1 to 31 each appear once.
		int[] array = new int[32];
		int k = (int) (Math.random() * 32);
		int start = k;
		int m = 693;
		int b = 863;
		for (int j = 0; j < 31; j++) {
			// k stays within 0..31, so k*693+863 cannot overflow an int.
			k = (k * m + b) % 32;
			array[j + 1] = (k - start + 32) % 32;
		}
		return array;
	}

	/** 消息提示，返回新的提示以便下次清除 */
	public static Toast showToast(Context context, Toast mCurrentToast,
			String text) {
		cancelToasts(mCurrentToast);
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
		return toast;
	}

	/** 清除原来的提示信息 */
	public static void cancelToasts(Toast mCurrentToast) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
	}

	/**
	 * 加载彩图
	 * 
	 * @param resources
	 *          资源
	 * @param id
	 *          图片资源id
	 * @param imagew
	 *          目标宽度
	 * @param imageh
	 *          目标高度
	 */
	public static Bitmap createBitmap(Resources resources, int id, float imagew,
			float imageh) {
		Bitmap myBitmap = null;
		if (ChessActivity.isHighRes) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, id, options);
			// A source shorter than the target needs scaling up after decoding.
			boolean flag = options.outHeight < imageh;
			int hRatio = (int) Math.ceil(options.outHeight / imageh);
			int wRatio = (int) Math.ceil(options.outWidth / imagew);
			// Example: a 400x300 source with a 100x100 target gives wRatio 4 and hRatio 3, so the
			// sample size is 4. Otherwise the smaller ratio is used, and BitmapFactory treats
			// values below 1 as 1.
			if (hRatio > 1 && wRatio > 1) {
				if (hRatio > wRatio)
					options.inSampleSize = hRatio;
				else
					options.inSampleSize = wRatio;
			} else {
				if (hRatio < wRatio)
					options.inSampleSize = hRatio;
				else
					options.inSampleSize = wRatio;
			}

			options.inJustDecodeBounds = false;
			Bitmap bitmaporg = BitmapFactory.decodeResource(resources, id, options);
			if (flag) {
				// After the full decode, outWidth and outHeight hold the sampled size.
				float scaleHeight = (imageh / options.outHeight);
				float scaleWidth = (imagew / options.outWidth);
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				myBitmap = Bitmap.createBitmap(bitmaporg, 0, 0, options.outWidth,
						options.outHeight, matrix, true);
				// The unscaled bitmap is released once the scaled copy exists.
				bitmaporg.recycle();
			} else {
				myBitmap = bitmaporg;
			}
		} else {
			myBitmap = BitmapFactory.decodeResource(resources, id);
		}
		return myBitmap;
	}

	public static void main(String[] args) {
		System.out.println(Arrays.toString(initRandom()));
	}
}
