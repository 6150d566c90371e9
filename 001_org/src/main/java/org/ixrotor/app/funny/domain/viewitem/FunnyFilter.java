/*
 * List item holding display values for a filter: text, text color, badge, icon and background
 * ints. FunnyFilterBuilder collects them through chained setters, and build copies them into a new
 * instance.
 */
package org.ixrotor.app.funny.domain.viewitem;

import widget.multitype.LegacyListItem;

public class FunnyFilter extends LegacyListItem {

    public int background;

    public int badge;

    public int icon;

    public int textColor;

    public String text;

    /**
     * Overwrites all five fields from the builder and returns this for chaining.
     */
    public FunnyFilter copyFrom(final FunnyFilterBuilder builder) {
        this.text = builder.text;
        this.textColor = builder.textColor;
        this.badge = builder.badge;
        this.icon = builder.icon;
        this.background = builder.background;
        return this;
    }

    public static class FunnyFilterBuilder {

        /**
         * Ints default to -1 and text to an empty string for values never set.
         */
        private int icon = -1;

        private int badge = -1;

        private int background = -1;

        private int textColor = -1;

        private String text = "";

        public FunnyFilterBuilder(final String text) {
            super();
            this.text = text;
        }

        public FunnyFilterBuilder background(final int background) {
            this.background = background;
            return this;
        }

        /**
         * Creates a fresh FunnyFilter per call, so one builder can produce several independent
         * filters.
         */
        public FunnyFilter build() {
            FunnyFilter filter = new FunnyFilter();
            return filter.copyFrom(this);
        }

        public FunnyFilterBuilder icon(final int icon) {
            this.icon = icon;
            return this;
        }

        public FunnyFilterBuilder badge(final int badge) {
            this.badge = badge;
            return this;
        }

        public FunnyFilterBuilder textColor(final int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
