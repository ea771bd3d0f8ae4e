/*
 * Supplies the toolbar label text from this package's resource bundle through NbBundle.
 */
package cn.com.evtevia.offlinetool.mainwindow;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_JToolBar() {
        return NbBundle.getMessage(Bundle.class, "CTL_JToolBar");
    }
    private void Bundle() {
    }
}
