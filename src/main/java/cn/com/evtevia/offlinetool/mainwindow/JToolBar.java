/*
 * Places one shared toolbar panel on the toolbar as a callable system action; invoking the action
 * itself does nothing.
 */
package cn.com.evtevia.offlinetool.mainwindow;

import cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel;

import java.awt.Component;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public final class JToolBar extends CallableSystemAction {

    /**
     * Static single panel, so every call to getToolbarPresenter returns the same component.
     */
    public static JToolBarsPanel jToolBarsPanel = new JToolBarsPanel();

    @Override
    public Component getToolbarPresenter() {
        return jToolBarsPanel;
    }

    public void performAction() {
    }

    public String getName() {
        return "toolsbar";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
