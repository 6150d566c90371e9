package org.ixrotor.app.funny.feed.list;

/**
 * Feed list for funny type 1; the number tags requests, replies and saved keys.
 */
public class FunnyType1List extends FunnyListFragment {
    @Override
    protected int getFunnyType() {
        return 1;
    }
}
