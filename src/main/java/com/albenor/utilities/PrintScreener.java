package com.albenor.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Takes pictures of the screen of an activity. */
public class PrintScreener {
	static final String TAG = "PrintScreener";
	private Activity activity;

	public PrintScreener(Activity activity) {
		this.activity = activity;
	}

	/** Saves the screen of the activity as a jpeg file; returns its path, or "" when it fails */
	public String snapAndSave() {
		try {
			View view = activity.getWindow().getDecorView().getRootView();
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					"pilota_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.w(TAG, "snapAndSave " + e);
			return "";
		}
	}

	/** Adds the image file to the gallery */
	public void InsertInMediaGallery(String pathName) {
		MediaStore.Images.Media.insertImage(activity.getContentResolver(), BitmapFactory.decodeFile(pathName),
				new File(pathName).getName(), null);
	}
}
