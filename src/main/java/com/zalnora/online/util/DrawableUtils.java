/*
 * Builds GradientDrawable backgrounds with chosen rounded corners and sets them on views. Both
 * public setters go through buildCornerRadii, which turns a corner code into the eight-value radii
 * array that GradientDrawable takes: x and y radius for top-left, top-right, bottom-right and
 * bottom-left in turn. getInstance gives one shared object that keeps no state.
 */
package com.zalnora.online.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 描述：工具类 单例
 */

public class DrawableUtils {
    //corkLeftTop,corkRightTop,corkRightBottom,corkLeftBottom
    // 1,                        2,                    3,                          4
    private static DrawableUtils instance;

    private DrawableUtils(){

    }

    public static DrawableUtils getInstance(){
        if (instance==null){
            instance=new DrawableUtils();
        }
        return instance;
    }

    /**
     * 构建圆角半径数组
     */
    private float[] buildCornerRadii(int cork,int radius){
        // Codes 1 to 4 round one corner in the order top-left, top-right, bottom-right,
        // bottom-left. Code 5 rounds the top pair, 6 top-left and bottom-right, 7 top-right and
        // bottom-left, 8 the bottom pair, and 0 all four. Any other code keeps this all-zero array
        // and gives square corners. E.g. cork 5 with radius 12 yields {12,12,12,12,0,0,0,0}.
        float[] cornerRadii={0,0,0,0,0,0,0,0};
        switch (cork) {
            case 1:
                cornerRadii = new float[]{radius, radius, 0, 0, 0, 0, 0, 0};
                break;
            case 2:
                cornerRadii = new float[]{0, 0, radius, radius, 0, 0, 0, 0};
                break;
            case 3:
                cornerRadii = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
                break;
            case 4:
                cornerRadii = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
                break;
            case 5:
                cornerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                break;
            case 6:
                cornerRadii = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
                break;
            case 7:
                cornerRadii = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
                break;
            case 8:
                cornerRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                break;
            case 0:
                cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                break;
        }
        return cornerRadii;
    }

    /**
     * 实现背景色的圆角
     */
    public void setRoundBackground(View view, int color,int cork,int kind,int radius){
        GradientDrawable gradientDrawable;

        // Kind 1 fills with one solid colour by giving the gradient that colour at both ends; any
        // other kind draws only a 3-pixel outline in the colour and sets no fill.
        if (kind==1){
            int[] colors={
                    color,color
            };
            gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadii(buildCornerRadii(cork,radius));
        }else {
            gradientDrawable=new GradientDrawable();
            gradientDrawable.setCornerRadii(buildCornerRadii(cork,radius));
            gradientDrawable.setStroke(3,color);
        }
        // Replaces the whole background; radius is taken in pixels, so a dp value must be
        // converted first, e.g. with dp2px.
        view.setBackground(gradientDrawable);
    }

    /**
     * 渐变背景色
     */
    public void setGradientBackground(View view, int[] color,int cork,int radius) {

        // Colours run left to right in array order, with the same corner codes as
        // setRoundBackground.
        GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        gradientDrawable.setCornerRadii(buildCornerRadii(cork, radius));
        view.setBackground(gradientDrawable);
    }
}
