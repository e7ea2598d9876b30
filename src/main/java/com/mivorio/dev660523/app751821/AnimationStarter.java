/*
 * Runnable that starts a stored animation on a view when it runs. It holds the view weakly, so a
 * queued runnable does not keep the view alive.
 */
package com.mivorio.dev660523.app751821;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable
{
	public AnimationStarter(View view, Animation animation)
	{
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	private final WeakReference<View> viewRef;
	private final Animation animation;

	@Override
	public final void run()
	{
		final View view = viewRef.get();

		// Nothing happens if the view was collected, no animation was given, or the view is GONE.
		if (view != null && animation != null && view.getVisibility() != View.GONE)
		{
			view.startAnimation(animation);
		}
	}
}
