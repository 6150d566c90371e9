/*
 * Provides one lazily created shared instance: getInstance checks for null, then locks on a static
 * byte array and checks again, so simultaneous first calls construct a single object.
 */
package org.ixrotor.universal.kit.http;

public class EasyHttpDownloadManager {

    private static EasyHttpDownloadManager instance;
    /**
     * A static monitor used only by getInstance.
     */
    private static byte[] lock = new byte[1];

    private EasyHttpDownloadManager() {
        
    }

    public static EasyHttpDownloadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EasyHttpDownloadManager();
                }
            }
        }
        return instance;
    }

    public void download(String taskId) {

    }

    public void pause(String taskId) {

    }

    public void cancle() {

    }

}
