package UTCSeal;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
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
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 签章检查的结果：有效签章、空签章域、被篡改的签章、无签章
 */
public class UTCForJavaVerfyTest {

    private static KeyPair keyPair;
    private static X509Certificate cert;

    @TempDir
    File dir;

    @BeforeAll
    public static void makeKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=测试签章");
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate());
        cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), name,
                keyPair.getPublic()).build(signer));
    }

    @Test
    public void signedPdfVerifies() throws Exception {
        JudgeInfo info = judge(signedPdf());
        assertEquals(1, info.iSuccSeal);
        assertEquals(0, info.iEmptySeal);
        assertEquals(0, info.iFailSeal);
    }

    @Test
    public void changedAfterSigningFails() throws Exception {
        byte[] pdf = signedPdf();
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("SEALTEST");
        System.arraycopy("SEALFAKE".getBytes(StandardCharsets.ISO_8859_1), 0, pdf, at, 8);
        JudgeInfo info = judge(pdf);
        assertEquals(0, info.iSuccSeal);
        assertEquals(1, info.iFailSeal);
    }

    @Test
    public void emptySignatureFieldCounts() throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            PDAcroForm acroForm = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(acroForm);
            PDSignatureField field = new PDSignatureField(acroForm);
            PDAnnotationWidget widget = field.getWidgets().get(0);
            widget.setRectangle(new PDRectangle(50, 50, 120, 60));
            widget.setPage(page);
            page.getAnnotations().add(widget);
            acroForm.getFields().add(field);
            JudgeInfo info = judge(save(doc));
            assertEquals(1, info.iEmptySeal);
            assertEquals(0, info.iSuccSeal);
        }
    }

    @Test
    public void unsignedOrNonPdfFileHasNoSeal() throws Exception {
        JudgeInfo info = judge(plainPdf());
        assertEquals(0, info.iSuccSeal + info.iEmptySeal + info.iFailSeal);
        info = judge("not a pdf".getBytes(StandardCharsets.UTF_8));
        assertEquals(0, info.iSuccSeal + info.iEmptySeal + info.iFailSeal);
    }

    private JudgeInfo judge(byte[] pdf) throws IOException {
        File file = File.createTempFile("form", ".pdf", dir);
        Files.write(file.toPath(), pdf);
        return new UTCForJavaVerfy().JudgeSeal(file.getPath());
    }

    private static byte[] save(PDDocument doc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out, CompressParameters.NO_COMPRESSION);
        return out.toByteArray();
    }

    private static byte[] plainPdf() throws IOException {
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.getDocumentInformation().setTitle("SEALTEST");
            return save(doc);
        }
    }

    private static byte[] signedPdf() throws IOException {
        try (PDDocument doc = Loader.loadPDF(plainPdf())) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setName("测试签章");
            signature.setSignDate(Calendar.getInstance());
            doc.addSignature(signature, UTCForJavaVerfyTest::sign);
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
            return generator.generate(new CMSProcessableByteArray(content.readAllBytes()), false).getEncoded();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
