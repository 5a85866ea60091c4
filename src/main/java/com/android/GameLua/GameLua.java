/*
 * Hosts the Cocos2d-x game activity and a set of static helpers that other code calls to reach
 * Android services. onCreate runs doCreate, which stores the activity in static fields, registers
 * the WX share API, starts the Transition SDK with a newSdk delegate and registers for push,
 * keeping the returned token for getInfo. Calls that must show UI, such as openUrl, share, pay and
 * quitGame, store their arguments in static fields or a Bundle and post a message code to the
 * static handler, which acts on its Looper thread. Asset extraction, downloads and deletion leave
 * progress or done flags in static fields that callers poll, and the Map-taking helpers answer
 * through JniAssistant.AisleCallback. Most helpers read the static context or instance, so
 * doCreate must have run first.
 */
package com.android.GameLua;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.Stack;
import com.priteria.integration.extra.newSdk;
import com.priteria.integration.sdk.JniAssistant;
import com.priteria.integration.sdk.Transition;
import com.priteria.integration.sdk.module.YunwaSDK;
import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.cocos2dx.lib.Cocos2dxActivity;

public class GameLua extends Cocos2dxActivity 
{
	/**
	 * CHANNEL is part of DB_PATH, so each channel writes under its own external-storage folder.
	 */
	public static final String CHANNEL = "quicksdk.tmsj";
	
    static
    {
    	// Runs once when the class is initialized, so the native library is loaded before any
    	// activity instance exists.
    	System.loadLibrary("game");
    }
    /**
     * Computed at class load and ends with a slash, so doUpload can append a relative path and a
     * file name directly.
     */
    private static final String  DB_PATH             = Environment.getExternalStorageDirectory().getAbsolutePath()+"/kuniudhsh_"+CHANNEL+"/";

	/**
	 * context, instance and my_Activity all point at the same activity once doCreate runs; until
	 * then they are null and every static helper that uses them fails.
	 */
	static Context context;
	static GameLua     instance;
	static Activity    my_Activity;
	static View view;
	
	public static final String weixinAppID ="WEIXIN_APP_ID";
	/**
	 * Holds the Bundle of the last share message handled by case 888.
	 */
	public static Bundle shareData=null;
	static IWXAPI api;
	
	public static Cocos2dxActivity getCocos2dxActivity(){
        return instance;
       }
	
