/*
 * Draws one cyclopedia row: the paath title, with the two end-of-list section types shown in the
 * section colour and the image hidden. It keeps the parent's fields but replaces refreshCell, so
 * none of the parent's play, pause or download states are applied here.
 */
package com.tordaro.jainstotra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordaro.jainstotra.R;
import com.tordaro.jainstotra.modal.JSTextView;
import com.tordaro.jainstotra.modal.JainPaath;

public class JainCyclopediaCell extends JainPaathCell {

    /**
     * Hides the parent's static inflate so callers get a cyclopedia row. The cast in
     * inflateCyclopediaCell needs the root of cyclopedia_row to be a JainCyclopediaCell, or it
     * throws ClassCastException.
     */
    public static JainPaathCell inflate(Context context, ViewGroup group) {
        return inflateCyclopediaCell(context, group);
    }

    public static JainCyclopediaCell inflateCyclopediaCell(Context context, ViewGroup viewGrp) {
        return (JainCyclopediaCell) LayoutInflater.from(context).inflate(R.layout.cyclopedia_row, viewGrp, false);
    }

    public JainCyclopediaCell(Context c) {
        super(c);
    }

    public JainCyclopediaCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JainCyclopediaCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void refreshCell(JainPaath p) {
        this.paath = p;
        FrameLayout row = (FrameLayout) findViewById(R.id.row);
        ImageView img = (ImageView) findViewById(R.id.paathImageButton);
        JainPaath.StotraType type = p.getStotraType();
        JSTextView tv = (JSTextView) findViewById(R.id.paathText);

        tv.setText(p.getTitle());
        // The default colour and a visible image are set before the type check. This way a cell
        // that showed a section earlier loses that look when it is refreshed with an ordinary
        // paath.
        row.setBackgroundColor(getResources().getColor(R.color.default_bg_color));
        img.setVisibility(View.VISIBLE);
        // Only these types get the section colour and a hidden image.
        if (type == JainPaath.StotraType.StotraTypeMaxValue || type == JainPaath.StotraType.StotraTypeJCEnd) {
            img.setVisibility(View.INVISIBLE);
            row.setBackgroundColor(getResources().getColor(R.color.row_section_color));
            img.setTag(111);
        } else if (type == JainPaath.StotraType.StotraTypeKshamasagarjiPoems) {
            // Kshamasagarji poems hide the image but keep the default background.
            img.setVisibility(View.INVISIBLE);
        }

    }

}
