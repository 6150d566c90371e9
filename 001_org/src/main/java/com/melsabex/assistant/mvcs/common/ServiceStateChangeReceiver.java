/*
 * Broadcast receiver that logs the action of each received Intent together with the thread
 * handling it.
 */
package com.melsabex.assistant.mvcs.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.log.ErrorLogger;

public class ServiceStateChangeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ErrorLogger.info("Receive action=["+intent.getAction()+"] thread = ["+Thread.currentThread()+"]");
		
		String killed_action="com.melsabex.assistant.mvcs.server.killed";
		killed_action.equals(intent.getAction());
		
	}
}