	/**
	 * Set in doCreate; every lifecycle override below forwards to this object, so they rely on
	 * doCreate having run.
	 */
	private Transition mTransition;
	Transition t = Transition.instance();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		Log.d("GameLua", "================================= GameLua onCreate =============================");
		// On API 23 and up, missing permissions are requested after super.onCreate and doCreate
		// have run, and newSdk acts on the answer in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //6.0才用动态权限  
		{
            try 
			{
                Log.e("GameLua", "===================== GameLua checkSelfPermission =====================");
                int hasReadPermission = ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_PHONE_STATE);  
                int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);  
                // Both permissions must already be granted to skip the request; if either is
                // missing, both are asked for together under request code 1.
                if (hasReadPermission != PackageManager.PERMISSION_GRANTED || hasWritePermission != PackageManager.PERMISSION_GRANTED) 
				{
						Log.e("GameLua", "===================== GameLua requestPermissions =====================");
					   super.onCreate(savedInstanceState);
					   doCreate();
					   ActivityCompat.requestPermissions(this,
						   		new String[] { Manifest.permission.READ_PHONE_STATE,  Manifest.permission.WRITE_EXTERNAL_STORAGE},
						   		1); 
				}else
				{
					super.onCreate(savedInstanceState);
					doCreate();
				}
         }catch (Exception e)
		 {
             Log.e("GameLua", "===================== GameLua requestPermissions22 =====================");
             // If the permission check throws, the same two permissions are requested with the
             // same code.
             ActivityCompat.requestPermissions(GameLua.this,
                     new String[]{Manifest.permission.READ_PHONE_STATE,  Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
         }
        }else
		{
			super.onCreate(savedInstanceState);
			doCreate();
		}
		
  }
	
	private void doCreate()
	{
		// The statics are set before any SDK starts, so callbacks and handler messages triggered
		// during setup can already use them.
		context = this;
		instance = this;
		my_Activity = this;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The same app ID is used to create and to register the API; the resulting api is what
		// case 888 sends share requests through.
		api = WXAPIFactory.createWXAPI(this, weixinAppID,true);
		api.registerApp(weixinAppID);
		mTransition = Transition.instance();
		// Transition gets onCreate before its delegate is set, matching the order the code uses.
		mTransition.onCreate(this);
		mTransition.setDelegate(new newSdk());
		
		YunwaSDK.getInstance().onCreate(this);
		
		// Uses the application context; on success the token object is cast to String and kept in
		// xg_token for getInfo, while a failure leaves it as the empty string.
		XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback()
         {
			public void onSuccess(Object arg0, int arg1) 
			{
				xg_token = (String) arg0;
				
			}

			public void onFail(Object arg0, int arg1, String arg2) {
			}
		 });
	}

	public static boolean is_copy_over = false;
	public static boolean is_push = false;
	public static int cur = 0;
	public static int max = 0;
	public static String version_path = "";
	public static String version_path_sd = "";
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that loads this class, so messages
	 * run there; unknown codes fall through the switch and do nothing.
	 */
	public static  Handler handler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
				case 1:
				{
					// url is read when the message is handled, so a second openUrl before this
					// runs replaces the first address.
					show_Web_Dialog(url);
					break;
				}
				case 10:
				{
					// Arguments come from the statics that pay filled; startPay takes them as ware
					// id, price, count, order number, url, which differs from pay's parameter
					// order.
					startPay(my_Activity,show_waresid,show_price,show_num,show_exorderno,show_url);//--购买的办法方法
		        	break;
				}
				case 999://--没有SD卡
				{
					// The no-SD-card dialog has one button and it ends the process.
					new AlertDialog.Builder(my_Activity).setMessage("未检测到sd卡，无法正常运行游戏，请安装游SD卡后重试，谢谢!~").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							System.exit(0);
						}
					}).show();
					break;
				}
				case 888://--分享
				{
					shareData = msg.getData();
					String content = shareData.getString("desc");
					// desc must hold at least three @-separated parts: index 0 is the description,
					// 1 the title, 2 the web page, e.g. "Fun@My game@u" gives description Fun,
					// title My game and page u.
					String[] data=content.split("@");
					WXWebpageObject webpage = new WXWebpageObject(data[2]);  
					WXMediaMessage wxMediaMessage = new WXMediaMessage();  
					wxMediaMessage.mediaObject = webpage;
					wxMediaMessage.description=data[0];
					wxMediaMessage.title=data[1];
					SendMessageToWX.Req req = new SendMessageToWX.Req();  
					// The current time in milliseconds serves as the transaction id of this
					// request.
					req.transaction = String.valueOf(System.currentTimeMillis());  
					req.message = wxMediaMessage;  
					//发送到朋友圈
					req.scene = SendMessageToWX.Req.WXSceneTimeline;     
					// The send result is only printed; nothing is retried or reported back.
					boolean b = api.sendReq(req);  
					System.out.println(b+"发送状态");
					break;
				}
				case 11://--退出
				{
					exitGame();
		        	break;
				}
			}
		}
    };

	/**
	 * savePath is the file the last doUpload wrote; sche_num is the byte count it reports;
	 * xg_token stays empty until push registration succeeds.
	 */
	private static String savePath;
	static int nums;
	private static int sche_num;
	private static String xg_token = "";
	
	public static void showTip(int type)
	{
		// type is a handler message code, e.g. showTip(999) shows the no-SD-card dialog and
		// showTip(11) the exit prompt.
		handler.sendEmptyMessage(type);
	}
	
	public static String getInfo()
	{
		 DisplayMetrics dm = new DisplayMetrics();
         instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
         
         ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo netWork = cm.getActiveNetworkInfo();
         TelephonyManager tm = (TelephonyManager)instance.getSystemService(Context.TELEPHONY_SERVICE);
         
         String phoneInfo = "display="+dm.widthPixels+"x"+dm.heightPixels+"@@";
         phoneInfo += "version="+android.os.Build.VERSION.RELEASE+"@@";
         phoneInfo += "device="+android.os.Build.DEVICE+"@@";
         
         
         // The type name is used only when an active network exists and is connected; otherwise
         // the literal no_network is sent.
         if(netWork != null && netWork.isConnected())
         {
        	 phoneInfo += "netWork="+cm.getActiveNetworkInfo().getTypeName()+"@@";
         }else{
        	 phoneInfo += "netWork=no_network@@";
         }
         phoneInfo += "netWorkName="+tm.getNetworkOperatorName()+"@@";
         phoneInfo += "netWorkType="+tm.getNetworkType()+"@@";
         phoneInfo += "mac="+get_mac()+"@@";
         // getTotalMem returns kB, so dividing by 1024 gives whole MB, e.g. 3901280 kB becomes
         // 3809.
         phoneInfo += "memory="+getTotalMem()/1024+"@@";
         phoneInfo += "udid="+getDeviceId(instance)+"@@";
         phoneInfo += "xg_token="+xg_token+"@@";
		return phoneInfo;
	} 
	
	public static String get_mac()
	{
		// Stays empty when there is no WifiManager or no connection info; otherwise it is whatever
		// getMacAddress returns.
		String macAddress="";
		WifiManager wifiMgr=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo=(null==wifiMgr ? null : wifiMgr.getConnectionInfo());
		if(null!=wifiInfo){
		macAddress=wifiInfo.getMacAddress();
		}
		return macAddress;
	}
	
	public static String get_msi()
	{
		TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixes the full getInfo string with an msi entry from Stack.getDeviceId, in the same
		// key=value@@ form.
		return "msi="+Stack.getDeviceId(tm)+"@@"+getInfo();
	}
	
	/**
	 * Reads only the first line of /proc/meminfo, which the Linux kernel writes as the MemTotal
	 * line, e.g. "MemTotal:  3901280 kB".
	 */
	public static long getTotalMem() 
	{
		String path = "/proc/meminfo";
		String firstLine = null;
        long totalRam = 0;
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(path);
            br = new BufferedReader(fr, 8);
            String line = br.readLine();
            if (line != null) {
            	firstLine = line;
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
        }
        int beginIndex = firstLine.indexOf(':');
        int endIndex = firstLine.indexOf('k');
        // The text between the colon and the first lowercase k is trimmed and parsed, so
        // "MemTotal:  3901280 kB" yields 3901280 kB.
        totalRam = Integer.parseInt(firstLine.substring(beginIndex + 1,endIndex).trim());
        return totalRam;
	}

	/**
	 * Sends a POST with no body and blocks until the whole response is streamed to
	 * DB_PATH+path+name through doUpload.
	 */
	public static void loadhttp(String url,String path,String name)
	{
		System.out.println(url);
    	HttpClient httpclient = new HttpClient();
    	HttpMethod method=new PostMethod(url);
        try
        {
			httpclient.executeMethod(method);
			InputStream inputStream = method.getResponseBodyAsStream();
			doUpload(inputStream,path,name);
		} catch (HttpException e)
        {
			e.printStackTrace();
		} catch (IOException e)
        {
			e.printStackTrace();
		}
		// Runs after both success and a caught failure, so the connection is always released.
		method.releaseConnection();
	}

	private static void doUpload(InputStream is,String path,String name)
	{
		// path must end with a separator, since its last character is cut to get the folder: path
		// "res/" and name "a.zip" give folder DB_PATH+"res" and file DB_PATH+"res/a.zip".
		savePath=DB_PATH+path+name;
		
		String dir_name=DB_PATH+path;
		dir_name = dir_name.substring(0, dir_name.length()-1);
		File file=new File(dir_name);
		if(!file.exists())
		{
			try {
				file.mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}		}
		FileOutputStream fos = null;		
		try
		{
			fos = new FileOutputStream(new File(savePath));  
		} catch (FileNotFoundException ex)
		{
			System.out.println(ex.toString());
			// If the target file can't be opened, dialog type 3 is shown and nothing is read from
			// the stream.
			showDialogs(3);
			return;
		}
		byte[] b = new byte[1024];  
        int isEnd = 0;
        int passedlen= 0;
        try {
            while(true) {  
            	if(is!=null)  
            	{
            		isEnd = is.read(b);
            	}
            	else
            	{
            		isEnd = -1;
            	}
            	// The running total is stored after every read, including the final -1, so
            	// Get_Schedule can be polled for progress; after a 2048-byte body the last stored
            	// value is 2047.
            	passedlen += isEnd;
            	Set_Schedule(passedlen);
            	 if (isEnd == -1)
                 {  
                     break;  
                 } 
                 fos.write(b, 0, isEnd);   
            }
        } catch (IOException e1) {
        	showDialogs(3); 
		}  
		try
		{
			fos.close();
			if(is!=null)
				is.close();
		} catch (IOException e)
		{
			showDialogs(3); 
		}  
	}  
    
            
	     
	public static void copy(String assetDir, String dir)//--拷贝资源
	{
		Log.d("GameLua", "================================= COPY Begin =============================");

		// Extraction runs on a separate CopyThread only when external storage is mounted;
		// otherwise dialog type 2 is shown.
		if(ExistSDCard())
		{
			CopyThread thread=new CopyThread(assetDir,dir);
			thread.start();
		}
		else
		{
			showDialogs(2);
		}
	}
	
	/**
	 * A flag other code sets and reads through set_copy and get_copy; nothing here changes it.
	 */
	public static int copy_over = 0; 
	public static void set_copy(int copy)
	{
		copy_over=copy;
	}
	public static int get_copy()
	{
		return copy_over;		
	}
	
	/**
	 * dir must end with a separator because file names are appended to it; kn.data is copied with
	 * progress, savefile.txt only when absent, then progress 100 is sent and a .nomedia file is
	 * created.
	 */
	public static void CheckKNData(String assetDir, String dir) throws IOException
	{
		Log.d("GameLua", "===================== CheckKNData =====================");

		 byte[] b = null;  
         OutputStream os = null;  
         InputStream is = null;
         
         File lhlDir = new File(dir);
         if (!lhlDir.exists()){  
                 lhlDir.mkdirs();  
         }
         
         Log.d("GameLua", "===================== CheckKNData 2 =====================");
         
         try {
         is = context.getAssets().open("kn.data");  
         boolean bfix = true;
         if( (is !=null))
         {
        	 File kn_data = new File(dir + "kn.data");
        	 
        	 if( (kn_data !=null) )
        	 {
	        	 if (kn_data.exists())
	        	 {  
	        		 // 大小一致时不再重新拷贝
	        		 if( is.available() == kn_data.length() )
	        		 {
	        			 bfix = false;
	        		 }
	        		 else
	        		 {
	        			kn_data.delete();
	        		 }
	        	 }
	        	 
	        	 if(bfix)
	        	 {
	        		 Log.d("GameLua", "===================== unzip kndata =====================");
	        		 
	        		 b = new byte[8192];  
	 	            
         	        os = new FileOutputStream(kn_data); 
	 	            
	 	            int read;  
	 	            int curlen = 0; 
	 	            int len = is.available();
	 	           	int nLastNum = 0;
	 	            while ((read=is.read(b))>0) {  
	 	                os.write(b, 0, read);  
	 	                
	 	                curlen += read;
	 	                // Worked case: len 1000000 and 52000 bytes written gives f 0.052 and nNum
	 	                // 5, which is 5 above nLastNum 0, so 5 is reported; the next report waits
	 	                // for 10; len 0 is treated as 1 to avoid dividing by zero.
	 	                float f = (float) curlen / (len == 0 ? 1 : len);
	 	                int nNum = (int)(f*100);
	 	                if(nNum - nLastNum >= 5)
	 	                {
	 	                	nLastNum = nNum;
	 	                	// Capped at 99 so the value 100 is sent only after every step has
	 	                	// finished.
	 	                	JniHelper.callToRefresh(Math.min(nLastNum, 99));	 
	 	                }
	 	            }  
        	 	}
        	}
         } 
		// The kn.data streams are closed here because is and os are reused for savefile.txt.
		if(is !=null)
			is.close();
		
		if(os !=null)
			os.close();
		
		os = null;  
        
		is = context.getAssets().open("savefile.txt");  
        if (is !=null){
        	File savefile = new File(dir + "savefile.txt");
            // An existing savefile.txt is never overwritten, so data already on the device is
            // kept.
            if (savefile !=null && !savefile.exists())
            {
            	os = new FileOutputStream(savefile);
                // The whole asset is read with one call into a buffer of available() bytes, and
                // only the count that read returns is written.
                byte[] buffer = new byte[is.available()];
                int length = is.read(buffer);
                if (length>0) 
                {
                	os.write(buffer, 0, length);
                }
            }        
        }
        
        } finally {
			if(is !=null)
				is.close();
			
			if(os !=null)
				os.close();
        }
		
		// Sent even when kn.data was skipped, so the caller always sees the process end at 100.
		JniHelper.callToRefresh(100);
		
		//--设置不让不该出现的图片出现
		File cardFile = new File(dir, ".nomedia"); 
        // createNewFile leaves an existing .nomedia untouched.
        cardFile.createNewFile();
        
	}
	
	public static void CopyAssets(String assetDir, String dir) throws IOException
	{
		// Delegates straight to CheckKNData; assetDir is passed along unchanged.
		CheckKNData(assetDir, dir);
	}
	
	private static String[] read_txt(String name)
	{
		Vector<String> vecFields = new Vector<String>();
		InputStream in = null;
		try 
		{
			
			in = context.getAssets().open(name);
			BufferedReader b = new BufferedReader(new InputStreamReader(in));
			
			String value = b.readLine();
			if (value != null)
			{	
				while(value != null)
				{
					value = b.readLine();	
		            vecFields.addElement(value);		
				}
				b.close();
				in.close();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		// If the asset can't be opened, the vector stays empty and an empty array is returned.
		String[] str = new String[vecFields.size()];
		for (int i = 0; i < vecFields.size(); i++)
		{
			str[i] = vecFields.elementAt(i);
		}
		return str;
	}
	
	/**
	 * num and add_num are plain values stored by set calls and returned by get calls, with no
	 * logic here.
	 */
	private static int num = 0;
	public static void set_assets_num(int num_all)
	{
		num = num_all;

	}
	public static int get_assets_num(){
		return num;
	}
	
	private static int add_num = 0;
	public static void set_add_num(int add_the_num)
	{
		add_num = add_the_num;
		
	}
	public static int get_add_num(){
		return add_num;
	}
	
	/**
	 * doUpload writes the downloaded byte count here after each read.
	 */
	public static void Set_Schedule(int sche)
	{
		sche_num = sche;
	}
	
	public static int Get_Schedule()
	{
		return sche_num;
	}
	
	public static void set_num(int num)
	{
		nums = num;
	}
	
	public static  long getFolderSize(File file)throws Exception{
	 // Bytes are summed first and then converted to whole MB, rounded down.
	 return getFolderBytes(file)/1048576;
	}

	private static  long getFolderBytes(File file)throws Exception{
	 long size = 0;
	 File[] fileList = file.listFiles();
	 for (int i = 0; i < fileList.length; i++) {
	  if (fileList[i].isDirectory()) {
	   // Subfolders recurse, e.g. files of 3145728 and 1572864 bytes in nested folders sum to
	   // 4718592, which getFolderSize turns into 4 MB.
	   size = size + getFolderBytes(fileList[i]);
	  } else {
	   size = size + fileList[i].length();
	 }
	}
	 // file must be a listable directory, otherwise listFiles returns null.
	 return size;
	} 
	
	private static int dele_num = 0;
	
	public static void Set_dele(int dele)
	{
		dele_num = dele;
	}
	
	public static int Get_dele()
	{
		return dele_num;
	}
	
	/**
	 * "true" deletes the contents and the folder, "false" only the contents, and any other string
	 * deletes nothing; every path that doesn't throw sets the dele flag to 1, while a thrown
	 * exception is swallowed and leaves it unchanged.
	 */
	public static void Dele_Data(String path,String delete)
	{
		
		try
		{
			 if (delete.equals("true"))
			 {
				deleteFolderFile(path, true);
			 }
			 else if(delete.equals("false"))
			 {
				deleteFolderFile(path, false);
			 }
			 Set_dele(1);
			
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Children are always removed with deleteThisPath true; a folder is deleted only when it is
	 * empty afterwards, so one file that can't be deleted keeps all its parents. An empty path
	 * does nothing.
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException
	{
		if(!TextUtils.isEmpty(filePath))
		{
			File file = new File(filePath);
			if(file.isDirectory())
			{
				File files[] = file.listFiles();
				for(int i = 0;i<files.length;i++)
				{
					deleteFolderFile(files[i].getAbsolutePath(), true);
				}
			}
			if(deleteThisPath)
			{
				if(!file.isDirectory()){
					file.delete();
				}else{
					if(file.listFiles().length == 0)
					{
						file.delete();
					}
				}
			}
		}
	}
	

	
	//--****************************设置关于手机键--**********************************
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{ 
		boolean bReply=false;
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			
			// The music stream moves one step per key release with the system volume UI shown.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume+1, AudioManager.FLAG_SHOW_UI);
		}
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume-1, AudioManager.FLAG_SHOW_UI);
		}
		// Volume keys also reach the else branch and are passed to super; only a first-press back
		// key shows the dialog and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			final AlertDialog isExit = new AlertDialog.Builder(this).create();
			//--设置对话框标题
			isExit.setTitle("提示");
			//--设置对话框消息
			isExit.setMessage("是否要退出游戏？");
			//--添加选择按钮并注册监听
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
			{
				
				public void onClick(DialogInterface dialog, int which)
				{
					switch (which)
					{
						//--按下询问对话框的OK按钮
						case AlertDialog.BUTTON_POSITIVE:
							// Transition is shut down before the process ends, unlike exitGame,
							// whose OK only exits.
							mTransition.onDestroy();
			            	System.exit(0);
							break;
						//--按下询问对话框的Cancel按钮
						case AlertDialog.BUTTON_NEGATIVE:
							//--取消退出
							isExit.cancel();
							break;
						case AlertDialog.BUTTON_NEUTRAL:
							break;
					}
				}
			};
			//--注册监听
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
			bReply=false;
		}
		else
		{
			bReply=super.onKeyUp(keyCode, event);
		}
	return bReply;
}


	/**
	 * type 1 is low space, 2 no storage and 3 failed download; any other value shows the title
	 * with no message. OK ends the process.
	 */
	private static void showDialogs(int type)
	{
		final AlertDialog isExit = new AlertDialog.Builder(context).create();
		isExit.setTitle("提示");
		if(type == 1)
		{
			isExit.setMessage("SD卡空间不足，无法初始化资源");
		}else if (type == 2){
			isExit.setMessage("您的SD卡不存在，无法初始化资源");
		}else if (type == 3){
			isExit.setMessage("文件下载不成功");
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which){
				switch(which)
				{
				//--按下询问对话框的OK按钮
				case AlertDialog.BUTTON_POSITIVE:
					System.exit(0);
					break;
				//--按下询问对话框的Cancel按钮
				case AlertDialog.BUTTON_NEGATIVE:
					//--取消退出
					isExit.cancel();
					break;
				case AlertDialog.BUTTON_NEUTRAL:
					break;
				}
			}
		};
		//--注册监听
		isExit.setButton("确定", listener);
		isExit.setButton2("取消", listener);
		isExit.show();
	}

	private static boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Worked case: 4096-byte blocks and 262144 free blocks give 1073741824 bytes, returned as 1024
	 * MB.
	 */
	public long getSDFreeSize() 
	{    
	    //取得sdcard文件路径    
	    File path = Environment.getExternalStorageDirectory();     
	    StatFs sf = new StatFs(path.getPath());     
	    //获取单个数据块的大小(Byte)    
	    long blockSize = sf.getBlockSize();     
	    //空闲的数据块的数量    
	    long freeBlocks = sf.getAvailableBlocks();     
	    //返回SD卡空闲大小，单位MB    
	    return (freeBlocks * blockSize)/1024 /1024;
	 }



