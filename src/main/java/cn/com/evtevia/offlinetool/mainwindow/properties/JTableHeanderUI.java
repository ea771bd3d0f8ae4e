/*
 * Paints table headers on a light green background.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * 表头样式：浅绿色背景
 */
public class JTableHeanderUI extends BasicTableHeaderUI {

    private static final Color HEADER_COLOR = new Color(220, 240, 229);

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // super.installUI sets header, so this must come after it.
        header.setBackground(HEADER_COLOR);
        header.setOpaque(true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        g.setColor(HEADER_COLOR);
        // Fill first, then let super paint the column headers on top.
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        super.paint(g, c);
    }
}
