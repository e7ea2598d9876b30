/*
 * Glide ImageViewTarget that shows loaded drawables in an ImageView and can apply a color-matrix
 * filter to them. onResourceReady may wrap a near-square still image in a SquaringDrawable and
 * filters it. It then hands it to the base class and keeps it, so onStart and onStop can start and
 * stop it and setColorMatrix can refilter it later. The public setDrawable(Drawable) filters
 * whatever it receives, but setResource goes through the private GlideDrawable overload, which
 * applies no filter.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorMatrixImageTarget extends ImageViewTarget
{
	/**
	 * The last ready resource. It stays null until the first onResourceReady, so onStart, onStop
	 * and setColorMatrix do nothing before then.
	 */
	private GlideDrawable drawable;
	/**
	 * Applied through setLoopCount every time a drawable is stored or refiltered.
	 */
	private int loopCount = -1;
	private ColorMatrix colorMatrix;

	public ColorMatrixImageTarget(ImageView view, ColorMatrix matrix)
	{
		super(view);

		this.colorMatrix = matrix;
	}

	private void setDrawable(GlideDrawable drawable)
	{
		((ImageView) this.view).setImageDrawable(drawable);
	}

	@Override
	public final void onStart()
	{
		if (this.drawable != null)
		{
			this.drawable.start();
		}
	}

	public final void setColorMatrix(ColorMatrix colorMatrix)
	{
		this.colorMatrix = colorMatrix;

		// A null matrix leaves the current filter on the drawable, because this method only
		// replaces a filter and never clears one.
		if (this.drawable != null)
		{
			if (this.colorMatrix != null)
			{
				ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

				// mutate comes before setColorFilter so the filter does not spread to other
				// drawables that share the same constant state.
				this.drawable.mutate();
				this.drawable.setColorFilter(colorFilter);
				this.drawable.setLoopCount(this.loopCount);

				this.setDrawable(this.drawable);
			}
		}
	}

	@Override
	public void onLoadStarted(Drawable drawable)
	{
		super.onLoadStarted(drawable);
	}

	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition)
	{
		if (!resource.isAnimated())
		{
			// Width over height. For example, a 200x210 view gives about 0.952, which is within
			// 0.05 of 1 and counts as square. A zero height gives an infinite or NaN ratio, which
			// never passes the check below.
			float viewRatio = (float) ((ImageView) this.view).getWidth() / ((ImageView) this.view).getHeight();
			float drawableRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();

			// Square drawables shown in a square view are wrapped to keep the view's width.
			if (Math.abs(viewRatio - 1.0F) <= 0.05F && Math.abs(drawableRatio - 1.0F) <= 0.05F)
			{
				resource = new SquaringDrawable(resource, ((ImageView) this.view).getWidth());
			}
		}

		if (resource != null)
		{
			if (this.colorMatrix != null)
			{
				ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

				resource.mutate();
				resource.setColorFilter(colorFilter);
			}
		}

		// The filtered resource goes to the base class first. Only after that is it stored, given
		// the loop count and started.
		super.onResourceReady(resource, transition);

		this.drawable = resource;
		this.drawable.setLoopCount(this.loopCount);
		this.drawable.start();
	}

	@Override
	public void onLoadFailed(Exception e, Drawable drawable)
	{
		super.onLoadFailed(e, drawable);
	}

	@Override
	protected final void setResource(Object object)
	{
		// Overload resolution picks the private GlideDrawable setDrawable, so no filter is applied
		// on this path.
		this.setDrawable((GlideDrawable) object);
	}

	@Override
	public void onResourceReady(Object object, GlideAnimation transition)
	{
		// Raw-typed bridge that casts and forwards to the typed overload. A resource that is not a
		// GlideDrawable throws ClassCastException here.
		this.onResourceReady((GlideDrawable) object, transition);
	}

	@Override
	public final void onStop()
	{
		if (this.drawable != null)
		{
			this.drawable.stop();
		}
	}

	@Override
	public final void onLoadCleared(Drawable drawable)
	{
		super.onLoadCleared(drawable);
	}

	@Override
	public final void setDrawable(Drawable drawable)
	{
		// Unlike the private overload, this one mutates and filters any drawable it is given
		// whenever a matrix is set.
		if (this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);

			drawable.mutate();
			drawable.setColorFilter(colorFilter);
		}

		((ImageView) this.view).setImageDrawable(drawable);
	}
}
