/*
 * Orders items newest-first by comparing rhs to lhs. For example, lhs 20 and rhs 10 give a
 * negative result, so 20 sorts before 10.
 */
package org.ixrotor.app.funny.task;

import java.util.Comparator;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

class TimestampComparator implements Comparator<FunnyBaseItem> {

    final FunnyDataHandler owner;

    TimestampComparator(FunnyDataHandler owner) {
        this.owner = owner;
    }

    @Override
    public int compare(FunnyBaseItem lhs, FunnyBaseItem rhs) {
        return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
    }
}
