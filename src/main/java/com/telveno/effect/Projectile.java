package com.telveno.effect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.HashMap;

public class Projectile
{
	float sine, cosine, x, y;
	float speed;
	int width;
	int height;
	long t0;
	float rotation, rotationSpeed;
	Bitmap bitmap;// The projectile image
	static HashMap<Integer, Bitmap> bitmapMap = new HashMap<Integer, Bitmap>();
	private int xRange;
	protected float x0;// the image x axis translation.
	protected boolean done;// return true if the image is travel out of the view
							// in screen coordinate
	// X position is in absolute coordination. Cos and sin contain
	// x and y axes moving direction and factor, used to calculat
	// the image coordinates on the screen.

	public static void clearBitmap()
	{
		bitmapMap.clear();
	}

	static Projectile createFlake(int screenWidth, Bitmap bitmapSrc)
	{
		Projectile p = new Projectile();
		p.xRange = screenWidth;
		p.t0 = 0;
		// k is 1..10, so the width is 10%..100% of the source; a 200 px source with k=3 gives 60
		// px.
		int k = ((int) (1 + Math.random() * 10));
		p.width = (int) (bitmapSrc.getWidth() * (0.1f * k));
		float hwRatio = (float) bitmapSrc.getHeight() / bitmapSrc.getWidth();
		p.height = (int) (p.width * hwRatio);
		// Angle is in [1, 2) radians, so sine is always positive while cosine runs from about 0.54
		// down to about -0.42.
		float rad = (float) Math.random() + 1;
		p.sine = (float) Math.sin(rad);
		p.cosine = (float) Math.cos(rad);

		// scaled bitmaps are shared between projectiles of the same width
		p.bitmap = bitmapMap.get(p.width);
		if (p.bitmap == null)
		{
			p.bitmap = Bitmap.createScaledBitmap(bitmapSrc, p.width, p.height, true);
			// The flip is chosen once per width, so every projectile of that width shares the same
			// orientation.
			if (Math.random() >= 0.5)
			{
				Matrix m = new Matrix();
				m.preScale(1, -1);
				p.bitmap = Bitmap.createBitmap(p.bitmap, 0, 0, p.bitmap.getWidth(), p.bitmap.getHeight(), m, false);
			}
			bitmapMap.put(p.width, p.bitmap);
		}
		p.reset();
		return p;
	}

	public void reset()
	{
		done = false;
		t0 = 0;
		// Keeps the image inside the screen width; the range goes negative if width exceeds
		// xRange.
		x0 = (float) Math.random() * (xRange - width);
		speed = 100f + (float) Math.random() * 200f;
		rotation = (float) Math.random() * 180f - 90f;
		rotationSpeed = (float) Math.random() * 90f - 45.f;
	}

}
