/*
 * Process-wide singleton that gives the task framework access to an app-supplied MvcsSupporter.
 * setSupporter must be called first; until then getSupporter, and every method built on it, throws
 * IllegalArgumentException. checkMainProcess finds this process in the running-process list. In
 * the main process it makes this manager TaskManager's ReadyListener and calls supporter.onReady;
 * in any other process it calls onServiceProcess. onReady repeats the lookup and reports the
 * result through onCheckResult.
 */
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
	
	/**
	 * Double-checked locking: the volatile field lets other threads see a fully built instance
	 * without taking the lock.
	 */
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

	/**
	 * A later call replaces the supporter, and passing null makes every getter throw again.
	 */
	public void setSupporter(MvcsSupporter aSupporter){
		supporter=aSupporter;
	}
	
	/**
	 * Safe context get.<p>
	 * 
	 * @throws IllegalArgumentException
	 * @return
	 */
	public Context getContext(){
		Context c=getSupporter().getApplicationContext();
		if(c==null){
			throw new IllegalArgumentException("getApplicationContext() can't return null");
		}
		return c;
	}
	
	public MvcsSupporter getSupporter(){
		if(supporter==null)
			throw new IllegalArgumentException("You must called setMVCSupporter(IMVCSupporter aSupporter) first!");
		return supporter;
	}
	
	public String getPackageName(){
		return getSupporter().getPackageName2();
	}
	
	public String getAppName(){
		return getSupporter().getAppName();
	}
	
	public boolean isDebugMode(){
		// getSupporter throws when no supporter is set, so this throws rather than returning
		// false.
		if(getSupporter()!=null){
			return getSupporter().isDebugMode();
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

	public void checkMainProcess(){
		
		int processType=-1;
	    ActivityManager activityManager = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    ApplicationInfo appInfo = getContext().getApplicationInfo();
	    List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
	    String processName=null;
	    // The loop stops at the entry whose pid matches this process. A name equal to the
	    // application's processName means the main process (type 1), and any other name means a
	    // separate process (type 2). If no entry matches, processType stays -1 and neither branch
	    // below runs.
	    for(int i=0;i<procList.size();i++){
	      ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
	      if(android.os.Process.myPid()==procInfo.pid){
	    	processName=procInfo.processName;
	        if(procInfo.processName.equals(appInfo.processName)){
	        	
	        	//主进程
	        	processType=1;
	        	ErrorLogger.info("主进程启动"+" processName="+appInfo.processName+" pid="+procInfo.pid);
	        	
	        }else{
	        	
	        	//service进程
	        	processType=2;
	        	ErrorLogger.info("service进程启动"+" processName="+processName+" pid="+procInfo.pid);
	        }
	        break;
	      }
	    }
	    
	    if(2==processType){
			getSupporter().onServiceProcess(processName);
		}else if(1==processType){
	    	// Makes this manager TaskManager's ReadyListener; onReady below is that interface's
	    	// callback.
	    	TaskManager.getInstance(this).setListener(this);
	    	//Called the supporter implements method.
	    	getSupporter().onReady();
		}
	}

	@Override
	public void onReady() {
		int processType=-1;
	    ActivityManager activityManager = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    ApplicationInfo appInfo = getContext().getApplicationInfo();
	    List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
	    for(int i=0;i<procList.size();i++){
	      ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
	      if(android.os.Process.myPid()==procInfo.pid){
	        if(procInfo.processName.equals(appInfo.processName)){
	        	
	        	//主进程
	        	processType=1;
	        	
	        }else{
	        	
	        	//service进程
	        	processType=2;
	        }
	        break;
	      }
	    }
	    
	    // Any outcome other than a main-process match, including no matching pid, reports false.
	    getSupporter().onCheckResult(1==processType?true:false);
	}
}
