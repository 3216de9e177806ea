/*
 * Gson-mapped drawing options holding a fill opacity and a color string.
 */
package com.pelvitro.iu.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class BoundariesOptions {
    @SerializedName("fillOpacity")
    private int fillOpacity;
    @SerializedName("color")
    private String color;

    public int getIntColor() {
        if (color == null) {
            return 0;
        }
        // The "#" prefix is added only when missing, so "ff0000" and "#ff0000" both parse; a null
        // color yields 0.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public String getColor() {
        return color;
    }

    public int getFillOpacity() {
        return fillOpacity;
    }
}
