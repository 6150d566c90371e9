/*
 * Loads a data server implementation from a dex jar at runtime. ensureDexLoaded copies the jar out
 * of the app assets only when nothing exists at the fixed storage path, so an existing file is
 * kept as it is. createDataServer reads that same path, so the copy has to have run first for the
 * class to be found.
 */
package org.ixrotor.app.funny.support;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

import kit.base.util.android.FileUtils;

import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.universal.kit.dynamicloader.funny.inter.FunnyDataServerInterface;

public class DataServerLoader {

	public static void ensureDexLoaded() {
		String jarPath = StoragePaths.dynamicJarPath;
		
		if (!FileUtils.exists(jarPath)) {
			FileUtils.copyAsset(FunnyApplication.getInstance(), "dynamic_loader/FunnyDataServerImpl_102_dex.jar", jarPath);
			
		}
	}
	
	public static FunnyDataServerInterface createDataServer() {
	    // The optimized dex output goes to a private app directory named dynamic, or to the files
	    // directory if that call returns null.
	    File optimizedDir = FunnyApplication.getInstance().getDir("dynamic",
                Context.MODE_PRIVATE);
        if (optimizedDir == null)
        {
        	optimizedDir = FunnyApplication.getInstance().getFilesDir();
        }
		DexClassLoader loader = new DexClassLoader(StoragePaths.dynamicJarPath,
				optimizedDir.getAbsolutePath(), null, FunnyApplication.getInstance().getClassLoader());
		
		FunnyDataServerInterface server = null;
		try {
			Class<?> impClass = loader.loadClass("org.ixrotor.universal.kit.dynamicloader.funny.imlp.FunnyDataServerImplement");
			
			// Uses the class's public no-argument constructor; load or creation failures are
			// logged and the method returns null.
			server = (FunnyDataServerInterface)impClass.newInstance();
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			FunnyLog.logException(e);
		}
		
		return server;
	}
}
