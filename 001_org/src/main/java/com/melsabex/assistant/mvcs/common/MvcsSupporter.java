package com.melsabex.assistant.mvcs.common;

import android.content.Context;

/**
 * Context支持接口<p>
 */
public interface MvcsSupporter {

	/**
	 * Receives whether the current process is the main process.<p>
	 */
	public void onCheckResult(boolean isMain);
	
	public String getAppName();

	/**
	 * MvcsManager.isDebugMode forwards this value.
	 */
	public boolean isDebugMode();
	
	/**
	 * Called in the main process once the process check has run.<p>
	 */
	public void onReady();
	
	/**
	 * Called with the process name when running outside the main process.<p>
	 * 
	 * @param processName
	 */
	public void onServiceProcess(String processName);
	
	/**
	 * This must not return null; MvcsManager.getContext throws IllegalArgumentException if it
	 * does.
	 */
	public Context getApplicationContext();

	public String getPackageName2();
}
