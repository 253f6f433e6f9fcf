/*
 * Loads network images into ImageViews using three sources: a soft-reference memory map, files in
 * a cache directory, and a ten-thread download pool. load binds the view to its url, then tries
 * memory, then disk, and otherwise queues one download per url while collecting every view that
 * asked for it. A finished download is written to disk and decoded. Then, on the main thread, it
 * fills the memory cache and sets the bitmap only on views still bound to that url. init must run
 * before load, because it creates the maps.
 */
package com.alritra.gamesdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AsyncImageLoader 类,用于异步下载和设置图片 1 可选择默认图,可选默认存储路径(默认为SDK的缓存路径) 2
 * 可下载网络上的图片, 3 可缓存下来的图片,缓存到文件和软引用
 */
public class AsyncImageLoader {
	/**
	 * Created lazily on the first getInstance call and shared afterwards.
	 */
	private static AsyncImageLoader instance = null;

	private Context context = null;
	/**
	 * Holds a drawable resource name, not a numeric id. It is resolved through ResourceUtil and
	 * BitmapUtil each time a default image is set.
	 */
	private String defaultResId = null;

	// 默认下载线程数
	private static ExecutorService executorService = null;
	// 保持下载映射关系
	private HashMap<String, Set<ImageView>> downloadMaps;
	// 保持工作线程
	private Set<String> threadSet;
	// 缓存
	private HashMap<Object, SoftReference<Bitmap>> bitmapCache;
	// 图片缓存目录
	private String cacheDir = null;
	// sdk默认路径
	private static String defaultStorePath = null;

