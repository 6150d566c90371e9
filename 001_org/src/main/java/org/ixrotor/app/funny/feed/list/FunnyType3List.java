package org.ixrotor.app.funny.feed.list;

/**
 * Feed list for funny type 3; the number tags requests, replies and saved keys.
 */
public class FunnyType3List extends FunnyListFragment {
    @Override
    protected int getFunnyType() {
        return 3;
    }
}
