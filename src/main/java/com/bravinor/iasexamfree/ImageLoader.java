/*
 * DisplayImage shows the cached bitmap for a url at once, or shows the loader resource and submits
 * a download to a shared pool. The worker fetches through getBitmap, caches the result and posts
 * it to the main thread, where the view's tag decides whether it still wants that url. The cache
 * and pool are static, so all instances share them.
 */
package com.bravinor.iasexamfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from the web: the loader image at once, then the downloaded one. Downloads run
 * off the UI thread, and each image is kept in memory once fetched.
 */
public class ImageLoader {
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executorService = Executors.newCachedThreadPool();
	private final Handler handler;

	public ImageLoader(Context context) {
		// Work posted here runs on the main thread, the only thread that may touch the views.
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		// A recycled row may be given another url before this download ends.
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loader);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap downloaded = getBitmap(url);
				// On failure nothing is cached and the loader image stays; the next call for this
				// url downloads again.
				if (downloaded == null)
					return;
				memoryCache.put(url, downloaded);
				handler.post(new Runnable() {
					public void run() {
						// Example: a row asks for url A, then for B; when A arrives the tag is B,
						// so A is cached but not shown.
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(downloaded);
					}
				});
			}
		});
	}

	/**
	 * Returns null on any exception, and also when the data does not decode as an image.
	 */
	private Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
