/*
 * Activity base that runs creation as a chain of hooks. shouldSkipCreate can end onCreate before
 * super.onCreate, and shouldStopCreate can end it after the activity is pushed on ActivityStack.
 * createLaunchConfig then decides whether content is built now or deferred. An immediate config
 * runs onBeforeInit and setupContent, which uses createContentView or falls back to getLayoutId
 * and then calls onInitView. A deferred config only sets deferredInit and passes its state code to
 * onStateChanged. onBackPressed lets visible nested fragments absorb the press before
 * shouldInterceptBack and the default handling.
 */
package com.melsabex.assistant.mvcs.common;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class TBaseAppCompatActivity extends BaseFragmentActivity {
    protected void onStateChanged(int state){}
    /**
     * Pairs the immediate flag with a state code that onCreate uses only when immediate is false.
     */
    public static class LaunchConfig {
        private boolean immediate;

        private int stateCode;

        public LaunchConfig(boolean immediate, int status) {
            this.immediate = immediate;
            stateCode = status;
        }
    }

    protected abstract int getLayoutId();

    protected abstract View createContentView();
    protected abstract void onInitView(Bundle savedInstanceState);
    protected LaunchConfig createLaunchConfig() {
        return new LaunchConfig(true, 0);
    }

    protected boolean shouldSkipCreate(Bundle savedInstanceState) {
      return false;
  }

    protected void onBeforeInit(){

    }

  protected boolean shouldStopCreate(Bundle savedInstanceState) {
      return false;
  }

  protected boolean shouldInterceptBack() {
      return false;
  }


  /**
   * True when onCreate deferred content setup; stays false if creation ended before the launch
   * config was read.
   */
  protected boolean deferredInit;

  protected Bundle savedState;

  @Override
  public void onBackPressed() {
      List<Fragment> fragments = getSupportFragmentManager().getFragments();

      if (fragments != null && fragments.size() > 0) {

          // Scans from the last fragment backwards; the first BaseFragment that reports a visible
          // child absorbs the press, and nothing further happens.
          for (int i = fragments.size() - 1; i >= 0; i--) {
              Fragment fragment = fragments.get(i);
              if (fragment != null && !fragment.isDetached()) {
                  if (fragment instanceof BaseFragment) {
                      if (((BaseFragment) fragment).hasVisibleChild()) {
                          return;
                      }
                  }
              }
          }

      }

      if (shouldInterceptBack())return;

      super.onBackPressed();
  }

  protected void setupContent(Bundle savedInstanceState) {
            View contentView = createContentView();

        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(getLayoutId());
        }

        onInitView(savedInstanceState);
  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, before any setContentView call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    	
        savedState = savedInstanceState;

        // Returning true ends creation before super.onCreate, so no push or registration happens;
        // savedState is still kept.
        if (shouldSkipCreate(savedInstanceState)) return;

        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);

        if (shouldStopCreate(savedInstanceState)) return;

        LaunchConfig config = createLaunchConfig();

        // E.g. the default LaunchConfig(true, 0) builds content at once, while LaunchConfig(false,
        // 3) sets deferredInit and calls onStateChanged(3) without building any content.
        if (config.immediate) {
            deferredInit = false;
            onBeforeInit();
            setupContent(savedInstanceState);
        } else {

            deferredInit = true;
            onStateChanged(config.stateCode);
        }
    }
    
    @Override
    protected void onDestroy() {
    	ActivityStack.getInstance().removeActivity(this);
    	super.onDestroy();
    }
}
