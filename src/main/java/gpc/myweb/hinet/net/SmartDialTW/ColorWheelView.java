/*
 * Draws a 200-pixel square color picker: a gradient ring around a center disc filled with the
 * current color. Touching anywhere outside the disc samples the ring color at that angle into the
 * disc. A gesture that starts on the disc and is released on it reports the color and
 * PickerDialog.selection to the listener. The drawing, the fixed measured size and the touch math
 * all assume the center sits at 100,100.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

final class ColorWheelView extends View {
	/**
	 * Linear blend of one channel; e.g. a=255, b=0, p=0.5 gives 255+round(-127.5) = 255-127 = 128.
	 */
	private static int interpolateChannel(int a, int b, float p) {
		return a + Math.round(p * (b - a));
	}

	private final ColorPickListener listener;
	private final Paint ringPaint;
	private final Paint thumbPaint;
	/**
	 * Gradient stops in angle order; interpolateColor blends neighboring entries to match what the
	 * shader draws.
	 */
	private final int[] sweepColors =
		new int[] {
			0xff000000, 0xffff0000, 0xffff00ff, 0xff0000ff,
			0xff00ffff, 0xff00ff00, 0xffffff00, 0xffffffff,
			0x00000000
		};
	/**
	 * True while a disc gesture is over the disc; this draws the halo opaque rather than half
	 * transparent.
	 */
	private boolean thumbPressed;
	/**
	 * Set only for gestures that begin on the disc; ring gestures leave it false, so each move
	 * resamples the color.
	 */
	private boolean touchActive;

	ColorWheelView(Context context, ColorPickListener listener, int startColor) {
		super(context);
		this.listener = listener;
		// Centered on the origin; onDraw translates the canvas to the view center first.
		final Shader sweepGradient =
			new SweepGradient(0.0f, 0.0f, sweepColors, null);
		this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.ringPaint.setShader(sweepGradient);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		this.ringPaint.setStrokeWidth(32.0f);
		this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.thumbPaint.setColor(startColor);
		this.thumbPaint.setStrokeWidth(5.0f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the 32-pixel stroke is subtracted so the ring fits the box: r = 100 - 16 = 84.
		final float r =
			100.0f - 0.5f * this.ringPaint.getStrokeWidth();
		canvas.translate(100.0f, 100.0f);
		canvas.drawOval(new RectF(-r, -r, r, r), this.ringPaint);
		canvas.drawCircle(0.0f, 0.0f, 32.0f, this.thumbPaint);
		if (this.touchActive) {
			final int color =
				this.thumbPaint.getColor();
			// The halo reuses thumbPaint, so style and alpha change temporarily; setColor below
			// brings the alpha back too.
			this.thumbPaint.setStyle(Paint.Style.STROKE);
			if (this.thumbPressed) {
				this.thumbPaint.setAlpha(255);
			} else {
				this.thumbPaint.setAlpha(128);
			}
			canvas.drawCircle(0.0f, 0.0f,
				32.0f + this.thumbPaint.getStrokeWidth(),
				this.thumbPaint);
			this.thumbPaint.setStyle(Paint.Style.FILL);
			this.thumbPaint.setColor(color);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(200, 200);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		final float x = me.getX() - 100.0f;
		final float y = me.getY() - 100.0f;
		final boolean inCenter =
			Math.sqrt(x * x + y * y) <= 32.0;
		switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.touchActive = inCenter;
				if (this.touchActive) {
					this.thumbPressed = true;
					invalidate();
					break;
				}
				// a touch on the ring picks its color right away
			case MotionEvent.ACTION_MOVE:
				if (this.touchActive) {
					if (this.thumbPressed != inCenter) {
						this.thumbPressed = inCenter;
						invalidate();
					}
				} else {
					// Angle as a fraction of a turn; e.g. a touch straight below the center gives
					// atan2 = π/2, p = 0.25, and 0.25*8 = 2.0 selects sweepColors[2] exactly.
					float p =
						(float)Math.atan2(y, x) / 6.283185f;
					if (p < 0.0f) p += 1.0f;
					// The p >= 1 guard covers rounding to 1.0f, so interpolateColor never reads
					// past the last stop.
					this.thumbPaint.setColor(
						p <= 0.0f ? this.sweepColors[0] :
						p >= 1.0f?
							this.sweepColors[this.sweepColors.length - 1] :
							interpolateColor(p * (this.sweepColors.length - 1))
					);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (this.touchActive) {
					// Releasing off the disc ends the gesture without reporting a color.
					if (inCenter)
						this.listener.onColorPicked(this.thumbPaint.getColor(),
							PickerDialog.selection);
					this.touchActive = false;
					invalidate();
				}
				break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private int interpolateColor(float p) {
		// The integer part picks the pair of stops and the fraction the blend; p below 8 keeps
		// fb+1 inside the array.
		final int fb = (int)p;
		p -= fb;
		final int c0 = this.sweepColors[fb];
		final int c1 = this.sweepColors[fb + 1];
		final int alpha = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
		final int red = interpolateChannel(Color.red(c0), Color.red(c1), p);
		final int green = interpolateChannel(Color.green(c0), Color.green(c1), p);
		final int blue = interpolateChannel(Color.blue(c0), Color.blue(c1), p);
		return Color.argb(alpha, red, green, blue);
	}
}
