/*
 * Sends text, images and web links to the WeChat, Yixin and Weibo share SDKs through static entry
 * points that forward to one lazily created instance. Each SDK handle is created and registered on
 * first use and then reused, so callers need no setup order. Image shares read a named file from
 * the Cocos2d-x cache directory or an APK asset, and attach a PNG thumbnail where the SDK takes
 * one. A share is dropped silently when its file or asset is missing. The int scene picks the
 * target: 0 for a chat session, anything else for the timeline.
 */
package com.netease.xym;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXTextMessageData;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareController {
	/**
	 * WeChat passes its id at creation and again at registration; Yixin and Weibo pass theirs only
	 * at creation.
	 */
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String YX_APP_ID = "YOUR_YIXIN_APP_ID";
	public static final String WB_APP_ID = "YOUR_WEIBO_APP_ID";

	private static ShareController instance = null;

	/**
	 * Each handle stays null until its init method runs, then is reused for every later share.
	 */
	private IWeiboShareAPI weiboApi = null;
	private IWXAPI wxApi=null;
	private IYXAPI yxApi=null;

	private ShareController() {
		yxApi = null;
		weiboApi = null;
	}

	private void initDefault(Context context) {
		// no use currently

	}

	/**
	 * Returns true only when packageName is non-empty and the package manager resolves it. A null
	 * or empty name gives false without a lookup, and NameNotFoundException is taken as not
	 * installed.
	 */
	public static boolean hasInstallApp(String packageName) {
		boolean bHave = false;

		if(packageName != null && !packageName.equals("")){
			
	        try {
	            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
	            // such an app counts as installed here.
	            XymMobile.getAppContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
	            bHave = true;
	        } catch (PackageManager.NameNotFoundException e) {
	            // not installed
	        }
		}
        
        return bHave;
	}
	
	/**
	 * Parses param as JSON with keys app_name, url and activity_name, then starts that exact
	 * activity with url as its data. Bad JSON or a missing key returns false. A null param returns
	 * true without launching anything, and exceptions from startActivity are not caught here.
	 */
	public static boolean switchApp(String param) {
		if (param != null) {
			try {
				JSONObject jsonObject = new JSONObject(param);
				String appname = jsonObject.getString("app_name");
				String url = jsonObject.getString("url");
				String activity_name = jsonObject.getString("activity_name");
				
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				// ComponentName takes the package first and the class second. For example,
				// app_name "a.b" with activity_name "a.b.Main" targets that class inside package
				// a.b.
				intent.setComponent(new ComponentName(appname,activity_name));
				XymMobile.getAppContext().startActivity(intent);

			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}

		}
		return true;
	}

	public static ShareController getInst() {
		if (instance == null) {
			instance = new ShareController();
		}
		return instance;
	}
	

    /**
     * Encodes bmp as PNG and returns the bytes, or null for a null bitmap; PNG is lossless, so
     * quality 100 changes nothing. With needRecycle the bitmap is recycled after encoding and must
     * not be used again; every caller here passes true.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        if(bmp == null) {
        	return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so a failure here cannot lose the bytes
        // already taken.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
	private void initWxApi(Context context) {
		//init wx api once
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context,WX_APP_ID,true);
			wxApi.registerApp(WX_APP_ID);
		}
	}

	private void initYxApi(Context context) {
		//init yx api once
		if (yxApi == null) {
			yxApi = YXAPIFactory.createYXAPI(context, YX_APP_ID);
			yxApi.registerApp();
		}
	}

	/**
	 * Uses the shared activity context from XymMobile rather than the context parameter.
	 */
	private void initWeiboApi(Context context) {
		//init sina  api once
		if (weiboApi == null) {
			weiboApi = WeiboShareSDK.createWeiboAPI(XymMobile.getAppContext(), WB_APP_ID);
			weiboApi.registerApp();
		}
	}

	/**
	 * Null or empty text sends nothing. The text fills both the text object and the message
	 * description. Scene 0 targets a chat session; any other value, e.g. 1 or 2, targets the
	 * timeline.
	 */
	private void shareTextWx(String text, int scene) {
		// share text to wechat
		if (text != null && text.length() != 0) {
			initWxApi(XymMobile.getAppContext());

			WXTextObject textObj = new WXTextObject();
			textObj.text = text;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("text");
			req.message = msg;
			req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

			wxApi.sendReq(req);
		}
	}

	/**
	 * Follows the same steps as the WeChat text share, but Yixin takes the scene as a raw int: 0
	 * stays 0 and any other value, e.g. 5, becomes 1.
	 */
	private void shareTextYx(String text, int scene) {
		// share text to yx
		if (text != null && text.length() != 0) {
			initYxApi(XymMobile.getAppContext());

			YXTextMessageData textObj = new YXTextMessageData();
			textObj.text = text;

			YXMessage msg = new YXMessage();
			msg.messageData = textObj;
			msg.description = text;

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			req.transaction = buildTransactionId("text");
			req.message = msg;
			req.scene = scene == 0 ? 0 : 1;

			yxApi.sendRequest(req);
		}
	}

	/**
	 * Sends the text as given, with no null or empty check. The transaction id is the bare
	 * milliseconds, with no type prefix.
	 */
	private void shareTextWb(String text) {
		initWeiboApi(XymMobile.getAppContext());

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject  textObject  = new TextObject();
		textObject.text  = text;
		weiboMessage.textObject  = textObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		weiboApi.sendRequest(request);
	}

	/**
	 * Looks up imgFileName in the Cocos2d-x cache directory; if the file is absent, nothing is
	 * initialized or sent. The full image becomes the message body and a 120x120 scaled copy
	 * becomes the thumbnail.
	 */
	private void shareImageWx(String imgFileName, int scene) {
		String shareImgFilePath = Cocos2dxHelper.getCocos2dxCacheDirectory() + "/" + imgFileName;
		
		File f = new File(shareImgFilePath);
		if (f.exists()) {
			initWxApi(XymMobile.getAppContext());
			
			Bitmap imageObject  = BitmapFactory.decodeFile(shareImgFilePath);
			WXImageObject imgObj = new WXImageObject(imageObject);
			WXMediaMessage msg = new WXMediaMessage();

			msg.mediaObject = imgObj;

	        // The scaled copy is made before the full-size bitmap is recycled, because
	        // createScaledBitmap reads its pixels. bmpToByteArray then recycles the thumbnail as
	        // well.
	        Bitmap shareb = Bitmap.createScaledBitmap(imageObject, 120, 120, true);
	        imageObject.recycle();
			msg.thumbData=bmpToByteArray(shareb,  true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("img");
			req.message = msg;
			req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

			wxApi.sendReq(req);
		}
	}
	
	/**
	 * Yixin counterpart of shareImageWx, with the same cache lookup and 120x120 thumbnail; scene 0
	 * stays 0 and anything else is sent as 1.
	 */
	private void shareImageYx(String imgFileName, int scene) {
		String shareImgFilePath = Cocos2dxHelper.getCocos2dxCacheDirectory() + "/" + imgFileName;
		
		File f = new File(shareImgFilePath);
		if (f.exists()) {
			initYxApi(XymMobile.getAppContext());

			Bitmap imageObject = BitmapFactory.decodeFile(shareImgFilePath);
			YXImageMessageData imgObj = new YXImageMessageData(imageObject);
			YXMessage msg = new YXMessage();
			msg.messageData = imgObj;

	        Bitmap shareb = Bitmap.createScaledBitmap(imageObject, 120, 120, true);
	        imageObject.recycle();
			msg.thumbData=bmpToByteArray(shareb, true);

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			req.transaction = buildTransactionId("img");
			req.message = msg;
			req.scene = scene == 0 ? 0 : 1;

			yxApi.sendRequest(req);
		}
	}

	/**
	 * Same steps as shareImageYx, except that the filePath argument is also stored as the message
	 * comment.
	 */
	private void shareImageExtYx(String imgFileName, String filePath, int scene)
	{
		String shareImgFilePath = Cocos2dxHelper.getCocos2dxCacheDirectory() + "/" + imgFileName;
		
		File f = new File(shareImgFilePath);
		if (f.exists()) {
			initYxApi(XymMobile.getAppContext());

			Bitmap imageObject  = BitmapFactory.decodeFile(shareImgFilePath);

			YXImageMessageData msgImg = new YXImageMessageData(imageObject);
			YXMessage msg = new YXMessage();
			msg.messageData = msgImg;
			
			msg.comment = filePath;
	        
	        Bitmap shareb = Bitmap.createScaledBitmap(imageObject, 120, 120, true);
	        imageObject.recycle();
			
	        msg.thumbData = bmpToByteArray(shareb,  true);

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			req.transaction = buildTransactionId("img");
			req.message = msg;
			req.scene = scene == 0 ? 0 : 1;

			yxApi.sendRequest(req);
		}
		
	}
	
	/**
	 * Sends the cache image and the text together as one Weibo message, with the image at full
	 * size and no thumbnail. A missing file sends nothing, not even the text.
	 */
	private void shareImageWb(String text, String imgFileName) {
		String shareImgFilePath = Cocos2dxHelper.getCocos2dxCacheDirectory() + "/" + imgFileName;

		File f = new File(shareImgFilePath);
		if (f.exists()) {
			initWeiboApi(XymMobile.getAppContext());

			Bitmap imageObject = BitmapFactory.decodeFile(shareImgFilePath);
			ImageObject imgObj = new ImageObject();
			imgObj.setImageObject(imageObject);

			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.imageObject = imgObj;

			TextObject  textObject  = new TextObject();
			textObject.text  = text;
			weiboMessage.textObject  = textObject;

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			weiboApi.sendRequest(request);

		}
	}
	
	/**
	 * Reads the image from the APK assets instead of the cache directory. The Weibo handle is set
	 * up before the try, so it is registered even when the asset cannot be opened.
	 */
	private void shareImageResWb(String text, String resFilePath) 
	{
		initWeiboApi(XymMobile.getAppContext());
		Bitmap imageObject = null;
		try {
			AssetManager asseetManage = XymMobile.getAppContext().getResources().getAssets();
			InputStream is = asseetManage.open(resFilePath);
			imageObject = BitmapFactory.decodeStream(is);
			is.close();

			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			ImageObject imgObj = new ImageObject();
			imgObj.setImageObject(imageObject);
			weiboMessage.imageObject = imgObj;

			TextObject  textObject  = new TextObject();
			textObject.text  = text;
			weiboMessage.textObject  = textObject;

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			weiboApi.sendRequest(request);

		} catch(Exception ex) {
			// missing asset: nothing is shared
		}
	}

	
	/**
	 * The thumbnail asset is decoded at full size and encoded as PNG without scaling, unlike the
	 * 120x120 thumbnails of the image shares.
	 */
	private void shareLinkWx(String title, String desp, String resFilePath, String url, int scene) {
		//share h5 to wechat
		initWxApi(XymMobile.getAppContext());

		WXWebpageObject urlObj = new WXWebpageObject();
		urlObj.webpageUrl = url;

		WXMediaMessage msg=new WXMediaMessage(urlObj);
		msg.title=title;
		msg.description=desp;
		
		try {
			
			AssetManager asseetManage = XymMobile.getAppContext().getResources().getAssets();
			InputStream is = asseetManage.open(resFilePath);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			// A failed decode yields a null bitmap, which bmpToByteArray turns into null thumbData
			// rather than an exception.
			msg.thumbData=bmpToByteArray(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("webpage");
			req.message = msg;
			req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

			wxApi.sendReq(req);
		}
		catch(Exception ex){
			// missing thumbnail asset: nothing is shared
		}
	}
	
	/**
	 * Yixin counterpart of shareLinkWx with the same asset thumbnail handling; scene 0 stays 0 and
	 * anything else becomes 1.
	 */
	private void shareLinkYx(String title, String desp, String resFilePath, String url, int scene){
		initYxApi(XymMobile.getAppContext());

		//init a YXWebPageMessageData,inject your url in
		YXWebPageMessageData webpage = new YXWebPageMessageData();
		webpage.webPageUrl = url;

		//init a YXMessage
		YXMessage msg = new YXMessage(webpage);
		msg.title = title;
		msg.description = desp;
	
		try{
			AssetManager asseetManage = XymMobile.getAppContext().getResources().getAssets();
			InputStream is = asseetManage.open(resFilePath);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			msg.thumbData=bmpToByteArray(bmp, true);
	
			//build the request carrying the YXMessage
			SendMessageToYX.Req req = new SendMessageToYX.Req();
			req.transaction = buildTransactionId("webpage");
			req.message = msg;
			req.scene = scene==0 ? 0 : 1;
	
			//invoke API
			yxApi.sendRequest(req);
		}
		catch(Exception ex){
			// missing thumbnail asset: nothing is shared
		}
	}

    /**
     * Appends the current milliseconds to the type: for example, "img" at 12345 ms gives
     * "img12345". A null type gives just "12345".
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

	/**
	 * Only creates the instance, since initDefault has an empty body; SDK handles are created
	 * later by each share.
	 */
	public static void init(Context context) {
		getInst().initDefault(context);
	}

	/**
	 * Each public static sender forwards to the singleton, creating it on first use.
	 */
	public static void sendTextWX(String text, int scene) {
		getInst().shareTextWx(text, scene);
	}

	public static void sendTextYX(String text, int scene) {
		getInst().shareTextYx(text, scene);
	}

	public static void sendTextWB(String text) {
		getInst().shareTextWb(text);
	}

	public static void sendImageWX(String fileName, int scene) {
		getInst().shareImageWx(fileName, scene);
	}

	public static void sendImageYX(String fileName, String filePath, int scene) {
		getInst().shareImageYx(fileName, scene);
	}

	public static void sendImageExtYX(String fileName, String filePath, String desp,int scene){
 		getInst().shareImageExtYx(fileName, desp, scene);
 	}

	public static void sendImageWB(String text, String imgFileName) {
		getInst().shareImageWb(text, imgFileName);
	}

	public static void sendImageByResWB(String text, String resFilePath) {
		getInst().shareImageResWb(text, resFilePath);
	}

	public static void sendLinkWX(String title, String desp, String resFilePath, String url, int scene)
	{
		getInst().shareLinkWx(title, desp, resFilePath, url, scene);
	}
	
	public static void sendLinkYX(String title, String desp, String resFilePath, String url, int scene)
	{
		getInst().shareLinkYx(title, desp, resFilePath, url, scene);
	}
}
