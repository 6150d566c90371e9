/*
 * Feed fragment whose requests and reply filter both use FunnyBaseItem.TYPE_TEXT_PIC_JOKE.
 */
package org.ixrotor.app.funny.feed.list;

import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;

public class FunnyType2List extends FunnyListFragment {

    @Override
    protected int getFunnyType() {
        return FunnyBaseItem.TYPE_TEXT_PIC_JOKE;
    }
}
