package com.mivorio.dev660523.app751821;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorMatrixImageTarget extends com.bumptech.glide.f.b.c
{
	private com.bumptech.glide.load.resource.a.b drawable;
	/**
	 * Applied through a() every time a drawable is stored or refiltered.
	 */
	private int loopCount = -1;
	private ColorMatrix colorMatrix;

	public ColorMatrixImageTarget(ImageView view, ColorMatrix matrix)
	{
		super(view);

		this.colorMatrix = matrix;
	}

	private void setDrawable(com.bumptech.glide.load.resource.a.b drawable)
	{
		((ImageView) this.h).setImageDrawable(drawable);
	}

	@Override
	public final void a()
	{
		if (this.drawable != null)
		{
			this.drawable.start();
		}
	}

	/**
	 * A null matrix is stored but leaves the current drawable's filter in place.
	 */
	public final void setColorMatrix(ColorMatrix colorMatrix)
	{
		this.colorMatrix = colorMatrix;

		if (this.drawable != null)
		{
			if (this.colorMatrix != null)
			{
				ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

				this.drawable.mutate();
				this.drawable.setColorFilter(colorFilter);
				this.drawable.a(this.loopCount);

				this.setDrawable(this.drawable);
			}
		}
	}

	@Override
	public void a(Drawable drawable)
	{
		super.a(drawable);
	}

	public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition)
	{
		if (!resource.a())
		{
			// A zero height gives Infinity or NaN, which fails the square test.
			float ratio = (float) ((ImageView) this.h).getWidth() / ((ImageView) this.h).getHeight();
			float videoRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();

			// Square drawables shown in a square view are wrapped to keep the view's width.
			if (Math.abs(ratio - 1.0F) <= 0.05F && Math.abs(videoRatio - 1.0F) <= 0.05F)
			{
				resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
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

		// The superclass call runs first; only then is the resource kept, given the loop count and
		// started.
		super.a(resource, transition);

		this.drawable = resource;
		this.drawable.a(this.loopCount);
		this.drawable.start();
	}

	@Override
	public void a(Exception e, Drawable drawable)
	{
		super.a(e, drawable);
	}

	@Override
	protected final void a(Object object)
	{
		this.setDrawable((com.bumptech.glide.load.resource.a.b) object);
	}

	@Override
	public void a(Object object, com.bumptech.glide.f.a.c c1)
	{
		this.a((com.bumptech.glide.load.resource.a.b)object, c1);
	}

	@Override
	public final void b()
	{
		if (this.drawable != null)
		{
			this.drawable.stop();
		}
	}

	@Override
	public final void b(Drawable drawable)
	{
		super.b(drawable);
	}

	@Override
	public final void c(Drawable drawable)
	{
		if (this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);

			// mutate keeps the filter from reaching other drawables that share this one's state.
			drawable.mutate();
			drawable.setColorFilter(colorFilter);
		}

		((ImageView) this.h).setImageDrawable(drawable);
	}
}
