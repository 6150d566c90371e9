/*
 * Adapts ItemAdapter, which holds the items, view types and presenter classes, to BaseAdapter for
 * ListView and GridView. Each row view carries an ItemHolder as its tag. getView rebinds a
 * recycled view when its presenter class matches the position's type. Otherwise it parks the view
 * in recycledViews under its presenter class name and reuses a parked view of the right class,
 * creating a new holder only when none is parked.
 */
package widget.multitype;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import adapter.item.Item;
import adapter.item.ItemAdapter;
import adapter.item.ItemAdapterContract;
import adapter.item.ItemViewHolder;
import adapter.item.ItemViewHolder2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * GridView 和 ListView 的 Adapter，支持设置多个 viewType
 */
public class MultiTypeAdapter extends BaseAdapter implements ItemAdapterContract {

    private ItemAdapter helper;

    /**
     * Keyed by presenter class name; views are added on a type mismatch in getView and removed
     * when polled for reuse.
     */
    protected Map<String, Queue<View>> recycledViews = new HashMap<>();

    public MultiTypeAdapter(Context context, List<? extends Item> items, SparseArray<Class<? extends ItemViewHolder2>> presenterTypes, ItemViewHolder2.ItemClickListener itemClickListener) {
        helper = new ItemAdapter(context, items, presenterTypes, itemClickListener);
    }

    /**
     * 创建 {@link ItemHolder}
     */
    protected ItemHolder createHolder(int itemViewType) {
        // Returns null when the helper's holder is not an ItemHolder, since getView needs its item
        // view and presenter.
        ItemViewHolder viewHolder = helper.createViewHolder(1, itemViewType);
        if (viewHolder instanceof ItemHolder) {
            return (ItemHolder) viewHolder;
        }
        return null;
    }

    @Override
    public int getCount() {
        return helper.getItemCount();
    }

    @Override
    public Item getItem(int position) {
        return helper.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return helper.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return helper.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Item data = getItem(position);
        if(convertView != null) {
            // Expects every convertView to have been made by this adapter, with an ItemHolder tag.
            ItemHolder itemHolder = (ItemHolder) convertView.getTag();
            Class<?> viewHolderClass = itemHolder.getPresenter().getClass();
            Class<?> currentClass = helper.getViewHolderClass(viewType);
            // Classes are compared by name, so a presenter of the same class is rebound in place.
            if (viewHolderClass.getName().equals(currentClass.getName())) {
                itemHolder.getPresenter().bind(data, position, getCount());
                return convertView;
            } else {
                // 类型不匹配时回收旧 View，并尝试复用同类型的已回收 View
                Queue<View> queue = recycledViews.get(viewHolderClass.getName());
                if (queue == null) {
                    queue = new LinkedList<View>();
                    recycledViews.put(viewHolderClass.getName(), queue);
                }
                queue.offer(convertView);

                Queue<View> currentQueue = recycledViews.get(helper.getViewHolderClass(viewType).getName());
                if (currentQueue != null && currentQueue.size() > 0) {
                    convertView = currentQueue.poll();
                    ItemViewHolder2 presenter = ((ItemHolder)convertView.getTag()).getPresenter();
                    presenter.bind(data, position, getCount());
                    return convertView;
                }
            }
        }
        // Reached when there is no convertView, or when a mismatched one was parked and no view of
        // the needed class was waiting.
        ItemHolder itemHolder = createHolder(viewType);
        if (itemHolder != null) {
            convertView = itemHolder.getItemView();
            itemHolder.getPresenter().bind(data, position, getCount());
            // Setting the tag lets later getView calls recover the presenter from a recycled view.
            convertView.setTag(itemHolder);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return helper.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return helper.isItemClickable(position);
    }

}
