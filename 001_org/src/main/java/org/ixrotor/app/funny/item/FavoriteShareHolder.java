/*
 * Row holder that adds a favourite checkbox and an optional picture to the base row. bindItem
 * syncs the checkbox with FavoriteStore and loads or hides the image, and checkbox changes add or
 * remove the item in the store. A share click asks ImageLoader for a local path. A ready path is
 * shared at once, while "WAIT" leaves sharing to FavoriteShareCallback, which calls share when the
 * file is ready.
 */
package org.ixrotor.app.funny.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.common.FavoriteStore;
import org.ixrotor.app.funny.image.ImageLoader;
import org.ixrotor.app.funny.domain.others.ShareContent;
import org.ixrotor.app.funny.domain.others.ShareHelper;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.support.ToastUtil;
import org.ixrotor.app.funny.ui.view.gif.ExtendImageView;

import com.melsabex.assistant.mvcs.common.ActivityStack;

public class FavoriteShareHolder extends BaseItemHolder implements CompoundButton.OnCheckedChangeListener {
    CheckBox favoriteBox = null;
    ImageView imageView = null;

    /**
     * Builds a text-plus-image share of the bound item's title tagged with the app name and hands
     * it to the top activity. imageUrl is a local file path.
     */
    void share(String imageUrl) {
        ShareContent content = new ShareContent();
        // isGif is true only when the view is an ExtendImageView currently using its cached
        // drawable. Any other ImageView yields false.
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
        // The change listener is already attached, so this call fires onCheckedChanged whenever
        // the box flips. The isFavorite checks there turn that into a no-op for an item already
        // stored in the matching state.
        favoriteBox.setChecked(FavoriteStore.getInstance().isFavorite(item));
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
        return R.layout.list_item_share;
    }

    @Override
    protected void bindView(View view) {
        // Must run first so the shared base fields and listeners exist.
        super.bindView(view);
        favoriteBox = (CheckBox) view.findViewById(R.id.checkbox_favorite);
        imageView = (ImageView) view.findViewById(R.id.image);


        favoriteBox.setOnCheckedChangeListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!FavoriteStore.getInstance().isFavorite(item)) {
                FavoriteStore.getInstance().addFavorite(item);
            }
        } else {
            if (FavoriteStore.getInstance().isFavorite(item)) {
                FavoriteStore.getInstance().removeFavorite(item);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, so a share click also reaches the listener's onItemLongClick
        // before the image is loaded.
        super.onClick(view);
        final int viewId = view.getId();
        if (R.id.share == viewId && null != item) {
            ImageLoader loader = ImageLoader.getInstance(FunnyApplication.getInstance());
            String imagePath = loader.loadImage(getDataString(null),
                    item.getPicUrl(), this.imageView,
                    new FavoriteShareCallback(this));

            // An empty path while the item has a picture means no local image is ready, so the
            // user is told to view it first. An item with no picture URL falls through and is
            // shared with whatever path came back.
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
