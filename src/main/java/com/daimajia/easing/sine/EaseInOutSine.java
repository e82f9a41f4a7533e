/*
 * Moves from start at time 0 to start + distance at time equal to duration along half a cosine
 * wave, slow at both ends.
 */
package com.daimajia.easing.sine;

import com.daimajia.easing.BaseEasing;

/**
 * EaseInOutSine
 */
public class EaseInOutSine extends BaseEasing {

    @Override
    public Float ease(float time, float start, float distance, float duration) {
        float t = time;
        float d = duration;
        float b = start;
        float c = distance;
        return -c / 2 * ((float) Math.cos(Math.PI * t / d) - 1) + b;
    }
}
