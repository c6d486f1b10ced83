/*
 * Carries eight text drawing options as final fields, copied from a Builder in one step. Each
 * Builder setter stores one value and returns the builder for chaining. build copies the current
 * values, so one builder can be changed and built again without altering styles already made.
 */
package style;

/**
 * An immutable set of text drawing options, made with its Builder.
 */
public class TextStyle {
    private final int textColor;
    private final int padding;
    private final boolean bold;
    private final String fontPath;
    private final int cornerRadius;
    private final int textSize;
    private final int shadowColor;
    private final int shadowOffset;

    /**
     * Private, so a style can only come from Builder.build. It takes whatever the builder held at
     * that moment.
     */
    private TextStyle(Builder builder) {
        this.textColor = builder.textColor;
        this.padding = builder.padding;
        this.bold = builder.bold;
        this.fontPath = builder.fontPath;
        this.cornerRadius = builder.cornerRadius;
        this.textSize = builder.textSize;
        this.shadowColor = builder.shadowColor;
        this.shadowOffset = builder.shadowOffset;
    }

    /**
     * Options never set keep Java defaults: 0 for the numbers, false for bold and null for
     * fontPath.
     */
    public static class Builder {
        private int textColor;
        private int padding;
        private boolean bold;
        private String fontPath;
        private int cornerRadius;
        private int textSize;
        private int shadowColor;
        private int shadowOffset;

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder bold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder fontPath(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public Builder cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder shadowOffset(int shadowOffset) {
            this.shadowOffset = shadowOffset;
            return this;
        }

        /**
         * Each call returns a new TextStyle, so later setter calls do not reach one already built.
         */
        public TextStyle build() {
            return new TextStyle(this);
        }
    }
}