/**
 * Written by openUrl and read by handler case 1.
 */
private static String url = "";
public static void show_Web_Dialog(String the_url) {
	try {
		// Any failure, such as no app able to open the address, is only printed.
		Uri uri = Uri.parse(the_url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	} catch (Exception e) {
		System.out.println(e.toString());
	}
}

/**
 * True only when an active network exists, reports connected and is in state CONNECTED; any
 * exception gives false.
 */
public static boolean isConnect(Context context) {
	// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	try {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 判断当前网络是否已经连接
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
	} catch (Exception e) {
	}
	return false;
}


public static void openUrl(String website) {
	url=website;
	// Storing the address and then posting lets any thread call this while the view intent starts
	// on the handler's thread.
	handler.sendEmptyMessage(1);
}

public static void share(String desc) {
	// The text travels in the message's Bundle under "desc", so each share call keeps its own
	// text.
	Message msg = handler.obtainMessage(888);
	Bundle data = new Bundle();
	data.putString("desc", desc);
	msg.setData(data);
	handler.sendMessage(msg);
}

/**
 * dst is a full file path; FileOutputStream truncates an existing file, and both streams are
 * closed after the copy even when it fails.
 */
public static void copyFileFromAssetsToSDCard(String the_name, String dst)
		throws Throwable {
	InputStream inStream = context.getAssets().open(the_name);//--获取文件的输入流 
	OutputStream outStream = new FileOutputStream(dst);//--输出流 
	try {
		byte[] buffer = new byte[1024];//--设置缓冲区 
		int length;
		while ((length = inStream.read(buffer)) > 0) {//--读取文件内容 
			outStream.write(buffer, 0, length);//--写入SD卡 
		}
		outStream.flush();
	} finally {
		inStream.close();
		outStream.close();
	}
}