	public static AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}

		return instance;
	}

	private AsyncImageLoader() {
	}

	/**
	 * 设置默认drawable名称,默认缓存在SDK缓存目录
	 * <p/>
	 * drawable 图片的名称,如"defaultImage"
	 * <p/>
	 * context 上下文
	 */
	public void init(Context ctx, String drawableId) {
		init(ctx, drawableId, null);
	}

	/**
	 * 设置drawable和缓存的路径,如果store为空,则缓存在SDK缓存目录
	 * <p/>
	 * drawable 图片的名称,如"defaultImage"
	 * <p/>
	 * context 上下文 storePath 图片硬盘缓存路径
	 */
	@SuppressLint("UseSparseArrays")
	public void init(Context ctx, String drawableId, String storePath) {
		// The pool is static and created once. Repeated init calls keep the same ten threads but
		// replace the maps, which drops earlier cache entries and pending views.
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(10);
		}
		this.downloadMaps = new HashMap<String, Set<ImageView>>();
		this.threadSet = new HashSet<String>();
		this.bitmapCache = new HashMap<Object, SoftReference<Bitmap>>();
		this.context = ctx;
		this.defaultResId = drawableId;
		// A null or empty storePath falls back to the SDK image buffer directory.
		if (!TextUtils.isEmpty(storePath)) {
			this.cacheDir = storePath;
		} else {
			this.cacheDir = getDefaultStorePath();
		}
	}

	/**
	 * 调用异步下载和设置图片 工作流程 配置默认图片-》查看缓存中是否存在-》查看硬盘缓存中是否存在-》下载
	 * <p/>
	 * imageView 图片显示控件 url 图片下载连接
	 */
	public void load(ImageView imageView, String url) {
		// A null view is ignored. A null or empty url shows the default image and starts no
		// download.
		if (imageView == null) {
			return;
		}
		if (url == null || url.length() <= 0) {
			this.setDefaultImage(imageView, defaultResId);
			return;
		}

		// Binds the view to the url first, so a result for another url that arrives for this
		// reused view fails the bound-url check in setImage.
		this.setImage(imageView, url);
		// If the key is present but its soft reference was cleared, or it was stored as null after
		// a failed download, the result is null and the default image is shown. Such a url is not
		// downloaded again while the key remains.
		if (this.containsMemCache(url)) {
			Bitmap bitmap = getMemCache(url);
			if (bitmap != null) {
				// Memory hits skip the fade-in animation.
				this.setImage(imageView, bitmap, false, url);
			} else {
				this.setDefaultImage(imageView, defaultResId);
			}
		} else {
			// Disk hits are decoded, shown with a fade-in, and promoted into the memory cache.
			if (this.diskCacheExist(url)) {
				Bitmap bitmap = getDiskCache(url);
				if (bitmap != null) {
					this.setImage(imageView, bitmap, url);
					if (this.containsMemCache(url)) {
						bitmapCache.remove(url);
					}
					bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
				} else {
					this.setDefaultImage(imageView, defaultResId);
				}
			} else {
				// The first request for a url registers its view set and submits one download.
				// Later requests for the same url only add their view to that set.
				if (!downloadMaps.containsKey(url)) {
					Set<ImageView> imageSet = new HashSet<ImageView>();
					imageSet.add(imageView);
					synchronized (downloadMaps) {
						downloadMaps.put(url, imageSet);
					}
					executorService.submit(new ImageLoadRunnable(url));
				} else {
					Set<ImageView> imageSet = downloadMaps.get(url);
					if (imageSet == null) {
						imageSet = new HashSet<ImageView>();
					}
					synchronized (imageSet) {
						imageSet.add(imageView);
						imageSet = null;
					}
				}
			}
		}
	}

	/**
	 * 设置默认图片
	 * 
	 * @param imageView
	 *            图片控件
	 * @param drawableId
	 *            图片名称
	 */
	private void setDefaultImage(ImageView imageView, String drawableId) {
		// Default bitmaps are cached under the integer resource id, sharing bitmapCache with url
		// keys. A cleared reference is decoded again and stored again.
		int resId = ResourceUtil.getDrawableId(context, drawableId);
		if (this.containsMemCache(resId)) {
			Bitmap bitmap = getMemCache(resId);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				bitmap = BitmapUtil.zipBitmap(context, defaultResId);
				bitmapCache.put(resId, new SoftReference<Bitmap>(bitmap));
				imageView.setImageBitmap(bitmap);
			}
		} else {
			Bitmap bitmap = BitmapUtil.zipBitmap(context, defaultResId);
			bitmapCache.put(resId, new SoftReference<Bitmap>(bitmap));
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 所绑定的url的图片
	 * 
	 * @param imageView
	 * @param bndUrl
	 */
	private void setImage(ImageView imageView, String bndUrl) {
		setImage(imageView, null, bndUrl);
	}

	/**
	 * 替换图片,同时绑定url
	 * 
	 * @param imageView
	 * @param bitmap
	 * @param bndUrl
	 */
	private void setImage(ImageView imageView, Bitmap bitmap, String bndUrl) {
		setImage(imageView, bitmap, true, bndUrl);
	}

	/**
	 * 替换图片,同时绑定url
	 * 
	 * @param imageView
	 * @param bitmap
	 * @param getAnim
	 * @param path
	 */
	@SuppressWarnings("deprecation")
	private void setImage(ImageView imageView, Bitmap bitmap, boolean getAnim,
			String path) {
		// 先判断当前是否存在图片
		if (bitmap != null) {
			if (getAnim) {
				Animation fadeImage = AnimationUtils.loadAnimation(context,
						android.R.anim.fade_in);
				imageView.setAnimation(fadeImage);
			} else {
				imageView.setAnimation(null);
			}

			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				if (drawable instanceof AsyncDrawable) {
					AsyncDrawable asyncdrawable = (AsyncDrawable) drawable;
					// The bitmap is set only if the view still shows an AsyncDrawable bound to
					// this path. A view showing anything else, including a bitmap applied earlier,
					// is left unchanged.
					if (asyncdrawable.getBindUrl().equals(path))
						imageView.setImageBitmap(bitmap);
				}
			}
		} else {
			// Placeholder that records which url the view is now waiting for, replacing the
			// current picture.
			AsyncDrawable asyncdrawable = new AsyncDrawable(path);
			imageView.setImageDrawable(asyncdrawable);
		}
	}

	/**
	 * 图片加载任务 当下载图片后,更新结果
	 */
	class ImageLoadRunnable implements Runnable {
		private String path;
		private File diskFile;

		/**
		 * 下载任务的初始化方法
		 * 
		 * @param path
		 *            图片下载url
		 */
		public ImageLoadRunnable(String path) {
			this.path = path;
			// Runs on the caller's thread, so the url is marked as in progress before the task
			// starts. getDiskCache refuses to read a file for any url in this set.
			threadSet.add(path);
			diskFile = new File(cacheDir, getLocalFileName(path));
			// 确保没有旧文件
			if (diskFile.exists()) {
				// A leftover file is deleted so an earlier partial write cannot pass as the new
				// download.
				diskFile.delete();
			}
		}

		/**
		 * 下载完成后,释放工作线程集合
		 */
		private void destroy() {
			threadSet.remove(path);
		}

		/**
		 * 执行图片下载
		 */
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			URL imageURL = null;
			int contentLen = 0;
			try {
				imageURL = new URL(path);
				conn = (HttpURLConnection) imageURL.openConnection();
				// Uses a 5000 ms connect timeout. contentLen is read before streaming so the file
				// size can be checked afterwards.
				conn.setConnectTimeout(5000);
				contentLen = conn.getContentLength();
				is = conn.getInputStream();
				byte[] buffer = new byte[4096];
				int len = 0;
				FileOutputStream fos = new FileOutputStream(diskFile);
				try {
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}

				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// A download counts as failed when the written size differs from Content-Length.
				// For example, a 10240-byte header with 8192 bytes written fails, and a missing
				// length (-1) fails for any file.
				final boolean failed = diskFile.length() != contentLen;
				// Decoding happens here on the worker thread; only the cache and view updates are
				// posted to the main thread.
				final Bitmap bitmap = failed ? null : BitmapUtil.zipBitmap(diskFile
						.getAbsolutePath());
				// Cache, view and in-progress updates run on the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (failed) {
							// A failure stores a null entry. load later treats that as a memory
							// hit with no bitmap and shows the default image.
							bitmapCache.put(path, null);
						} else if (bitmap != null) {
							bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
							Set<ImageView> imageSet = downloadMaps.get(path);
							if (!imageSet.isEmpty()) {
								for (Iterator<ImageView> iter = imageSet.iterator(); iter
										.hasNext();) {
									ImageView imageView = iter.next();
									if (imageView != null) {
										setImage(imageView, bitmap, path);
									}
								}
							}
						}
						// Cleared last, after the memory cache holds the result.
						destroy();
					}
				});
			}
		}
	}

	/**
	 * 获取内存缓存
	 * 
	 * @param fullFilePath
	 *            缓存键(图片url或资源id)
	 * @return
	 */
	private Bitmap getMemCache(Object fullFilePath) {
		Bitmap mem_bitmap = null;
		try {
			// A missing key or null entry throws NullPointerException, which is logged and becomes
			// a null result. A cleared soft reference also returns null.
			mem_bitmap = bitmapCache.get(fullFilePath).get();
		} catch (Exception e) {
			SDKLog.e(e.toString());
		}
		return mem_bitmap;
	}

	/**
	 * 获取硬盘缓存
	 * 
	 * @param fullFilePath
	 *            图片url
	 * @return
	 */
	private Bitmap getDiskCache(String fullFilePath) {
		File diskFile = new File(cacheDir, getLocalFileName(fullFilePath));
		// Returns null while a download for this url is in progress, so a half-written file is not
		// decoded.
		if (threadSet.contains(fullFilePath)) {
			return null;
		}
		Bitmap bitmap = BitmapUtil.zipBitmap(diskFile.getAbsolutePath());
		// A file that does not decode is deleted, so it is not read from disk again.
		if (bitmap == null && diskFile.exists()) {
			diskFile.delete();
		}

		return bitmap;
	}

	/**
	 * 判断图片是否存在于软引用缓存里
	 * 
	 * @param fileId
	 * @return
	 */
	private boolean containsMemCache(Object fileId) {
		return bitmapCache.containsKey(fileId);
	}

	/**
	 * 判断图片是否存在于硬盘缓存里
	 * 
	 * @param fileId
	 * @return
	 */
	private boolean diskCacheExist(String fileId) {
		// Creates the cache directory on demand, since this check can run before any download has
		// written into it.
		this.checkandMakeDir(cacheDir);
		File dir = new File(cacheDir);
		String localFileName = getLocalFileName(fileId);
		File file = new File(dir, localFileName);
		SDKLog.i("check disk image cache : " + file.getAbsolutePath());
		return file.exists();
	}

	/**
	 * 获取网上图片名称
	 * 
	 * @param url
	 * @return
	 */
	public String getNetFileName(String url) {
		String name = null;
		if (url != null && url.length() > 0) {
			// Takes the text after the last slash, with split dropping trailing empty parts. For
			// example, "x/a/b.png?v=2" gives "b.png?v=2", and "x/a/" gives "a".
			String sp[] = url.split("/");
			name = sp[sp.length - 1];
		}
		return name;
	}

	/**
	 * 为避免图片名称重复,取md5值再加上url的名称作为本地缓存的图片名称
	 * 
	 * @param url
	 * @return
	 */
	public String getLocalFileName(String url) {
		String name = null;
		if (url != null && url.length() > 0) {
			// Puts the MD5Util.MD5 value of the full url in front of its last segment. This keeps
			// different urls that share a last segment apart, for example MD5(url) + "b.png".
			name = MD5Util.MD5(url) + getNetFileName(url);
		}
		return name;
	}

	/**
	 * 获取SDK默认的图片缓存路径
	 * 
	 * @return
	 */
	public String getDefaultStorePath() {
		// Recomputed on every call and also stored in the static field.
		defaultStorePath = SDKBufDir.GetBufDir("image");
		return defaultStorePath;
	}

	private void checkandMakeDir(String checkPath) {
		if (TextUtils.isEmpty(checkPath)) {
			return;
		}
		File file = new File(checkPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 获取SDCard路径,正常返回sdcard路径 异常返回""
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private String getSDcardPath() {
		String SDPATH = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			SDPATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/";
		}
		return SDPATH;
	}

	/**
	 * 异步绑定url drawable
	 */
	class AsyncDrawable extends BitmapDrawable {
		/**
		 * An empty drawable whose only role is to carry the url the view is waiting for.
		 */
		private String url;

		AsyncDrawable(String bindUrl) {
			this.url = bindUrl;
		}

		public String getBindUrl() {
			return url;
		}
	}
}
