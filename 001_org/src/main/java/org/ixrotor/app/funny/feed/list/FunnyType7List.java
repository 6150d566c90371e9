/*
 * Feed fragment whose requests and reply filter both use FunnyBaseItem.TYPE_TEXT_ZHUFU.
 */
package org.ixrotor.app.funny.feed.list;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

public class FunnyType7List extends FunnyListFragment {
    @Override
    protected int getFunnyType() {
        return FunnyBaseItem.TYPE_TEXT_ZHUFU;
    }
}