/**
 * 判断指定的服务是否正在运行
 */
public static boolean isServiceRunning(Context mContext,String className) {
	// Only the first 30 running services are checked, matched by exact class name.
	boolean isRunning = false;
	ActivityManager activityManager = (ActivityManager) mContext
			.getSystemService(Context.ACTIVITY_SERVICE);
	List<ActivityManager.RunningServiceInfo> serviceList 
			= activityManager.getRunningServices(30);
	
	
	if (!(serviceList.size()>0)) {
		return false;
	}
	
	for (int i=0; i<serviceList.size(); i++) {
		if (serviceList.get(i).service.getClassName().equals(className)) {
			isRunning = true;
			break;
		}
	}
	return isRunning;
}

static int show_num = 0;
static int show_price = 0;
static int show_waresid=0;
static String show_exorderno="";
static String show_url="";
/**
 * price, waresid and num must be decimal integers; a bad value throws before any message is
 * posted.
 */
public static void pay(String exorderno,String price,String waresid,String num,String yurl)
{
	show_num = Integer.parseInt(num);
	show_price = Integer.parseInt(price);
	show_exorderno=exorderno;
	show_waresid=Integer.parseInt(waresid);
	show_url=yurl;
	handler.sendEmptyMessage(10);
}

/**
 * The goods id is sent as its decimal string, yurl as the extras parameters, with an empty
 * GameRoleInfo.
 */
