/*
 * Checks that JXDatePickerInplace commits text typed into the picker's editor when getValue is
 * called, and keeps the last good date when the text does not parse. All picker work runs on the
 * event dispatch thread through invokeAndWait. The results are passed out through an array because
 * the lambda cannot assign local variables.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * 技术规范应答的日期编辑器：手工输入的日期在取值时生效，输错时保留原日期
 */
public class JXDatePickerInplaceTest {

    @Test
    public void typedDateIsCommittedAndBadTextKeepsTheOldDate() throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        RFXItem item = new RFXItem("6.2.1.1.4", "最近一次型式试验日期");
        item.setAnswerType("日期");
        item.setAnswer("01/02/2023");
        Object[] values = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            JXDatePickerInplace inplace = new JXDatePickerInplace(item);
            org.jdesktop.swingx.JXDatePicker picker = (org.jdesktop.swingx.JXDatePicker) inplace.getComponent();
            picker.getEditor().setText("11/20/2024");
            values[0] = inplace.getValue();
            picker.getEditor().setText("not a date");
            values[1] = inplace.getValue();
        });
        assertEquals("11/20/2024", sdf.format((Date) values[0]));
        // The unparseable text falls back to 11/20/2024, the last committed value, not to the
        // initial 01/02/2023.
        assertEquals("11/20/2024", sdf.format((Date) values[1]));
    }
}
