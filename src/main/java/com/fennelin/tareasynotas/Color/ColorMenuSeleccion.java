package com.fennelin.tareasynotas.Color;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridLayout;

import com.fennelin.tareasynotas.R;

/**
 * Screen that shows the twelve task colours. A tap on one returns RESULT_OK with its number (1 to
 * 12, as unaTarea knows them) in the "COLOR" extra; going back leaves the colour as it was.
 */
public class ColorMenuSeleccion extends d {

    // Colour 1 is the background drawable, the others are codes 2 to 12 in order.
    private static final String[] COLORES = {null, "#c51162", "#aa00ff", "#6200ea", "#304ffe", "#2962ff",
            "#00bfa5", "#00c853", "#ffd600", "#78909c", "#d50000", "#000000"};

    private void configurarToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Color");
        a(toolbar);
        if (g() != null) {
            g().a(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the arrow sets no result, so the caller keeps its colour exactly
                // as with back.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_menu_seleccion);
        configurarToolbar();

        GridLayout colores = (GridLayout) findViewById(R.id.colores);
        // 64 dp turned into pixels so every swatch is the same physical size. At a density of 2.0
        // each side is 128 px.
        int lado = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORES.length; i++) {
            // Copied into a final local so each listener keeps its own number. Index 0 gives
            // colour 1 and index 11 gives colour 12.
            final int color = i + 1;
            View muestra = new View(this);
            // The null entry takes the drawable, so parseColor only ever sees the hex codes.
            if (COLORES[i] == null) {
                muestra.setBackgroundResource(R.drawable.background);
            } else {
                muestra.setBackgroundColor(Color.parseColor(COLORES[i]));
            }
            muestra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("COLOR", color));
                    finish();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = lado;
            params.height = lado;
            // These margins are raw pixels and are not scaled by density the way the side is.
            params.setMargins(8, 8, 8, 8);
            colores.addView(muestra, params);
        }
    }
}
