package adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * ViewHandler,and responsible for the view display,
 * and control display's update from {@link Item}
 * <p/>
 * 1. Define a Item data{@link Item}.
 * 2. The method {@link #createItemView(LayoutInflater)} creates the item view.
 * 3. {@link #bind(Item, int, int, Object...)} sets the new data for this holder.
 * 4. Handle with this {@link View} event.
 */
public abstract class ItemViewHolder2<T extends Item> implements View.OnClickListener,
        View.OnLongClickListener {

    protected int position;
    protected T item;
    protected Context context;
    protected ItemClickListener listener;
    private Object extra;
    protected View itemView = null;
    private Object data;

    /**
     * If your return view is not null,the method {@link #getLayoutRes()} will be ignore
     *
     * @return the true Item view handles
     */
    protected abstract View createView();

    /**
     * Bind the created item view to this holder.
     *
     * @param view the item view created in {@link #createItemView(LayoutInflater)}
     */
    protected abstract void bindView(View view);

    /**
     * this method will be invoked on data bind to
     * update the view handle display.
     *
     * @param item         the item bind to this handler
     * @param position     the position of item for adapter
     * @param size         the number of items in the adapter
     * @param args         the other data bind to this handler
     */
    public void bind(T item, int position, int size,Object... args) {
        if(null!=item)
            item.setViewHolder(this);
        this.item = item;
        this.position = position;
    }

  /**
   * Create the item view once and return the cached one afterwards.
   *
   * @param inflater
   * @return
   */
    public View createItemView(LayoutInflater inflater) {
        if (null != itemView) return itemView;

        itemView = createView();
        int layoutId = getLayoutRes();
        if (null != inflater && null == itemView) {
            itemView = inflater.inflate(layoutId, null);
        }
        bindView(itemView);
        //return the root Layout of convertView
        return itemView;
    }

    /**
     * data is the adapter's type key unless setData was called otherwise.
     */
    protected String getDataString(String defaultValue) {
        return null != data ? data.toString() : defaultValue;
    }

    /**
     * Get the layout resId used to inflate the item view when {@link #createView()} returns null.
     */
    protected abstract int getLayoutRes();

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * A click goes to listener.onItemLongClick, matching the listener's docs. onViewInflated runs
     * when there is no listener or it returns false.
     */
    @Override
    public void onClick(View v) {
        boolean unhandled = null == listener || !listener.onItemLongClick(v,item,position);

        if (unhandled) onViewInflated(v);
    }

    /**
     * A long click goes to listener.onItemClick. Without a listener, or if it returns false,
     * onItemLongClick(View) decides.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean consumed = null == listener ? false : listener.onItemClick(v, item, position);

        if (!consumed) {
            return onItemLongClick(v);
        }

        return consumed;
    }

    protected void onViewInflated(View view) {

    }

    protected boolean onItemLongClick(View v) {
        return false;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * the listener to the adapter item uesed.
     *
     * @param <T>
     */
    public interface ItemClickListener<T extends Item> {

        /**
         * invoked when the item view is long clicked
         *
         * @param v
         * @param item
         * @param position
         * @return if the event is consumed; if false,
         * the {@link ItemViewHolder2#onItemLongClick(View)} will be invoked.
         */
        boolean onItemClick(View v, T item, int position);

        /**
         * invoked when the item view is clicked
         *
         * @return if the event is consumed; if false,
         * the {@link ItemViewHolder2#onViewInflated(View)} will be invoked.
         */
        boolean onItemLongClick(View v, T item, int position);

    }

}
