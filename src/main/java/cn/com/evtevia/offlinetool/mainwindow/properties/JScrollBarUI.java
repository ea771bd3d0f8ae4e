/*
 * Paints scroll bars flat: the track is filled with one light color, and the thumb is an
 * antialiased rounded rectangle inset by 2 pixels that switches to green while hovered or dragged.
 * Both arrow buttons are borderless 14×14 BasicArrowButtons colored like the track. Each scroll
 * bar needs its own instance, set through setUI.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * 滚动条样式：浅色轨道、圆角滑块、扁平箭头按钮
 */
public class JScrollBarUI extends BasicScrollBarUI {

    private static final Color TRACK_COLOR = new Color(240, 249, 255);
    private static final Color THUMB_COLOR = new Color(199, 213, 255);
    private static final Color THUMB_ROLLOVER_COLOR = new Color(56, 169, 133);

    @Override
    protected void configureScrollBarColors() {
        super.configureScrollBarColors();
        // Assigned after super so the look-and-feel defaults are replaced; the base class also
        // reads these fields.
        trackColor = TRACK_COLOR;
        thumbColor = THUMB_COLOR;
    }

    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        // Fills the whole track rectangle with one color, with no border or highlight.
        g.setColor(TRACK_COLOR);
        g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
    }

    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // Nothing is drawn for an empty or disabled thumb, so only the track shows.
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        // Works on a copy of the graphics so the hint and color do not leak into later painting;
        // the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(isThumbRollover() || isDragging ? THUMB_ROLLOVER_COLOR : THUMB_COLOR);
        // Example: thumb bounds 14×100 at (0,30) give a rectangle 10×96 at (2,32) with corner arcs
        // of 8.
        g2.fillRoundRect(thumbBounds.x + 2, thumbBounds.y + 2, thumbBounds.width - 4, thumbBounds.height - 4, 8, 8);
        g2.dispose();
    }

    @Override
    protected JButton createDecreaseButton(int orientation) {
        return createArrowButton(orientation);
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        return createArrowButton(orientation);
    }

    private JButton createArrowButton(int orientation) {
        // BasicArrowButton draws the enabled arrow in its third color, so arrows appear in the
        // rollover green on a track-colored button.
        BasicArrowButton button = new BasicArrowButton(orientation, TRACK_COLOR, TRACK_COLOR, THUMB_ROLLOVER_COLOR, TRACK_COLOR) {
            @Override
            public Dimension getPreferredSize() {
                // Fixed size for both orientations.
                return new Dimension(14, 14);
            }
        };
        button.setBorder(null);
        return button;
    }
}
