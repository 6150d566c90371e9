/*
 * Row holder that adds an optional picture to the base row and shares it with the title. A share
 * click asks ImageLoader for a local path. It then shares at once, warns when a picture exists but
 * no path came back, or on "WAIT" leaves sharing to ShareCallback once the file is ready. Clicks
 * on the image, its layout and the store view fall through the base onClick to the listener.
 */
package org.ixrotor.app.funny.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.image.ImageLoader;
import org.ixrotor.app.funny.domain.others.ShareContent;
import org.ixrotor.app.funny.domain.others.ShareHelper;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.support.ToastUtil;
import org.ixrotor.app.funny.ui.view.gif.ExtendImageView;

import com.melsabex.assistant.mvcs.common.ActivityStack;

public class ShareImageHolder extends BaseItemHolder {
    ImageView imageView = null;

    void share(String imageUrl) {
        ShareContent content = new ShareContent();
        // isGif is true only for an ExtendImageView that is using its cached drawable.
        content.putBoolean("isGif", ExtendImageView.class.isInstance(imageView)
                ? ((ExtendImageView) imageView).isUsingCachedDrawable() : false);
        content.type = ShareContent.ShareType.TEXT_AND_IMAGE;
        content.title = FunnyApplication.getInstance().getString(R.string.app_name);
        content.text = item.getTitle() + "——来自『" + content.title + "』";
        content.imageSource = ShareContent.ShareImageSource.LOCAL_URL;
        content.imagePath = imageUrl;
        ShareHelper.share(ActivityStack.getInstance().getTopActivity(), content);
    }

    @Override
    protected void bindItem(FunnyBaseItem item) {
        // No picture URL hides the image entirely. Otherwise the loader fills the view from the
        // URL and the view is shown.
        if (TextUtils.isEmpty(item.getPicUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageLoader loader = ImageLoader.getInstance(FunnyApplication.getInstance());
            loader.displayImage(getDataString(null), item.getPicUrl(), imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_short_share;
    }

    @Override
    protected void bindView(View view) {
        // Must run first, because share, copy and answer are wired there and bind reads the base
        // fields later.
        super.bindView(view);
        imageView = (ImageView) view.findViewById(R.id.image);


        view.findViewById(R.id.image_layout).setOnClickListener(this);
        view.findViewById(R.id.recycler_item_store).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, so a share click also reaches the listener before the image is
        // requested for sharing.
        super.onClick(view);
        final int viewId = view.getId();
        if (R.id.share == viewId && null != item) {
            ImageLoader loader = ImageLoader.getInstance(FunnyApplication.getInstance());
            String imagePath = loader.loadImage(getDataString(null),
                    item.getPicUrl(), this.imageView,
                    new ShareCallback(this));

            if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(item.getPicUrl())) {
                ToastUtil.showShort("还是先看看图片再分享吧~");
                return;
            }
            // "WAIT": the image is still loading, the callback shares it once ready
            if (!"WAIT".equals(imagePath)) {
                share(imagePath);
            }
        }
    }
}
