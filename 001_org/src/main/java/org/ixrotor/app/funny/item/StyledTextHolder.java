/*
 * Row holder that renders a FunnyFilter as a text row with an optional leading icon, trailing
 * badge, text colour and background, each given as a resource id. When no background is set, one
 * is picked from the row's position, so single, first, last and middle rows get different selector
 * drawables. bindView only looks up the four views, and bind does all the styling.
 */
package org.ixrotor.app.funny.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.app.FunnyApplication;
import org.ixrotor.app.funny.domain.viewitem.FunnyFilter;

import adapter.item.Item;
import adapter.item.ItemViewHolder2;

public class StyledTextHolder extends ItemViewHolder2 {
    ImageView icon = null;
    ImageView badge = null;
    TextView text = null;
    LinearLayout container = null;

    @Override
    public void bind(Item item, int position, int size, Object... payload) {
        super.bind(item, position, size);
        // Any other item type leaves the row exactly as it was.
        if (!(item instanceof FunnyFilter)) {
            return;
        }
        FunnyFilter filter = (FunnyFilter) item;
        // Empty text keeps whatever text the recycled view already shows.
        if (!TextUtils.isEmpty(filter.text)) {
            this.text.setText(filter.text);
        }
        // A background of -1 picks one from the row's place in the list.
        if (-1 != filter.background) {
            container.setBackgroundResource(filter.background);
        } else {
            // With size 3, position 0 gets the top-line selector, 1 the normal one and 2 the
            // bottom-line one. A list of one row gets the plain white selector instead.
            if (1 == size) {
                container.setBackgroundResource(R.drawable.selector_white_color);
            } else if (0 == position) {
                container.setBackgroundResource(R.drawable.selector_top_line);
            } else if(size -1 == position) {
                container.setBackgroundResource(R.drawable.selector_bottom_line);
            } else {
                container.setBackgroundResource(R.drawable.selector_normal);
            }
        }
        // icon, textColor and badge are resource ids too, with -1 meaning unset. A missing icon or
        // badge is hidden, a present one shown.
        if (-1 != filter.icon) {
            icon.setImageResource(filter.icon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // Without a text colour, the existing text colour stays.
        if (-1 != filter.textColor) {
            // textColor names a colour resource, so it is resolved to a colour value before being
            // applied.
            text.setTextColor(FunnyApplication.getInstance().getResources()
                    .getColor(filter.textColor));
        }
        if (-1 != filter.badge) {
            badge.setImageResource(filter.badge);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_simple_text;
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void bindView(View view) {
        icon = (ImageView) itemView.findViewById(R.id.pre_icon);
        badge = (ImageView) itemView.findViewById(R.id.post_icon);
        text = (TextView) itemView.findViewById(R.id.text);
        container = (LinearLayout) itemView.findViewById(R.id.container);
    }
}
