/*
 * Returns a random dark colour: a whole-degree hue from 0 to 359, any saturation, and an HSV value
 * from 0.25 up to 0.55.
 */
package com.meldadex.Helpers;

import android.graphics.Color;

import java.util.Random;

public class RandomColor {

    public enum SaturationType {
        RANDOM
    }

    public enum Luminosity {
        DARK
    }

    private final Random random = new Random();

    public RandomColor() {
    }

    public int randomColor(SaturationType saturationType, Luminosity luminosity) {
        float hue = random.nextInt(360);
        float saturation = random.nextFloat();
        float value = 0.25f + random.nextFloat() * 0.3f;
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
