/*
 * Tests the seal check JUploadPanel applies when a unit-price analysis form is uploaded for a line
 * price item of a standard package. An RSA key and a self-signed certificate are made once.
 * signedPdf uses them, through PDFBox and Bouncy Castle, to add a detached PKCS#7 signature to a
 * one-page PDF. upload feeds the bytes to the panel through the headless chooser and the Browse
 * and Upload buttons, then returns the alert shown. A validly signed form is stored on the price
 * item with no alert. An unsigned PDF and one altered after signing are each refused with their
 * own message and leave no form on the item.
 */
package cn.com.evtevia.offlinetool.mainwindow.properties;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.workspace.LinePriceItemsTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ShowWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTable;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 输变电行报价上传单价分析表时的签章检查：有效签章收下，无签章、无效签章拒收
 */
public class JUploadPanelSealTest {

    /**
     * Shared by every test and by sign; created once in makeKey before any PDF is signed.
     */
    private static KeyPair keyPair;
    private static X509Certificate cert;

    @TempDir
    File dir;

    private NavTreeNode root;
    private NavTreeNode node;
    private PriceItem item;
    private JFileInputPanel cell;
    private JUploadPanel panel;

    @BeforeAll
    public static void makeKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit RSA; SHA256withRSA is used both to sign the certificate and to sign the CMS
        // data.
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        // Issuer and subject are the same name, so the certificate is self-signed.
        X500Name name = new X500Name("CN=测试签章");
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate());
        // Valid from one minute ago to one hour ahead, so the certificate is within its validity
        // period while the tests run. BigInteger.ONE is its serial number.
        cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), name,
                keyPair.getPublic()).build(signer));
    }

    /** 导航树选中“已标价货物清单行报价”，再如 FileColumn 那样为第一行打开上传面板（模态对话框无界面时无法显示） */
    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("standard");
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        node = child(child(pkg, "价格部分"), "已标价货物清单行报价");
        ShowWindow.showContent(node, false, "");
        JTable table = widget(LinePriceItemsTopComponent.openLinePriceItemes(node), "tableLinePrice");
        // Confirms that the unit-price analysis column is edited by FileColumn, the editor that
        // would open the panel built directly below.
        assertTrue(table.getColumn("单价分析表").getCellEditor() instanceof FileColumn);
        item = node.getTargetPackage().getPriceItems().get(0);
        // cell is where the panel reports the chosen file name, which
        // signedPriceFormIsStoredOnThePriceItem reads back through getFile.
        cell = new JFileInputPanel();
        panel = new JUploadPanel(node.getTargetPackage(), item, cell);
    }

    @AfterEach
    public void tearDown() throws Exception {
        LinePriceItemsTopComponent.closeLinePriceItemsTopComponent(node);
        DialogUtil.headlessFile = null;
        DialogUtil.lastAlert = null;
        // Constants.nodeType is static state shared across tests, so it is reset to empty.
        Constants.nodeType = "";
        clean(root);
        resetVariant();
    }

    /** 浏览选中文件后点上传，返回提示 */
    private String upload(byte[] pdf) throws Exception {
        DialogUtil.lastAlert = null;
        // This file name is what cell.getFile later reports and what ends the stored price-form
        // name.
        DialogUtil.headlessFile = new File(dir, "单价分析表.pdf");
        Files.write(DialogUtil.headlessFile.toPath(), pdf);
        ((JButton) widget(panel, "btnBrowser")).doClick();
        ((JButton) widget(panel, "btnUpload")).doClick();
        // null means no alert was raised, which means the upload was accepted.
        return DialogUtil.lastAlert;
    }

    @Test
    public void fileCellButtonIsWiredOnceToTheUpload() throws Exception {
        // Calling init twice must still leave exactly one listener on btnFile, otherwise one click
        // would trigger the upload twice.
        cell.initFileInputPanel(node.getTargetPackage(), item, cell);
        cell.initFileInputPanel(node.getTargetPackage(), item, cell);
        assertEquals(1, ((JButton) widget(cell, "btnFile")).getActionListeners().length);
    }

    @Test
    public void signedPriceFormIsStoredOnThePriceItem() throws Exception {
        byte[] pdf = signedPdf();
        assertNull(upload(pdf));
        // The uploaded bytes are stored unchanged under the key key_priceform.
        assertArrayEquals(pdf, item.getPriceForm().getFiles().get("key_priceform"));
        // The stored name is the prefix price-GYS1001_, then the item's material ID, an underscore
        // and the uploaded file name.
        assertEquals("price-GYS1001_" + item.getMateriaID() + "_单价分析表.pdf", item.getPriceForm().getFileName());
        assertEquals("单价分析表.pdf", cell.getFile());
    }

    @Test
    public void unsignedOrBadlySignedPriceFormIsRefused() throws Exception {
        assertEquals("此文件没有签章，请签章后上传！", upload(plainPdf()));
        byte[] tampered = signedPdf();
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset of the
        // title text.
        int at = new String(tampered, StandardCharsets.ISO_8859_1).indexOf("SEALTEST");
        // Overwrites the eight title bytes with eight other bytes inside the signed range. The PDF
        // structure and offsets stay intact, but the digest no longer matches the signature.
        System.arraycopy("SEALFAKE".getBytes(StandardCharsets.ISO_8859_1), 0, tampered, at, 8);
        assertEquals("此文件含有无效签章，请重新签章后上传！", upload(tampered));
        // Neither refused upload leaves a price form on the item.
        assertNull(item.getPriceForm());
    }

    private static byte[] plainPdf() throws IOException {
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            // The title gives the tamper step a known ASCII marker to find in the saved bytes.
            doc.getDocumentInformation().setTitle("SEALTEST");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // No compression keeps the title as literal bytes, so indexOf can locate it.
            doc.save(out, CompressParameters.NO_COMPRESSION);
            return out.toByteArray();
        }
    }

    private static byte[] signedPdf() throws IOException {
        // Reloads the plain bytes so that saveIncremental appends the signature after the original
        // content. This keeps the SEALTEST bytes in place and inside the signed byte range.
        try (PDDocument doc = Loader.loadPDF(plainPdf())) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            // Detached means the CMS structure holds no copy of the content; it is checked against
            // the PDF's signed byte ranges.
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setSignDate(Calendar.getInstance());
            // PDFBox passes the content to be signed to sign and embeds the CMS bytes it returns.
            doc.addSignature(signature, JUploadPanelSealTest::sign);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.saveIncremental(out);
            return out.toByteArray();
        }
    }

    private static byte[] sign(InputStream content) throws IOException {
        try {
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate());
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().build()).build(signer, cert));
            generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
            // false requests a detached signature, matching the sub-filter set above.
            return generator.generate(new CMSProcessableByteArray(content.readAllBytes()), false).getEncoded();
        } catch (Exception e) {
            // Wrapped because the SignatureInterface method may throw only IOException.
            throw new IOException(e);
        }
    }
}
