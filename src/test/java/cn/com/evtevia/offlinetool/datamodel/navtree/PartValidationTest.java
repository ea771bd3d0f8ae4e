/*
 * Checks the text each part validator returns: empty when valid, otherwise one message per fault,
 * each ending with <br>, in a fixed field order. validLetter fills every bidder field, and each
 * test breaks fields one at a time. The proservice case switches the tool type through a system
 * property and restores it in finally, so later tests see the default configuration.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * 投标函、技术偏差、商务部分的校验规则
 */
public class PartValidationTest {

    private static BidLetter validLetter() {
        BidLetter letter = new BidLetter("P1", "O1", "K1");
        letter.setBidderFullName("某某电气股份有限公司");
        letter.setBidderAddress("北京市海淀区某路1号");
        letter.setBidderZipCode("100085");
        letter.setBidderPhone("010-62345678");
        letter.setBidderFax("010-62345679");
        letter.setAuthRepName("张三");
        letter.setAuthRepPos("销售经理");
        return letter;
    }

    @Test
    public void bidLetterRequiresEveryBidderField() {
        assertEquals("", validLetter().validBidLetter());

        // A new letter with every field blank fails all seven fields, listed in the order shown.
        String message = new BidLetter("P1", "O1", "K1").validBidLetter();
        assertEquals("投标人全称不合法！<br>投标人地址不合法！<br>投标人邮编不合法！<br>投标人电话不合法！<br>"
                + "投标人传真不合法！<br>授权代表姓名不合法！<br>授权代表职务不合法！<br>", message);
    }

    @Test
    public void bidLetterChecksZipPhoneFaxFormatsAndBond() {
        BidLetter letter = validLetter();
        letter.setBidderPhone("13812345678");
        // The phone field accepts a mobile number as well as an area-code number.
        assertEquals("", letter.validBidLetter(), "手机号码是合法电话");

        // A five-digit zip code is rejected.
        letter.setBidderZipCode("10008");
        assertEquals("投标人邮编不合法！<br>", letter.validBidLetter());

        letter = validLetter();
        letter.setBidderPhone("12345");
        // Fax is stricter than phone: the same mobile number that phone accepts is an error for
        // fax.
        letter.setBidderFax("13812345678");
        assertEquals("投标人电话不合法！<br>投标人传真不合法！<br>", letter.validBidLetter());

        letter = validLetter();
        // A negative bond amount is reported as an error.
        letter.setdBidBond(-1);
        assertEquals("保证金金额不合法！<br>", letter.validBidLetter());
    }

    @Test
    public void proServiceBidLetterNeedsNoAuthRepPos() {
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, "proservice");
        ConfigManager.reload();
        try {
            BidLetter letter = validLetter();
            // Under proservice, an empty position passes. After the reset, a single space fails,
            // so whitespace does not count as filled.
            letter.setAuthRepPos("");
            assertEquals("", letter.validBidLetter());
        } finally {
            System.clearProperty(ConfigManager.PACKTYPE_PROPERTY);
            ConfigManager.reload();
        }
        BidLetter letter = validLetter();
        letter.setAuthRepPos(" ");
        assertEquals("授权代表职务不合法！<br>", letter.validBidLetter());
    }

    @Test
    public void deviationNeedsItsUploadedTable() {
        ComponentAndBias tech = new ComponentAndBias("1", false, "P1", "O1", "K1");
        assertEquals("", tech.validCompAndBias(), "无偏差时合法");
        tech.setbBias(true);
        tech.getAttFiles().put("key_tech", new AttFile("key_tech", "专项应答.docx", new byte[]{1}));
        // With bBias set, the technical part needs a key_techbias file, and an upload under
        // key_tech does not satisfy that check.
        assertEquals("请上传投标技术偏差表！<br>", tech.validCompAndBias());
        tech.getAttFiles().put("key_techbias", new AttFile("key_techbias", "偏差表.docx", new byte[]{1}));
        assertEquals("", tech.validCompAndBias());

        BusinessPart busi = new BusinessPart("1", false, "P1", "O1", "K1");
        assertEquals("", busi.validBusinessPart(), "无偏差时合法");
        busi.setbBias(true);
        busi.getAttFiles().put("key_busi", new AttFile("key_busi", "商务专项应答.docx", new byte[]{1}));
        busi.getAttFiles().put("key_techbias", new AttFile("key_techbias", "偏差表.docx", new byte[]{1}));
        // The business part needs key_busibias, and a key_techbias file does not count for it.
        assertEquals("请上传商务偏差表！<br>", busi.validBusinessPart());
        busi.getAttFiles().put("key_busibias", new AttFile("key_busibias", "商务偏差表.docx", new byte[]{1}));
        assertEquals("", busi.validBusinessPart());
    }
}
