/*
 * Wraps a lazily created ThreadPoolExecutor whose work queue is a PriorityBlockingQueue ordered by
 * TaskRunnableComparator. The pool is built from the core size, maximum size and keep-alive
 * seconds given to the constructor. It is created on the first execute or ensureStarted call, and
 * again after shutdown. Every access to the pool field is synchronized on this.
 */
package com.melsabex.assistant.mvcs.common;

import app.util.log.ErrorLogger;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	/**
	 * 任务执行优先级处理器
	 */
	Comparator<Runnable> comparator=new TaskRunnableComparator(this);
	
	private String name;
	
	private int corePoolSize;

	private int maxPoolSize;

	private int keepAlive;

	public TaskExecutor(final String name, final int coreSize,final int maximum, final int seconds){
		this.name = name;
		corePoolSize = coreSize;
		maxPoolSize = maximum;
		keepAlive = seconds;
	}

	  /**
	   * Runnables that are not PriorityRunnable get priority 0, so they all rank equally in the
	   * queue.
	   */
	  static int getPriority(Runnable runnable) {
		    if (runnable instanceof PriorityRunnable) {
		      return ((PriorityRunnable) runnable).priority;
		    }
		    return 0;
		  }
  
	private ExecutorService pool;
	
	private ExecutorService createPool(){
	    // Runs queued tasks in the comparator's priority order on the configured threads, ending
	    // threads above the core size after keepAlive idle seconds.
	    return new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAlive, TimeUnit.SECONDS,
	            new PriorityBlockingQueue<Runnable>(11, comparator));
	}
	  private class PriorityRunnable implements Runnable {
		  private int priority;
		  private Runnable delegate;

		  @Override
		  public void run() {
		    if (delegate != null) {
		      delegate.run();
		    }
		  }
	  	}
	  
	  /**
	   * The field is cleared under the lock and shutdown is called outside it. Tasks already
	   * queued still run, and the next execute creates a fresh pool.
	   */
	  public void shutdown(){
		  ExecutorService temp=null;
		  synchronized(this){
			  if(this.pool!=null){
				  temp=this.pool;
				  this.pool=null;
			  }
		  }
		  if(temp!=null){
			  if(!temp.isShutdown()){
				  temp.shutdown();
			  }
		  }
	  }
	  
	  public void ensureStarted(){
		  synchronized(this){
			  if(this.pool!=null && !this.pool.isShutdown()){
				  return;
			  }
			  this.pool=this.createPool();
		  }
	  }

	  public void execute(Runnable runnable){
		  synchronized(this){
			  ErrorLogger.info("TaskExecutor-----------------------");
			  
			  if(this.pool==null || this.pool.isShutdown()){
				  this.pool=this.createPool();
			  }
			  ErrorLogger.info("TaskExecutor++++++++++++++++++++++++");
			  this.pool.execute(runnable);
		  }
	  }
}
