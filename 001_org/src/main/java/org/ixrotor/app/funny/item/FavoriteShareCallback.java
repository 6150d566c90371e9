/*
 * Receives the image file the loader finished for a favourite row and shares its absolute path
 * through the owner holder. When no file arrives, it shows a toast asking the user to view the
 * picture first.
 */
package org.ixrotor.app.funny.item;

import java.io.File;

import org.ixrotor.app.funny.image.ImageLoader;
import org.ixrotor.app.funny.support.ToastUtil;

class FavoriteShareCallback implements ImageLoader.FileCallback {
    final FavoriteShareHolder owner;

    FavoriteShareCallback(FavoriteShareHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onFileReady(File imageFile) {
        if (null != imageFile) {
            owner.share(imageFile.getAbsolutePath());
        } else {
            ToastUtil.showShort("还是先看看图片再分享吧~");
        }
    }
}
