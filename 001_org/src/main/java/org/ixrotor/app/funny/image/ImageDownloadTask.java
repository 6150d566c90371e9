/*
 * AsyncTask that downloads one image to a local file through a Glide-based request manager while a
 * progress dialog is shown. onPreExecute opens a message dialog on the top activity when that
 * activity is a FunnyBaseActivity. doInBackground then fetches the file, and onPostExecute
 * dismisses the dialog and hands the file to the callback. Callers must pass the request manager
 * first and the URL second.
 */
package org.ixrotor.app.funny.image;

import android.app.Activity;
import android.os.AsyncTask;

import com.melsabex.assistant.imageloader.core_glide.AppRequestManager;
import com.melsabex.assistant.mvcs.common.ActivityStack;

import app.util.log.ErrorLogger;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.ixrotor.app.funny.ui.activity.common.FunnyBaseActivity;

class ImageDownloadTask extends AsyncTask<Object,Void,File>
{
    final ImageLoader owner;
    final ImageLoader.FileCallback callback;
    ImageDownloadTask(ImageLoader imageLoader, ImageLoader.FileCallback fileCallback)
    {
        super();
        owner = imageLoader;
        callback = fileCallback;
    }

    @Override
    protected void onPostExecute(File file)
    {
        final Class kls = FunnyBaseActivity.class;
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // The dialog is dismissed only if the top activity is still a FunnyBaseActivity, which may
        // be a different activity from the one that showed it.
        if(kls.isInstance(activity))
        {
            ((FunnyBaseActivity)activity).dismissDialog();
        }

        // Runs on the main thread. The file is null when the download was interrupted or failed.
        callback.onFileReady(file);
    }

    @Override
    protected File doInBackground(Object... params)
    {
        AppRequestManager rm = (AppRequestManager)params[0];
        String url = (String)params[1];

        try
        {
            // submit().get() blocks the worker thread until Glide finishes downloading into its
            // cache and returns the file.
            return rm.downloadOnly().load(url).submit().get();
        } catch(InterruptedException e)
        {
            ErrorLogger.log(e);
        } catch(ExecutionException e)
        {
            ErrorLogger.log(e);
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        final Class kls = FunnyBaseActivity.class;
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(kls.isInstance(activity))
        {
            ((FunnyBaseActivity)activity).showMessageDialog("正在下载图片...", false, null);
        }
    }
}
