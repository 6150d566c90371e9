package adapter.item;

import android.view.View;

/**
 * What {@link ItemAdapter#createViewHolder(int, int)} builds: the item view paired with the
 * {@link ItemViewHolder2} that binds it, for a ListView (type 1) or a RecyclerView (type 2).
 */
public interface ItemViewHolder {

    View getItemView();
}
