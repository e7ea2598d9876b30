package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used to asynchronously load bitmaps from the assets. Loaded bitmaps
 *  are kept in a cache of soft references.
 */
public class ImageLoader
{
	private static final String TAG = ImageLoader.class.getName();

	/**
	 * Bound to the constructing thread's looper; every callback runs there.
	 */
	private final Handler handler = new Handler();
	private final ArrayList<LoadRequest> pending;
	private final LoaderRunnable loader = new LoaderRunnable();

	private WeakReference<Context> contextRef = null;

	final Cache cache;

	private ImageLoader(Cache cache, Context context)
	{
		this.cache = cache;
		pending = new ArrayList<LoadRequest>();
		// Held weakly; once the context is collected, queued requests are removed and dropped with
		// no callback.
		contextRef = new WeakReference<Context>(context);
	}

	public static ImageLoader create(Context context)
	{

		return new ImageLoader(new MemoryCache(), context);
	}

	/**
	 * A Thread starts only once, so the loader's loop replaces it as it ends, and load after it
	 * terminates.
	 */
	private Thread loaderThread = new Thread(loader);

	/**
	 * Asynchronously load a bitmap from the assets.
	 *
	 * @param assetPath The requested bitmap asset path.
	 * @param callback  The optional callback.
	 *
	 * @return The cached bitmap drawable, or <b>null</b> if it is not cached yet and has been queued for loading.
	 */
	public final BitmapDrawable load(String assetPath, Callback callback)
	{
		if (cache.contains(assetPath))
		{
			final Bitmap cachedBitmap = cache.get(assetPath);

			// A cleared soft reference leaves the key present but returns null, so the path is
			// queued for reloading.
			if (cachedBitmap != null)
			{
				return new BitmapDrawable(cachedBitmap);
			}
		}

		LoadRequest request = new LoadRequest(assetPath, callback);

		// Under the lock that the loader thread takes requests under, so it either picks up the
		// newly added request or has left a new thread here to start.
		synchronized (pending)
		{
			pending.add(request);

			if (loaderThread.getState() == Thread.State.NEW)
			{
				loaderThread.start();
			}
			else if (loaderThread.getState() == Thread.State.TERMINATED)
			{
				loaderThread = new Thread(loader);
				loaderThread.start();
			}
		}

		// Null means queued, even for a path that was cached before.
		return null;
	}

	final class LoadRequest
	{
		final String path;

		final Callback callback;

		public LoadRequest(String path, Callback callback)
		{
			this.path = path;
			this.callback = callback;
		}
	}

	public interface Callback
	{
		/**
		 * Called on the handler's thread when a bitmap has been loaded successfully.
		 *
		 * @param drawable The loaded bitmap.
		 */
		void onLoaded(BitmapDrawable drawable);
	}

	protected interface Cache
	{
		Bitmap get(String key);

		void put(String key, Bitmap bitmap);

		boolean contains(String key);
	}

	protected static final class MemoryCache implements Cache
	{
		public MemoryCache()
		{
		}

		private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

		@Override
		public final synchronized Bitmap get(String key)
		{
			// Null once the bitmap has been reclaimed; callers check contains first.
			return map.get(key).get();
		}

		@Override
		public final synchronized void put(String assetPath, Bitmap cachedBitmap)
		{
			map.put(assetPath, new SoftReference<Bitmap>(cachedBitmap));
		}

		@Override
		public final synchronized boolean contains(String key)
		{
			return map.containsKey(key);
		}
	}

	final class LoaderRunnable implements Runnable
	{
		@Override
		public final void run()
		{
			// Locks the shared runnable, so at most one thread runs this loop at a time.
			synchronized (this)
			{
				while (true)
				{
					final LoadRequest request;

					synchronized (pending)
					{
						// The queue is empty: load starts the thread left here for its next
						// request, which waits for this loop to end.
						if (pending.isEmpty())
						{
							loaderThread = new Thread(loader);
							break;
						}

						// Oldest request first.
						request = pending.remove(0);
					}

					if (request == null)
					{
						break;
					}

					// Skip decoding if the bitmap is already cached.

					if (cache.contains(request.path))
					{
						final Bitmap cachedBitmap = cache.get(request.path);

						if (cachedBitmap != null)
						{
							handler.post(new Runnable()
							{
								@Override
								public final void run()
								{
									if (request.callback != null)
									{
										// Read again here because the bitmap may be reclaimed
										// between post and run; then no callback fires.
										final Bitmap cachedBitmap = cache.get(request.path);

										if (cachedBitmap != null)
										{
											request.callback.onLoaded(new BitmapDrawable(cachedBitmap));
										}
									}
								}
							});

							continue;
						}
					}

					Context context = null;

					if (contextRef != null)
					{
						context = contextRef.get();
					}

					if (context != null)
					{
						try
						{
							InputStream inputStream = context.getResources().getAssets().open(request.path);

							try
							{
								// A null result is neither cached nor reported.
								Bitmap cachedBitmap = SampledBitmapDecoder.decodeSampledBitmap(inputStream);

								if (cachedBitmap != null)
								{
									cache.put(request.path, cachedBitmap);

									final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), cachedBitmap);
									handler.post(new Runnable()
									{
										@Override
										public final void run()
										{
											if (request.callback != null)
											{
												request.callback.onLoaded(drawable);
											}
										}
									});
								}
							}
							finally
							{
								// Closed whether decoding returns or throws.
								inputStream.close();
							}
						}
						catch (IOException ex)
						{
							// The request is dropped without notifying the callback.
						}
					}
				}
			}
		}
	}
}
