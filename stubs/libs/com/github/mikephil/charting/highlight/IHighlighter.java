// Stand-in for MPAndroidChart 3.0.x's IHighlighter (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.highlight;

/**
 * Finds what a touch at x, y highlights, or null.
 */
public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
