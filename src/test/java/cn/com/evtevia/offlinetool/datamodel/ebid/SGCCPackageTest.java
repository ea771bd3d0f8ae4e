/*
 * Exercises SGCCPackage through small packages built by newPack and price rows built by item. The
 * tests cover the per-part file status codes and submit records, a save and load round trip under
 * data/, repair of packages with missing fields, merging an imported package into an existing one,
 * and the price validation messages. Each test uses its own project, lot and package IDs, so the
 * folders each one writes under data/ stay apart. The expected codes (1 to 5 for file status) and
 * the <br>-joined error text are read straight off the assertions.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class SGCCPackageTest {

    /**
     * The three IDs decide the folder the package is saved to, as data/P2/O2/K2 shows below. The
     * project name is derived from the project ID, so P1 gives 项目P1. Attribute3 is left unset so
     * the tests can observe its default.
     */
    private static SGCCPackage newPack(String p, String o, String k) {
        SGCCPackage pack = new SGCCPackage();
        pack.setProjectID(p);
        pack.setObjectID(o);
        pack.setPackageID(k);
        pack.setProjectName("项目" + p);
        pack.setProjectType("1");
        pack.setAttribute5("v3.2");
        return pack;
    }

    /**
     * The total is passed in, not computed here. The tax argument is a percentage rate, so 10 at
     * 17 pairs with a total of 11.7.
     */
    private static PriceItem item(String number, String noTax, String tax, String total) {
        PriceItem item = new PriceItem();
        item.setNumber(number);
        item.setNoTaxPrice(new BigDecimal(noTax));
        item.setTax(new BigDecimal(tax));
        item.setTotalTaxPrice(new BigDecimal(total));
        return item;
    }

    @Test
    public void fileStatusAndSubmitRecord() {
        SGCCPackage pack = newPack("P1", "O1", "K1");
        // With no BiddingFile for the part the status is 1, and an entry with no files still reads
        // 1.
        assertEquals(1, pack.getFileStatus("价格部分"));
        BiddingFile bf = new BiddingFile("key_bidding_price");
        pack.getBiddingFiles().put("key_bidding_price", bf);
        assertEquals(1, pack.getFileStatus("价格部分"));
        bf.getFiles().put("key_docx", new byte[]{1});
        // Status climbs with the stored files: key_docx alone gives 2, key_docx plus key_enc gives
        // 3, and the submitted flag then gives 4. The technical part stays at 1 because only
        // key_bidding_price exists.
        assertEquals(2, pack.getFileStatus("价格部分"));
        assertEquals(1, pack.getFileStatus("技术部分"));
        bf.getFiles().put("key_enc", new byte[]{2});
        assertEquals(3, pack.getFileStatus("价格部分"));
        bf.setSubmitted(true);
        assertEquals(4, pack.getFileStatus("价格部分"));
        // 其它节点类型（如投标函）按未生成处理
        assertEquals(1, pack.getFileStatus("投标函及附录|保证金"));
        // Setting attribute3 to 放弃投标 makes every part read 5 whatever its files are. Setting it to
        // 恢复投标 lifts that.
        pack.setAttribute3("放弃投标");
        assertEquals(5, pack.getFileStatus("价格部分"));
        assertEquals(5, pack.getFileStatus("商务部分"));
        pack.setAttribute3("恢复投标");
        // 重新上传单价分析表时移除docx和enc，状态回到1
        bf.getFiles().remove("key_docx");
        bf.getFiles().remove("key_enc");
        // The submitted flag is still true here, yet the status is 1, so the flag alone does not
        // hold a part at 4.
        assertEquals(1, pack.getFileStatus("价格部分"));

        // 提交成功记录按部分保存，不随文件状态回退
        pack.setSubmitSuccessful("价格部分", true);
        assertTrue(pack.isSubmitSuccessful("价格部分"));
        assertFalse(pack.isSubmitSuccessful("商务部分"));
        assertFalse(pack.isSubmitSuccessful("规范1"));
        // A spec node name such as 规范1 reads false, and writing a record for it throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> pack.setSubmitSuccessful("规范1", true));
    }

    @Test
    public void saveAndLoadRoundTrip() throws Exception {
        SGCCPackage pack = newPack("P2", "O2", "K2");
        pack.setSupplier("S001");
        pack.setAttribute1("7");
        pack.getPriceItems().add(item("1", "12.5", "17", "14.625"));
        RFXItem root = new RFXItem("0", "根");
        RFXItem leaf = new RFXItem("6.1", "额定电压");
        leaf.setAnswerType("文本");
        leaf.setAnswer("220kV");
        root.getChildren().add(leaf);
        pack.setRfxItemRoot(root);
        BiddingFile bf = new BiddingFile("key_bidding_tech");
        bf.setFileName("tech.docx");
        bf.getFiles().put("key_docx", new byte[]{7, 8});
        bf.getFiles().put("key_enc", new byte[]{9});
        bf.setSubmitted(true);
        pack.getBiddingFiles().put("key_bidding_tech", bf);
        pack.setSubmitSuccessful("技术部分", true);
        pack.getParamsMap().put("pubkey", "KEY");
        pack.getBiddingTemplates().put("price.docx", new byte[]{1, 2, 3});

        // serialize writes data/<project>/<object>/<package>/SGCCPackage.sgcc relative to the
        // working directory, so the path checked below follows from P2, O2 and K2.
        pack.serialize();
        File f = new File("data/P2/O2/K2/SGCCPackage.sgcc");
        assertTrue(f.isFile());
        SGCCPackage loaded = SGCCPackage.deSerialize(f);
        assertNotNull(loaded);
        assertEquals("S001", loaded.getSupplier());
        assertEquals("7", loaded.getAttribute1());
        // Attribute3 was never set in this test yet loads as 恢复投标.
        assertEquals("恢复投标", loaded.getAttribute3());
        assertEquals(new BigDecimal("12.5"), loaded.getPriceItems().get(0).getNoTaxPrice());
        assertEquals("220kV", loaded.getRfxItemRoot().getChildren().get(0).getAnswer());
        // Status 4 survives the reload because key_docx, key_enc and the submitted flag are all
        // stored.
        assertEquals(4, loaded.getFileStatus("技术部分"));
        assertTrue(loaded.isSubmitSuccessful("技术部分"));
        assertEquals("KEY", loaded.getParamsMap().get("pubkey"));
        assertArrayEquals(new byte[]{7, 8}, loaded.getBiddingFiles().get("key_bidding_tech").getFiles().get("key_docx"));

        // 电能表分标商务副本
        pack.serializeBusi();
        // The business copy sits one level up, at the lot folder data/P2/O2. This is read back
        // through the String-path overload of deSerialize.
        assertNotNull(SGCCPackage.deSerialize("data/P2/O2/SGCCPackage.sgcc"));

        // 模板写到templates目录
        pack.generateTemplates();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File("data/P2/O2/K2/templates/price.docx").toPath()));
        // The business templates go to the lot-level templates folder, in the same way that
        // generateTemplates writes to the package-level one.
        pack.generateBusiTemplates();
        assertTrue(new File("data/P2/O2/templates/price.docx").isFile());

        // 损坏或不存在的文件读为null
        File bad = new File("data/bad.sgcc");
        Files.write(bad.toPath(), "not a package".getBytes());
        // A corrupt file and a missing file both return null rather than throwing, so callers must
        // check for null.
        assertNull(SGCCPackage.deSerialize(bad));
        assertNull(SGCCPackage.deSerialize(new File("data/none.sgcc")));
    }

    @Test
    public void repairMakesOldPackagesSafe() {
        SGCCPackage pack = newPack("P3", "O3", "K3");
        // A null attribute3 is expected to become 恢复投标. For price type 13, a row with a null price
        // gets 0.000000 (six decimals) as its price and as its tendSum, discount and estPrice
        // parameters; tendSum is stored as text, and the other two are compared through toString.
        pack.setAttribute3(null);
        pack.setPriceType("13");
        PriceItem it = new PriceItem();
        it.setNoTaxPrice(null);
        pack.getPriceItems().add(it);
        pack.repair();
        assertEquals("恢复投标", pack.getAttribute3());
        assertEquals("0.000000", it.getNoTaxPrice().toString());
        assertEquals("0.000000", it.getParamsMap().get("tendSum"));
        assertEquals("0.000000", it.getParamsMap().get("discount").toString());
        assertEquals("0.000000", it.getParamsMap().get("estPrice").toString());
        // A package with no RFX tree gets a root with six chapters.
        assertEquals(6, pack.getRfxItemRoot().getChildren().size());

        pack.setPriceType(null);
        // A null price type becomes an empty string, and a second repair keeps six chapters
        // instead of adding more.
        pack.repair();
        assertEquals("", pack.getPriceType());
        assertEquals(6, pack.getRfxItemRoot().getChildren().size());
    }

    @Test
    public void mergeOverwritesChosenPartsAndKeepsState() {
        SGCCPackage old = newPack("P4", "O4", "K4");
        old.setAttribute1("4");
        old.setAttribute3("放弃投标");
        old.setPriceType("0");
        old.getPriceItems().add(item("1", "5", "13", "5.65"));
        RFXItem oldRfx = new RFXItem("0", "旧");
        old.setRfxItemRoot(oldRfx);
        BiddingFile price = new BiddingFile("key_bidding_price");
        price.getFiles().put("key_docx", new byte[]{1});
        old.getBiddingFiles().put("key_bidding_price", price);
        old.getBiddingFiles().put("key_bidding_tech", new BiddingFile("key_bidding_tech"));
        old.setSubmitSuccessful("价格部分", true);

        SGCCPackage imp = newPack("P4", "O4", "K4");
        imp.setPackageName("新包名");
        imp.setAttribute1("1");
        imp.setPriceType("");
        RFXItem newRfx = new RFXItem("0", "新");
        imp.setRfxItemRoot(newRfx);
        imp.getParamsMap().put("pubkey", "NEW");
        imp.getBiddingTemplates().put("t.docx", new byte[]{1});

        // Attribute1 is a part mask (4 price, 2 business, 1 technical, as TenderPackageFixture
        // states). Merging the old 4 with the imported 1 gives 5, the union of the two. Only the
        // re-chosen technical part is replaced: the RFX root and the tech file change, while the
        // price rows, price type and price file stay. The package name, params and templates come
        // from the import, and attribute3 and the submit records are kept.
        old.mergePack(imp);
        assertEquals("5", old.getAttribute1());
        assertSame(newRfx, old.getRfxItemRoot());
        assertTrue(old.getBiddingFiles().containsKey("key_bidding_price"));
        assertFalse(old.getBiddingFiles().containsKey("key_bidding_tech"));
        // 未重新选择的价格部分保持不变
        assertEquals(1, old.getPriceItems().size());
        assertEquals("0", old.getPriceType());
        assertEquals("新包名", old.getPackageName());
        assertEquals("NEW", old.getParamsMap().get("pubkey"));
        assertEquals(1, old.getBiddingTemplates().size());
        assertEquals("放弃投标", old.getAttribute3());
        assertTrue(old.isSubmitSuccessful("价格部分"));

        SGCCPackage imp2 = newPack("P4", "O4", "K4");
        imp2.setAttribute1("4");
        // The mask is again 4 | 5 = 5, but price was chosen this time. The price rows are cleared,
        // the price type becomes empty and the price bidding file is dropped.
        old.mergePack(imp2);
        assertEquals("5", old.getAttribute1());
        assertTrue(old.getPriceItems().isEmpty());
        assertEquals("", old.getPriceType());
        assertFalse(old.getBiddingFiles().containsKey("key_bidding_price"));
    }

    @Test
    public void priceValidationAndTotal() {
        SGCCPackage pack = newPack("P5", "O5", "K5");
        pack.getPriceItems().add(item("1", "10", "17", "11.7"));
        pack.getPriceItems().add(item("2", "0", "13", "0"));
        assertEquals("", pack.validPriceItems());
        // The zero-price row passes validation. The total here is 11.7 plus 0, shown with six
        // decimals.
        assertEquals("11.700000", pack.calTotalPrice().toPlainString());

        pack.getPriceItems().get(1).setTax(new BigDecimal("101"));
        pack.getPriceItems().get(0).setNoTaxPrice(new BigDecimal("-1"));
        // Messages name the row as 第n行, counting from 1, in row order, and each ends with <br>. So
        // the two faults here, price -1 and tax 101, split into two pieces.
        String msg = pack.validPriceItems();
        assertTrue(msg.startsWith("第1行未含税单价不合法"), msg);
        assertTrue(msg.contains("第2行税率不合法"), msg);
        assertEquals(2, msg.split("<br>").length);

        // 电能表上限1e10
        pack.getPriceItems().get(0).setNoTaxPrice(new BigDecimal("5000000000"));
        pack.getPriceItems().get(1).setTax(new BigDecimal("13"));
        // At project type 1 a price of 5e9 is rejected, while at type 3 it passes, so the upper
        // bound depends on the project type.
        assertFalse(pack.validPriceItems().isEmpty());
        pack.setProjectType("3");
        assertEquals("", pack.validPriceItems());

        pack.setIsRequireSubmitPriceForm("是");
        pack.getPriceItems().get(0).setPriceForm(new BiddingFile("key_priceform", "f.pdf", "key_priceform", new byte[]{1}));
        // Once price forms are required, only row 2 fails, because row 1 carries a priceForm file.
        assertEquals("第2行未上传单价分析表！<br>", pack.validPriceItems());
    }

    @Test
    public void proServicePriceValidationByPriceType() {
        SGCCPackage pack = newPack("P6", "O6", "K6");
        pack.setPriceType("13");
        PriceItem it = new PriceItem();
        pack.getPriceItems().add(it);
        pack.repair();
        // For price type 13, the params of a repaired row pass validation. Then tendSum abc (not a
        // number) and discount 120 each yield their own message.
        assertEquals("", pack.validPriceItems());
        it.getParamsMap().put("tendSum", "abc");
        it.getParamsMap().put("discount", new BigDecimal("120"));
        String msg = pack.validPriceItems();
        assertTrue(msg.contains("第1行报价不合法"), msg);
        assertTrue(msg.contains("第1行折扣不合法"), msg);
        pack.setPriceType("14");
        it.getParamsMap().put("tendSum", "12.500000");
        it.getParamsMap().put("estPrice", new BigDecimal("-3"));
        // Under price type 14 the estPrice check applies, and its message for -3 comes first.
        assertTrue(pack.validPriceItems().startsWith("第1行估算值不合法"));
    }
}