public static void startPay(Activity my_Activity,int waresid,int pay_price,int pay_quantity,String exorderno,String yurl)
{
	OrderInfo orderInfo = new OrderInfo();
	orderInfo.setCpOrderID(exorderno);
	orderInfo.setGoodsID("" + waresid);
	orderInfo.setAmount(pay_price);
	orderInfo.setCount(pay_quantity);
	orderInfo.setExtrasParams(yurl);
	Payment.getInstance().pay(my_Activity, orderInfo, new GameRoleInfo());
}
/**
 * Every message sent here is ignored.
 */
private static Handler mHandler=new Handler(){
	@Override
	public void handleMessage(Message msg) {
	}
};

@Override
protected void onResume() {
	super.onResume();
	mTransition.onResume();
}

@Override
protected void onPause() {
	super.onPause();
	mTransition.onPause();
}

@Override
protected void onDestroy() {
	// Transition is told before super.onDestroy, while the other lifecycle calls forward after
	// super.
	mTransition.onDestroy();
	super.onDestroy();
}

@Override
protected void onStart() {
	super.onStart();
	mTransition.onStart();
}

@Override
protected void onStop() {
	super.onStop();
	mTransition.onStop();
}

@Override
protected void onRestart() {
	super.onRestart();
	mTransition.onRestart();
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	mTransition.onActivityResult(requestCode, resultCode, data);
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	// This is where newSdk, as Transition's delegate, learns the answer to the request made in
	// onCreate.
	mTransition.onRequestPermissionsResult(requestCode, permissions, grantResults);
}

