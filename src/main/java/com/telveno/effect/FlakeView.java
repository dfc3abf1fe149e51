/*
 * Animates a fixed set of bitmap flakes that drift down across the view. onSizeChanged builds them
 * for the current width, and onDraw moves each one by the time since it was first drawn, redrawing
 * itself while any flake is still on screen. reset lets the owner restart the run.
 */
package com.telveno.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

// Falling flakes; the flake bitmap is the layout's android:src.
public class FlakeView extends View
{
	private Bitmap bitmap;
	private ArrayList<Projectile> flakes = new ArrayList<Projectile>();
	private Matrix matrix = new Matrix();

	public FlakeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Reads the resource id of android:src from the layout attributes; 0 is the fallback when
		// the attribute is absent.
		bitmap = BitmapFactory.decodeResource(getResources(), attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		flakes.clear();
		for (int i = 0; i < 20; i++)
			flakes.add(Projectile.createFlake(w, bitmap));
	}

	public void reset()
	{
		for (Projectile p : flakes)
			p.reset();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		long now = SystemClock.uptimeMillis();
		boolean falling = false;
		for (Projectile p : flakes)
		{
			if (p.done)
				continue;
			// A t0 of 0 marks a flake not yet drawn, so its first frame stamps its start time.
			if (p.t0 == 0)
				p.t0 = now;
			float t = (now - p.t0) / 1000f;
			p.x = p.x0 + p.cosine * p.speed * t;
			// Example: speed 100, sine 1 and height 20 give, after 0.5 s, y = 100 × 1 × 0.5 − 20 =
			// 30.
			p.y = p.sine * p.speed * t - p.height;// from just above the top edge
			p.done = p.y > getHeight();
			if (p.done)
				continue;
			matrix.setRotate(p.rotation + p.rotationSpeed * t, p.width / 2f, p.height / 2f);
			matrix.postTranslate(p.x, p.y);
			canvas.drawBitmap(p.bitmap, matrix, null);
			falling = true;
		}
		// Frames stop once every flake is done, so the loop only resumes through reset.
		if (falling)
			invalidate();
	}
}
