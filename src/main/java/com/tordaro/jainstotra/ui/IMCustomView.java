/*
 * Draws a word in place of an icon: the type's word, centred in the view, at 14 pixels per density
 * unit. setSwitchInt changes the word and its colour together. The new word is drawn on the view's
 * next redraw.
 */
package com.tordaro.jainstotra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A button of WebViewActivity's bar. There is no icon art, so it draws its type's word centred,
 * dimmed for an inactive forward button.
 */
public class IMCustomView extends View {

    public enum SwitchIconType {
        CLOSE_ICON("Close"),
        REFRESH("Refresh"),
        BACK("Back"),
        /**
         * Both forward types draw "Forward", so only the colour set in setSwitchInt tells them
         * apart.
         */
        FORWARD_ACTIVE("Forward"),
        FORWARD_INACTIVE("Forward");

        private final String word;

        SwitchIconType(String word) {
            this.word = word;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwitchIconType switchIconType;

    public IMCustomView(Context context, float density, SwitchIconType type) {
        super(context);
        // The size is in pixels scaled by density: a density of 2 gives 28 px.
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        setSwitchInt(type);
    }

    public void setSwitchInt(SwitchIconType type) {
        switchIconType = type;
        paint.setColor(type == SwitchIconType.FORWARD_INACTIVE ? Color.LTGRAY : Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so this puts the middle of the glyph box at half the height: with
        // height 100, ascent -26 and descent 7 the baseline is (100+26-7)/2 = 59.5.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(switchIconType.word, getWidth() / 2f, baseline, paint);
    }
}
