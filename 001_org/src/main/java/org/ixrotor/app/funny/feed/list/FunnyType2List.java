package org.ixrotor.app.funny.feed.list;

/**
 * Feed list for funny type 2; the number tags requests, replies and saved keys.
 */
public class FunnyType2List extends FunnyListFragment {

    @Override
    protected int getFunnyType() {
        return 2;
    }
}
