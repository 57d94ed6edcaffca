/*
 * Stand-in for Tencent TRTC's beauty manager (the real SDK is native Android code that needs a
 * camera): it keeps the style and levels it was given.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int mBeautyStyle;
    private float mBeautyLevel;
    private float mWhitenessLevel;

    public void setBeautyStyle(int beautyStyle) {
        mBeautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        mBeautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        mWhitenessLevel = whitenessLevel;
    }

    public int getBeautyStyle() {
        return mBeautyStyle;
    }

    public float getBeautyLevel() {
        return mBeautyLevel;
    }

    public float getWhitenessLevel() {
        return mWhitenessLevel;
    }
}
