package com.melsabex.assistant.mvcs.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.task.core.TaskManager;
import app.util.log.ErrorLogger;

import java.util.List;

/**
 * 
 * package name: com.melsabex.assistant.mvcs.common
 * <br>
 * class:  MVCS Supporter manager.<br>
 *
 */

public class MvcsManager implements TaskManager.ReadyListener{
	/** Context initialized set. **/
	private MvcsSupporter supporter;
	
	private volatile static MvcsManager instance;
	
	private MvcsManager(){
		
	}
	
	public static MvcsManager getInstance(){
		if(instance==null){
			synchronized(MvcsManager.class){
				if(instance==null){
					instance=new MvcsManager();
				}
			}
		}
		return instance;
	}

	public void setSupporter(MvcsSupporter aSupporter){
		supporter=aSupporter;
	}
	
	/**
	 * Safe context get.<p>
	 * 
	 * @throws IllegalArgumentException
	 * @return
	 */
	public Context getAppName(){
		// This throws IllegalArgumentException when no supporter is set or the supporter returns a
		// null context.
		Context c=getPackageName2().getApplicationContext();
		if(c==null){
			throw new IllegalArgumentException("getApplicationContext() can't return null");
		}
		return c;
	}
	
	public MvcsSupporter getPackageName2(){
		// Every accessor goes through here, so any call before setSupporter throws.
		if(supporter==null)
			throw new IllegalArgumentException("You must called setMVCSupporter(IMVCSupporter aSupporter) first!");
		return supporter;
	}
	
	public String getPackageName3(){
		return getPackageName2().getPackageName2();
	}
	
	public String getAppName2(){
		return getPackageName2().getAppName();
	}
	
	public boolean isDebugMode2(){
		// getPackageName2 throws when no supporter is set, so this throws rather than returning
		// false.
		if(getPackageName2()!=null){
			return getPackageName2().isDebugMode();
		}else{
			return false;
		}
	}
	
	/**
	 * The remote task service (a TService subclass) to bind. This app declares none, so tasks
	 * run locally and TaskManager binds nothing.
	 */
	public boolean isAutoConnect(){
		return false;
	}

	public String getServiceAction(){
		return null;
	}

	public String getServiceName(){
		return null;
	}

	/**
	 * The current process is found by matching myPid against the running processes. It counts as
	 * the main process when its name equals the application's processName.
	 */
	public void checkMainProcess(){
		
		// This stays -1 when no entry matches myPid; then neither supporter callback is made.
		int isPid=-1;
	    ActivityManager mActivityManager = (ActivityManager)getAppName().getSystemService(Context.ACTIVITY_SERVICE);
	    ApplicationInfo mApplication = getAppName().getApplicationInfo();
	    List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
	    String processName=null;
	    for(int i=0;i<procList.size();i++){
	      ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
	      if(android.os.Process.myPid()==procInfo.pid){
	    	processName=procInfo.processName;
	        if(procInfo.processName.equals(mApplication.processName)){
	        	
	        	//主进程
	        	isPid=1;
	        	ErrorLogger.info("主进程启动"+" processName="+mApplication.processName+" pid="+procInfo.pid);
	        	
	        }else{
	        	
	        	//service进程
	        	isPid=2;
	        	ErrorLogger.info("service进程启动"+" processName="+processName+" pid="+procInfo.pid);
	        }
	        // The search stops at the first entry with a matching pid.
	        break;
	      }
	    }
	    
	    if(2==isPid){
			getPackageName2().onServiceProcess(processName);
		}else if(1==isPid){
	    	// Only the main process becomes the TaskManager ready listener and gets onReady. Any
	    	// other process gets onServiceProcess with its name.
	    	TaskManager.getInstance(this).setListener(this);
	    	//Called the supporter implements method.
	    	getPackageName2().onReady();
		}
	}

	/**
	 * The process lookup is repeated here. If no entry matches the pid, the process is reported as
	 * not main.
	 */
	@Override
	public void onReady() {
		int isPid=-1;
	    ActivityManager mActivityManager = (ActivityManager)getAppName().getSystemService(Context.ACTIVITY_SERVICE);
	    ApplicationInfo mApplication = getAppName().getApplicationInfo();
	    List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
	    for(int i=0;i<procList.size();i++){
	      ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
	      if(android.os.Process.myPid()==procInfo.pid){
	        if(procInfo.processName.equals(mApplication.processName)){
	        	
	        	//主进程
	        	isPid=1;
	        	
	        }else{
	        	
	        	//service进程
	        	isPid=2;
	        }
	        break;
	      }
	    }
	    
	    getPackageName2().onCheckResult(1==isPid?true:false);
	}
}
