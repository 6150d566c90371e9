package adapter.item;

/**
 * What a list or recycler adapter built on {@link ItemAdapter} hands on from it.
 */
public interface ItemAdapterContract {

    Item getItem(int position);

    long getItemId(int position);

    int getItemViewType(int position);
}
