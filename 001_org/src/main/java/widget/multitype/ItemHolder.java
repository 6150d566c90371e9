/*
 * Pairs a row's root View with the ItemViewHolder2 presenter that binds data into it;
 * MultiTypeAdapter stores it as the view's tag so both can be recovered on reuse.
 */
package widget.multitype;

import android.view.View;

import adapter.item.ItemViewHolder;
import adapter.item.ItemViewHolder2;

public class ItemHolder implements ItemViewHolder {

    private View itemView;

    private ItemViewHolder2 presenter;

    public ItemHolder(View itemView, ItemViewHolder2 presenter) {
        this.itemView = itemView;
        this.presenter = presenter;
    }

    public View getItemView() {
        return itemView;
    }

    public ItemViewHolder2 getPresenter() {
        return presenter;
    }

}
