/*
 * Image view that draws a stack of coins whose height depends on an amount of money, and can
 * animate it over a sequence of frames. onMeasure rebuilds the coin image through drawCoins. When
 * animating is set, onDraw draws the current frame and then a masked overlay of the coin image
 * shifted by frameOffset. setMoney stores the amount and posts MoneyIMRunnable to the view's
 * thread.
 */
package studio.elmelin.moneydropplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MoneyIM extends ImageView {
	int maxCoins = 40;
	int money;
	public int offsetY;
	float scale = 2;
	float minScale = 1;
	Bitmap maskBitmap;
	Bitmap overlayBitmap;
	Canvas overlayCanvas;
	Paint maskPaint;
	Paint clearPaint;
	Bitmap[] frames;
	RectF bounds;
	/**
	 * Static, so it is decoded once in onAttachedToWindow and shared by every instance. drawCoins
	 * needs it loaded first.
	 */
	static Bitmap coinBitmap;
	Bitmap frameBitmap;
	float frameOffset = 0;
	boolean animating = false;
	int frameIndex = 0;
	int stepHeight;

	public MoneyIM(Context context) {
		super(context);
	}

	public MoneyIM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoneyIM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * One coin is drawn per 10,000,000, in rows of three placed 30 px left of centre, at centre
	 * and 30 px right of centre. Each row sits a quarter of a coin's height above the one below.
	 * Example: 70,000,000 gives 7 coins, so 2 full rows plus one coin on the right of a third row;
	 * a remainder of 2 adds the centre coin as well.
	 */
	void drawCoins() {
		bounds = new RectF(0, 0, getWidth(), getHeight());
		stepHeight = coinBitmap.getHeight() / 4;
		if (getWidth() == 0 || getHeight() == 0) {
			setImageBitmap(null);
			return;
		}
		int m = money / 10000000;
		// Exactly 5,000,000 would round down to zero coins, so it is shown as one coin.
		if (money == 5000000) {
			m = 1;
		}
		int fullRows = m / 3;
		int remain = m - fullRows * 3;
		if (frameBitmap != null) {
			frameBitmap.recycle();
		}
		frameBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setAntiAlias(true);
		int baseY = offsetY + getHeight() / 2;
		Canvas frameCanvas = new Canvas(frameBitmap);
		for (int i = 0; i < fullRows; i++) {
			int y = baseY - stepHeight * i;
			int x = getWidth() / 2 - 3 * 10;
			frameCanvas.drawBitmap(coinBitmap, x - coinBitmap.getWidth() / 2, y
					- coinBitmap.getHeight() / 2, p);
			x = getWidth() / 2;
			frameCanvas.drawBitmap(coinBitmap, x - coinBitmap.getWidth() / 2, y
					- coinBitmap.getHeight() / 2, p);
			x = getWidth() / 2 + 3 * 10;
			frameCanvas.drawBitmap(coinBitmap, x - coinBitmap.getWidth() / 2, y
					- coinBitmap.getHeight() / 2, p);
		}
		if (remain > 0) {
			int y = baseY - stepHeight * fullRows;
			if (remain > 1) {
				int x = getWidth() / 2;
				frameCanvas.drawBitmap(coinBitmap, x - coinBitmap.getWidth()
						/ 2, y - coinBitmap.getHeight() / 2, p);
			}
			int x = getWidth() / 2 + 3 * 10;
			frameCanvas.drawBitmap(coinBitmap, x - coinBitmap.getWidth() / 2, y
					- coinBitmap.getHeight() / 2, p);
		}
		// A fresh transparent overlay and its canvas are made on each rebuild, so onDraw can only
		// run after the first measure.
		overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		overlayCanvas = new Canvas(overlayBitmap);
		setImageBitmap(frameBitmap);
	}

	/**
	 * Must be called before animating is set, because onDraw indexes frames and draws the mask.
	 */
	void setFrames(Bitmap mask, Bitmap[] frames) {
		maskBitmap = mask;
		this.frames = frames;
		maskBitmap.setHasAlpha(true);
	}

	/**
	 * Builds the DST_IN paint that onDraw uses for the mask, then starts MoneyAnimThread.
	 */
	void initPaints() {
		maskPaint = new Paint();
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		new MoneyAnimThread(this).start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (coinBitmap == null) {
			coinBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.coctien);
		}
	}

	/**
	 * Until animating is set, the view draws like a plain ImageView showing the static coin image.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (!animating) {
			super.onDraw(canvas);
			return;
		}
		if (money > 0) {
			int left = 0;
			int top = 0;
			int right = getWidth();
			int bottom = getHeight();
			canvas.clipRect(left, top, right, bottom, Region.Op.REPLACE);
			// clip
			overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			overlayCanvas.drawBitmap(frameBitmap, 0, frameOffset, null);
			// DST_IN keeps the coin pixels only where the mask is opaque, so coins outside the
			// mask's shape disappear.
			overlayCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		}
		canvas.drawBitmap(frames[frameIndex], null, bounds, null);
		canvas.drawBitmap(overlayBitmap, null, bounds, null);
		// The index stops at the last frame, so once the sequence ends that frame keeps being
		// redrawn.
		if (frameIndex < frames.length - 1) {
			frameIndex++;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		drawCoins();
	}

	public void setMoney(int money) {
		this.money = money;
		// Posting defers the redraw work to the view's message queue, so setMoney can be called
		// from another thread.
		post(new MoneyIMRunnable(this));
	}
}
