/*
 * Keeps one process-wide stack of Activity instances so code without an Activity of its own can
 * reach the current one. Callers push an Activity when it is created and remove it when it is
 * destroyed. startActivity launches from the top entry, and getTopActivity discards finished or
 * null entries as it searches.
 */
package com.melsabex.assistant.mvcs.common;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * Activity堆栈管理器<p>
 */
public class ActivityStack {
	
	/**
	 * 是否启用动画过渡<p>
	 * 
	 */
	private boolean animEnabled=false;
	
	/**
	 * Passed to overridePendingTransition only when animEnabled is true.
	 */
	private int enterAnim;
	
	private int exitAnim;
    
	/**
	 * 堆栈容器
	 */
	private Stack<Activity> activities;
	
	/**
	 * ActivityStack,单例场景:采用静态同步方法
	 */
	private static volatile  ActivityStack instance;
	private ActivityStack(){
		activities=new Stack<Activity>();
	}
	
	public static ActivityStack getInstance(){
		if(instance==null){
			synchronized(ActivityStack.class){
				if(instance==null){
					instance=new ActivityStack();
				}
			}
		}
		return instance;
	}
	
	/**入栈
	 * @param a
	 */
	public void pushActivity(Activity a) {
		activities.push(a);
	}
	/**
	 * 从栈顶Activity跳转到指定Activity<p>
	 * 启用动画时使用过渡动画
	 * @param destActivity
	 * @param finishCurrent
	 */
	
	public void startActivity(Class<? extends Activity> destActivity,boolean finishCurrent,int... flags){
        int top;
        // With an empty stack nothing is started; otherwise the last pushed entry, finishing or
        // not, is the Context for the Intent.
        if ((top = activities.size()) >= 1) {
            Activity current = activities.get(top - 1);
            Intent intent = new Intent(current, destActivity);
            if(flags!=null){
            	for(int flag:flags){
            		intent.addFlags(flag);
            	}
            }
            current.startActivity(intent);
            
            // The transition override follows startActivity so that it applies to this launch.
            if(animEnabled){
            	current.overridePendingTransition(enterAnim, exitAnim);
            }
            if(finishCurrent)current.finish();
        }
 }
	 
	 
	 
	/**顶部Activity,跳过并弹出已结束的Activity
	 * @return 
	 */
	public Activity getTopActivity() {
			Activity a;
			if(activities.isEmpty()) return null;
			
			// Loops until a live entry is on top, popping each null or finishing entry for good so
			// later calls no longer see it; e.g. stack [A, B finishing] pops B and returns A.
			do {
				a=activities.peek();
				if(a!=null && !a.isFinishing())return a;
				activities.pop();
				if(activities.isEmpty())return null;
			} while(true);
	}

	/**删除
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}	 
}
