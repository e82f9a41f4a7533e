/*
 * Maps elapsed time to a value that moves from start to start + distance over duration,
 * accelerating then decelerating along a fifth-power curve.
 */
package com.daimajia.easing.quint;

import com.daimajia.easing.BaseEasing;

/**
 * EaseInOutQuint
 */
public class EaseInOutQuint extends BaseEasing {

    @Override
    public Float ease(float time, float start, float distance, float duration) {
        float t = time;
        float d = duration;
        // Rescales t so each half of duration spans 0 to 2; for example, time 0.25 with duration 1
        // gives t 0.5, which takes the accelerating branch.
        t /= d / 2;
        if (t < 1)
            return (float) (distance / 2 * t * t * t * t * t + start);
        t -= 2;
        return (float) (distance / 2 * (t * t * t * t * t + 2) + start);
    }
}
