// Random colour generator (random hue; saturation and brightness chosen by type).
package com.meldadex.Helpers;

import android.graphics.Color;

import java.util.Random;

public class RandomColor {

    public enum SaturationType {
        RANDOM, MONOCHROME
    }

    public enum Luminosity {
        BRIGHT, LIGHT, DARK, RANDOM
    }

    private final Random random = new Random();

    public RandomColor() {
    }

    public int randomColor(SaturationType saturationType, Luminosity luminosity) {
        float hue = random.nextInt(360);
        float saturation = saturationType == SaturationType.MONOCHROME ? 0f : random.nextFloat();
        float value;
        switch (luminosity) {
            case DARK:
                value = 0.25f + random.nextFloat() * 0.3f;
                break;
            case LIGHT:
                value = 0.85f + random.nextFloat() * 0.15f;
                break;
            case BRIGHT:
                value = 0.7f + random.nextFloat() * 0.3f;
                break;
            default:
                value = random.nextFloat();
                break;
        }
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
