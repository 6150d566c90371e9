/*
 * Orders FunnyBaseItem entries newest first: Long.compare with the arguments swapped puts a larger
 * timestamp before a smaller one.
 */
package org.ixrotor.app.funny.feed.list;

import java.util.Comparator;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

class TimestampDescComparator implements Comparator<FunnyBaseItem> {
    final FunnyListFragment owner;

    TimestampDescComparator(FunnyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(FunnyBaseItem o1, FunnyBaseItem o2) {
        return Long.compare(o2.getTimestamp(), o1.getTimestamp());
    }
}
