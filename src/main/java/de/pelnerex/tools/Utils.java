/*
 * Holds static helpers for a launcher flow. Some copy an OBB file out of the APK assets and read
 * manifest meta-data for the OBB name and the game activity class. initAll loads a JSON ad
 * configuration from assets into AD and then starts the Xiaomi game SDK. toggle fetches a remote
 * switch into enable and loaded. The rest scale a view hierarchy from a 720x1280 design size:
 * computeScale stores its factor in the shared static scale, which scaleSize and scaleView then
 * read, so computeScale or scaleSize must run before scaleView or every size is multiplied by 0.
 */
package de.pelnerex.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.gson.Gson;

public class Utils {
	/**
	 * Set to true only at the end of toggle, after both a successful and a failed request, so it
	 * signals that the switch has been checked.
	 */
	public static boolean loaded = false;
	/**
	 * Written only by toggle; false until toggle runs and after any failed request.
	 */
	public static boolean enable = false;
	/**
	 * Filled by initAll from the asset; stays null if the asset can't be read or parsed, and
	 * XiaomiAdManager and XiaomiSDK read it without a null check.
	 */
	public static AdConfiguration AD;

	public static Handler mainHandler;

	/**
	 * Does nothing if a file with this name already exists in the OBB dir. Any failure is only
	 * logged; a copy that stops midway is deleted, so a later call copies again.
	 */
	public static void copyObb(Activity activity, String obbName) {
		InputStream ins = null;
		FileOutputStream os = null;
		File obbFile = null;
		try {
			File dir = activity.getObbDir();
			// /storage/emulated/0/Android/obb/XX
			dir.mkdirs();
			// The target file has the same name as the asset opened below.
			obbFile = new File(dir.getAbsolutePath() + "/" + obbName);
			if (obbFile.exists()) {
				Log.e("DLSDK_OBB", "exists");
				return;
			} else {
				Log.e("DLSDK_OBB", "no exists");
			}
			ins = activity.getAssets().open(obbName);
			os = new FileOutputStream(obbFile);
			byte[] buff = new byte[4096];
			int len = 0;
			while ((len = ins.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			Log.e("DLSDK_OBB", "copy end");
		} catch (Throwable error) {
			error.printStackTrace();
			// os is non-null only once the output file has been created, so a failure while
			// opening the asset leaves nothing to delete.
			if (os != null)
				obbFile.delete();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns null on any failure, including a manifest without a meta-data bundle, because every
	 * Throwable is caught.
	 */
	public static String getObbName(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.applicationInfo.metaData.getString("dl_datas");
		} catch (Throwable e) {
		}
		return null;
	}
	/**
	 * Reads the whole asset into memory before decoding, so the JSON is parsed as one UTF-8
	 * string.
	 */
	public static void initAll(Application app) {
		InputStream ins = null;
		try {
			ins = app.getAssets().open("slsdk_ac");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buff = new byte[3072];
			int len = 0;
			while ((len = ins.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			buff = os.toByteArray();
			String content = new String(buff, "UTF-8");
			Gson gson = new Gson();
			AD = gson.fromJson(content, AdConfiguration.class);
			// Must follow the parse, because XiaomiSDK.Init reads the app id and key from AD; if
			// reading or parsing throws, the SDK is never started.
			XiaomiSDK.Init(app);
			Log.e("SL_SDK_INIT", "inited");
		} catch (Throwable error) {
			error.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The switch's URL is the system property slsdk.toggle.url, by default the address below.
	 * Blocks on network I/O, so it must run off the main thread. On the main thread the request
	 * throws, and the catch below turns that into enable = false. Connect and read are each capped
	 * at 5 s.
	 */
	public static void toggle() {
		HttpURLConnection conn = null;
		InputStream ins = null;
		try {
			conn = (HttpURLConnection) new URL(System.getProperty("slsdk.toggle.url", "http://203.0.113.10:7187/abc")).openConnection();
			conn.setReadTimeout(5 * 1000);
			conn.setConnectTimeout(5 * 1000);
			ins = conn.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = ins.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			buff = os.toByteArray();
			String content = new String(buff, "UTF-8");
			Log.e("SLSDK_AD", "e:" + content);
			// Any body without the marker, including an empty one, turns the switch off.
			if (content.contains("aaa")) {
				Utils.enable = true;
			} else {
				Utils.enable = false;
			}
		} catch (Throwable e) {
			Utils.enable = false;
			Log.e("SLSDK_AD", "enable:" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after both outcomes because the catch above takes every Throwable.
		loaded = true;
	}

	/**
	 * 0 means not computed yet; scaleSize computes it on first use.
	 */
	public static float scale = 0;

	/**
	 * With scale 1.5, a design size of 100 becomes round(150.0) = 150.
	 */
	public static int scaleSize(int size, Context context) {
		if (scale == 0) {
			computeScale(context);
		}
		return round(size * scale);
	}

	/**
	 * Design resolution in pixels; the short side is the width in portrait and the height in
	 * landscape.
	 */
	private static final float designShort = 720f;
	private static final float designLong = 1280f;

	/**
	 * Rounds half up for non-negative input: 2.5 + 0.5 = 3.0 gives 3, 2.4 + 0.5 = 2.9 gives 2.
	 */
	private static int round(float sourceNum) {
		return (int) (0.5f + sourceNum);
	}

	/**
	 * Label of this app's own package, used as the app name passed to the ad SDK.
	 */
	public static String getAppName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}

		return (String) packageManager.getApplicationLabel(applicationInfo);
	}


	/**
	 * Any orientation other than portrait, such as square or undefined, counts as not portrait.
	 */
	public static boolean isPort(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static void scaleView(View view) {
		scaleViewTree(view, scale);
	}

	/**
	 * Only positive values are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2), zero and negative
	 * margins stay as they are. Example: width 200 at scale 1.5 becomes 300.
	 */
	public static void scaleLayoutParams(ViewGroup.LayoutParams params, float scale) {
		if (params == null) {
			return;
		}
		if (params.width > 0) {
			params.width = round(params.width * scale);
		}
		if (params.height > 0) {
			params.height = round(params.height * scale);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
			if (mParams.leftMargin > 0) {
				mParams.leftMargin = round(mParams.leftMargin * scale);
			}
			if (mParams.rightMargin > 0) {
				mParams.rightMargin = round(mParams.rightMargin * scale);
			}
			if (mParams.topMargin > 0) {
				mParams.topMargin = round(mParams.topMargin * scale);
			}
			if (mParams.bottomMargin > 0) {
				mParams.bottomMargin = round(mParams.bottomMargin * scale);
			}
		}
	}

	/**
	 * getTextSize returns pixels, so the new size is set in pixels as well; setting it in sp would
	 * apply the density a second time.
	 */
	public static void scaleTextSize(TextView textView, float scale) {
		float size = textView.getTextSize();
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
	}

	/**
	 * Padding on each side is scaled and rounded separately; zero padding stays zero.
	 */
	private static void scaleViewAndPadding(View view, float scale) {
		if (view instanceof TextView) {
			scaleTextSize((TextView) view, scale);
		}
		int pLeft = round(view.getPaddingLeft() * scale);
		int pTop = round(view.getPaddingTop() * scale);
		int pRight = round(view.getPaddingRight() * scale);
		int pBottom = round(view.getPaddingBottom() * scale);
		view.setPadding(pLeft, pTop, pRight, pBottom);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		scaleLayoutParams(params, scale);
	}

	/**
	 * Walks the tree depth first, scaling each view before its children.
	 */
	public static void scaleViewTree(View view, float scale) {
		if (view == null) {
			return;
		}
		Utils.scaleViewAndPadding(view, scale);
		if (view instanceof ViewGroup) {
			View[] children = null;
			try {
				// Reads the child array through reflection. If the lookup fails, the exception is
				// logged and only this view is scaled, not its children.
				Field field = ViewGroup.class.getDeclaredField("mChildren");
				field.setAccessible(true);
				children = (View[]) field.get(view);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if (children != null) {
				// The array can be longer than the child count; its empty slots are null and are
				// skipped by the null check at the top.
				for (View child : children) {
					scaleViewTree(child, scale);
				}
			}
		}
	}

	/**
	 * Fits the 720x1280 design size to the screen by height or by width. Landscape 2340x1080:
	 * 1080/2340 = 0.46 < 9/16, so scale = 1080/720 = 1.5. Landscape 1280x800: 0.625 >= 0.5625, so
	 * scale = 1280/1280 = 1.0. Portrait 1080x2340: 2340/1080 = 2.17 >= 16/9, so scale = 1080/720 = 1.5.
	 */
	public static float computeScale(Context context) {
		final int orientation = context.getResources().getConfiguration().orientation;
		final boolean isPort = orientation == Configuration.ORIENTATION_PORTRAIT;
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// define baseScale
		float baseScale = isPort ? (16f / 9f) : (9f / 16f);
		// height / width, compared with the design's height / width
		float screenScale = dm.heightPixels / (float) dm.widthPixels;
		// Each side of the screen is divided by the design side it matches in the current
		// orientation.
		float widthScale = dm.widthPixels / (isPort ? designShort : designLong);
		float heightScale = dm.heightPixels / (isPort ? designLong : designShort);
		// 使用设计分辨率来判断参考按照那种方式
		if (screenScale < baseScale) {
			// 按照高度
			scale = heightScale;
		} else {
			// 按照宽度
			scale = widthScale;
		}
		// The result is also stored in the static scale used by scaleSize and scaleView.
		return scale;
	}

	/**
	 * getIdentifier returns 0 when no resource of that type and name exists in this package.
	 */
	public static int getResource(Activity activity, String type, String name) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	public static int getLayout(Activity activity, String name) {
		return getResource(activity, "layout", name);
	}

	public static int getId(Activity activity, String name) {
		return getResource(activity, "id", name);
	}

	public static int getStyle(Activity activity, String name) {
		return getResource(activity, "style", name);
	}

	/**
	 * An unknown name gives id 0, which makes getString throw.
	 */
	public static String getString(Activity activity, String name) {
		return activity.getResources().getString(getResource(activity, "string", name));
	}

	/**
	 * Fails silently: a missing or unloadable class name is only logged, and the current activity
	 * stays open.
	 */
	public static void startGameActivity(Activity activity) {
		try {
			// A finishing activity has already handed off to the game.
			if (activity.isFinishing())
				return;
			// If the meta-data is missing, the name is null, Class.forName throws, and the catch
			// below handles it.
			final Intent intent = new Intent(activity, Class.forName(getGameActivityName(activity)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			activity.startActivity(intent);
			// Finishing this activity keeps the back key from returning to it from the game.
			activity.finish();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same lookup as getObbName but for the meta-data key naming the game activity class; null on
	 * any failure.
	 */
	public static String getGameActivityName(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.applicationInfo.metaData.getString("dl_main_entry");
		} catch (Throwable e) {
		}
		return null;
	}

}
