/*
 * Creates list row holders and answers position queries for a list of Items. A SparseArray maps
 * each view-type key to an ItemViewHolder2 subclass. createViewHolder instantiates that subclass
 * by reflection, hands it the listener, type key, context and host, and builds its item view. The
 * holder is then wrapped in one of two holder kinds, picked by the type argument. The position
 * lookups check the range first and return a fixed fallback for positions outside it.
 */
package adapter.item;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import app.util.log.DebugLog;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerViewHolder;
import widget.multitype.ItemHolder;

import java.util.List;

/**
 * {@link ItemViewHolder} 适配器
 */
public class ItemAdapter {

    private Context context;
    private Object host;
    private LayoutInflater inflater;
    private List<? extends Item> items;
    private SparseArray<Class<? extends ItemViewHolder2>> viewHolderTypes;
    private ItemViewHolder2.ItemClickListener listener;
    private Object typeKey;

    public ItemAdapter(Context context, List<? extends Item> items,
                       SparseArray<Class<? extends ItemViewHolder2>> viewHolderTypes,
                       ItemViewHolder2.ItemClickListener listener) {
        // The context also serves as the host that holders receive through setExtra.
        this(context, context, items, viewHolderTypes, listener);
    }

    public ItemAdapter(Context context, Object host, List<? extends Item> items,
                       SparseArray<Class<? extends ItemViewHolder2>> viewHolderTypes,
                       ItemViewHolder2.ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.viewHolderTypes = viewHolderTypes;
        this.listener = listener;
        this.host = host;
        // The default key is the Class.toString() of the context's class ("class " followed by its
        // full name), passed to every new holder via setData.
        this.typeKey = context.getClass().toString();
        inflater = LayoutInflater.from(context);
    }

    /**
     * this method will create a ItemViewHolder instance.
     *
     * @param type     the holder style, 1 or 2
     * @param viewType the key of the holder class in the view holder types
     * @return ItemViewHolder
     */
    public ItemViewHolder createViewHolder(int type, int viewType) {
        return createViewHolderWith(viewHolderTypes, type, viewType);
    }

    /**
     * this method will create a ItemViewHolder instance.
     *
     * @param viewTypeSets the holder classes, keyed by viewType
     * @param type         the holder style, 1 or 2
     * @param viewType     the key of the holder class in the viewTypeSets
     * @return ItemViewHolder, or null if the holder class could not be instantiated
     */
    public ItemViewHolder createViewHolderWith(SparseArray<Class<? extends ItemViewHolder2>> viewTypeSets, int type, int viewType) {
        ItemViewHolder2 itemViewHolder = null;
        try {
            // This needs a no-arg constructor on the registered class. An unregistered viewType
            // makes get return null, and the resulting exception is logged here, so the method
            // returns null instead of throwing.
            itemViewHolder = viewTypeSets.get(viewType).newInstance();
        } catch (Exception e) {
           DebugLog.logError (e);
        }

        ItemViewHolder holder = null;
        // The type check only runs when instantiation succeeded, so a failed instantiation returns
        // null even for an unsupported type.
        if (itemViewHolder != null) {
            itemViewHolder.setListener(this.listener);
            itemViewHolder.setData(this.typeKey);
            itemViewHolder.setContext(context);
            itemViewHolder.setExtra(host);
            // Type 2 wraps the holder in TRecyclerViewHolder and type 1 in ItemHolder;
            // createItemView caches the view, so each holder inflates at most once.
            if (2 == type) {
                View itemView = itemViewHolder.createItemView(inflater);
                holder = new TRecyclerViewHolder(itemView, itemViewHolder);
            } else if (1 == type) {
                View itemView = itemViewHolder.createItemView(inflater);
                holder = new ItemHolder(itemView, itemViewHolder);
            } else {
                throw new IllegalArgumentException(
                        "the ViewHolder type is not support.[type=" + type + ",should be in{1,2}]");
            }
        }
        return holder;
    }

    public int getViewTypeCount() {
        // Counts registered holder classes, not items.
        return viewHolderTypes == null ? 0 : viewHolderTypes.size();
    }

    public Item getItem(int position) {
        // Out of range gives null, e.g. position 3 in a list of 3 items.
        return (position < 0 || getItemCount() <= position) ? null : items.get(position);
    }

    public Class<? extends ItemViewHolder2> getViewHolderClass(int viewType) {
        // Returns null for a key that has no registered class.
        return viewHolderTypes.get(viewType);
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public long getItemId(int position) {
        // Out of range returns the position itself as the id, e.g. 5 for a 3-item list, or -1 for
        // -1.
        return (position < 0 || getItemCount() <= position) ? position : items.get(position).getViewId();
    }

    public int getItemViewType(int position) {
        // Out of range falls back to 0, the same value as Item's default viewType.
        return (position < 0 || getItemCount() <= position) ? 0 : items.get(position).getViewType();
    }

    public boolean isItemClickable(int position) {
        if (0 <= position && position < getItemCount()) {
            return items.get(position).isClickable();
        } else {
            return false;
        }
    }

    public void setTypeKey(Object typeKey) {
        // Only affects holders created after this call, because the key is handed over once at
        // creation.
        this.typeKey = typeKey;
    }

}
