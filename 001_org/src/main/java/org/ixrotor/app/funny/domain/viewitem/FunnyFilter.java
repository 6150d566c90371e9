package org.ixrotor.app.funny.domain.viewitem;

import widget.multitype.LegacyListItem;

/**
 * A mutable holder, normally filled from FunnyFilterBuilder through copyFrom.
 */
public class FunnyFilter extends LegacyListItem {

    public int count;

    public int end;

    public int start;

    public int type;

    public String text;

    /**
     * Copies every builder field and returns this, so build() can return the result directly.
     */
    public FunnyFilter copyFrom(final FunnyFilterBuilder builder) {
        this.text = builder.text;
        this.type = builder.type;
        this.end = builder.end;
        this.start = builder.start;
        this.count = builder.count;
        return this;
    }

    public static class FunnyFilterBuilder {

        /**
         * -1 marks a numeric field that the builder was never given.
         */
        private int start = -1;

        private int end = -1;

        private int count = -1;

        private int type = -1;

        private String text = "";

        /**
         * The argument replaces the "" default, so passing null leaves text null.
         */
        public FunnyFilterBuilder(final String text) {
            super();
            this.text = text;
        }

        public FunnyFilterBuilder count(final int count) {
            this.count = count;
            return this;
        }

        public FunnyFilter build() {
            FunnyFilter filter = new FunnyFilter();
            return filter.copyFrom(this);
        }

        public FunnyFilterBuilder start(final int start) {
            this.start = start;
            return this;
        }

        public FunnyFilterBuilder end(final int end) {
            this.end = end;
            return this;
        }

        public FunnyFilterBuilder type(final int type) {
            this.type = type;
            return this;
        }
    }
}
