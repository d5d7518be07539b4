/* Stand-in for the BoomMenu library class of the same name (not served here): a plain dialog-based menu. */
package com.nightonke.boommenu.BoomButtons;

public class HamButton {
    public static class Builder {
        private int normalImageRes;
        private int normalTextRes;
        private int subNormalTextRes;
        private OnBMClickListener listener;
        private int normalColor;
        private int normalTextColor;
        private int subNormalTextColor;
        private int textSize;
        private int subTextSize;

        public Builder() {
        }

        public Builder normalImageRes(int res) {
            normalImageRes = res;
            return this;
        }

        public Builder normalTextRes(int res) {
            normalTextRes = res;
            return this;
        }

        public Builder subNormalTextRes(int res) {
            subNormalTextRes = res;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Ignored: the plain menu has no disabled, highlight or piece styling. */
        public Builder unableColor(int color) {
            return this;
        }

        public Builder normalColor(int color) {
            normalColor = color;
            return this;
        }

        /** Ignored: the plain menu has no disabled, highlight or piece styling. */
        public Builder highlightedColor(int color) {
            return this;
        }

        /** Ignored: the plain menu has no disabled, highlight or piece styling. */
        public Builder pieceColor(int color) {
            return this;
        }

        public Builder normalTextColor(int color) {
            normalTextColor = color;
            return this;
        }

        public Builder subNormalTextColor(int color) {
            subNormalTextColor = color;
            return this;
        }

        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder subTextSize(int sp) {
            subTextSize = sp;
            return this;
        }

        public int getNormalImageRes() {
            return normalImageRes;
        }

        public int getNormalTextRes() {
            return normalTextRes;
        }

        public int getSubNormalTextRes() {
            return subNormalTextRes;
        }

        public OnBMClickListener getListener() {
            return listener;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getNormalTextColor() {
            return normalTextColor;
        }

        public int getSubNormalTextColor() {
            return subNormalTextColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getSubTextSize() {
            return subTextSize;
        }
    }
}
