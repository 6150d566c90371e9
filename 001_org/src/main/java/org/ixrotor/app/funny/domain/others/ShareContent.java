/*
 * Carries what to share: a title, text and local image path, the share type and image source, plus
 * extra flags in a Bundle.
 */
package org.ixrotor.app.funny.domain.others;

import android.os.Bundle;

/**
 * 分享内容。
 */
public class ShareContent {

    public String title;
    public ShareType type;

    public String text;
    public String imagePath;

    public enum ShareType {
        TEXT, IMAGE, TEXT_AND_IMAGE, WEB
    }

    public enum ShareImageSource {
        LOCAL_URL, NET_URL, BITMAP
    }

    public ShareImageSource imageSource;

    /**
     * Read by ShareHelper, which checks the isGif flag here.
     */
    Bundle extras;

    public ShareContent(){
        extras = new Bundle();
    }

    public void putBoolean(String key, boolean value){
        extras.putBoolean(key, value);
    }
}
