/*
 * Declares only the section-text callback; the library's FastScroller is itself a layout view.
 */
package com.l4digital.fastscroll;

/**
 * Stand-in for the fast-scroll library (not served): only the part its callers use, the section
 * text a list's adapter gives for a position.
 */
public class FastScroller {

    /**
     * An adapter that names the section of a position; FastScrollRecyclerView shows it beside the
     * thumb while it is dragged.
     */
    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
