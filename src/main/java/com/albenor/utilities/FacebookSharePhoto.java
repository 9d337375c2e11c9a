/*
 * Uploads a JPEG image with a caption to the signed-in user's photos through the Facebook Android
 * SDK. Calls must come in order: setParamPhoto reads the image file and deletes it, createMessage
 * packs the bytes with the caption, and postMessage sends them asynchronously. The Facebook
 * session and the request runner live in static FacebookHelper fields. The upload listener closes
 * a static dialog on PilotaGamesScoreActivity.
 */
package com.albenor.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.albenor.activities.PilotaGamesScoreActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class FacebookSharePhoto {

	Bitmap photo; 
	Bundle params;
	byte [] bMapArray;
	Activity activity;
	Context context;
	Handler mHandler;
	String shareMessage;
	ProgressDialog dialog;
	public static final String TAG="FacebookSharePhoto";
	
	public FacebookSharePhoto(Activity activity)
    {
		this.activity=activity;
		// Replaces any Facebook instance already held in the shared static field.
		FacebookHelper.mFacebook = new Facebook(InfoClass.FACEBOOK_APP_ID);
		context= this.activity;
    }
	
	
	public void setParamPhoto(String fileLoc)
	{
		

	    File file = new File(fileLoc);
	    
	    // When the file is missing, bMapArray keeps its earlier value, which is null on a fresh
	    // object.
	    if(file.exists()){
	        
	        Bitmap bMap = BitmapFactory.decodeFile(file.getAbsolutePath());     
	        

	        ByteArrayOutputStream  baos;
	       
	        try {
	            baos = new ByteArrayOutputStream ();
	            bMap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
	            bMapArray = baos.toByteArray();
	            baos.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally { 
	            // Runs in finally, so the source file is deleted even when writing the bytes
	            // throws.
	            file.delete();
	        }
	        
	    }
	
	}
	
	public void createMessage(String postMessage)
	{

		params = new Bundle();
		// Must follow setParamPhoto, because the bytes are taken from bMapArray at this point.
		params.putByteArray("photo", bMapArray);
		params.putString("caption", postMessage);
		
		
		
	}
	public void postMessage()
	{
		FacebookHelper.mAsyncRunner = new AsyncFacebookRunner(FacebookHelper.mFacebook);
		
		// Sends a POST to the me/photos graph path; the trailing null is the state object handed
		// back to the listener.
		FacebookHelper.mAsyncRunner.request("me/photos",
		        params, 
		        "POST",
		        new PhotoUploadListener(),null);

		
		
	}
	 public class PhotoUploadListener extends BaseRequestListener  {

         public void onComplete(final String response, final Object state) {
               // Assumes the caller showed PilotaGamesScoreActivity.dialog before posting; the
               // response text itself is not inspected.
               PilotaGamesScoreActivity.dialog.dismiss();
               
               
         }

         public void onFacebookError(FacebookError e) {
        	 PilotaGamesScoreActivity.dialog.dismiss();
        	 InfoClass.toastMsgBoxShort("Unable to connect to Facebook ", context);
         }

         
     }
	
	
}