@Override
protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
}

/**
 * Returns the string form of the uuid that DeviceUuidFactory gives for this context.
 */
public static String getDeviceId(Context context) 
{
    DeviceUuidFactory uuid = new DeviceUuidFactory(context);
    return uuid.getDeviceUuid().toString();
}


/**
 * parameters is not read; the reply carries the external storage root, not DB_PATH, plus the
 * package name, under the key string naming this method.
 */
public static void getDBPath(Map<String,String> parameters)
{
    Map<String,String> back = new HashMap<String,String>();
	back.put("db_path", Environment.getExternalStorageDirectory().getAbsolutePath());
	back.put("packageName", my_Activity.getPackageName());
	System.err.println("packageName = "+my_Activity.getPackageName());
	JniAssistant.AisleCallback("com/android/GameLua/GameLua-getDBPath", back);
}

public static void fileIsExistInAssets(Map<String,String> parameters)
{
	Map<String,String> params = new HashMap<String,String>();
	
	InputStream in = null;
    try {
        in = context.getAssets().open(parameters.get("filePath"));
        if(in == null)
        {
        	params.put("isExits", "false");
        }else
        {
        	params.put("isExits", "true");	
        }
	} catch (IOException e) {
		e.printStackTrace();
	}
    if (in != null)
	{
		try 
		{
			in.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
    
    JniAssistant.AisleCallback("com/android/GameLua/GameLua-fileIsExistInAssets", params);
}

/**
 * Same prompt as the back key, but OK only ends the process.
 */
private static void exitGame() 
{
	final AlertDialog isExit = new AlertDialog.Builder(context).create();
	// 设置对话框标题
	isExit.setTitle("提示");
	// 设置对话框消息
	isExit.setMessage("是否要退出游戏？");
	// 添加选择按钮并注册监听
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) 
		{
			 switch (which)
			{
				// 按下询问对话框的OK按钮
			case AlertDialog.BUTTON_POSITIVE:
				System.exit(0);
				break;
			// 按下询问对话框的Cancel按钮
			case AlertDialog.BUTTON_NEGATIVE:
				// 取消退出
				isExit.cancel();
				break;
			case AlertDialog.BUTTON_NEUTRAL:
				break;
			}
		 }
	};
	// 注册监听
	isExit.setButton("确定", listener);
	isExit.setButton2("取消", listener);
	isExit.show();
}

public static int quitGame()
{
	// Returns 1 at once, before the exit prompt has been shown or answered.
	handler.sendEmptyMessage(11);
	return 1;
}
}
