/*
 * Stand-in for the vendor e-seal library (UTC 电子签章 SDK, package UTCSeal), which cannot be had.
 * It reads the PDF's signature fields with PDFBox and verifies each signature's CMS (PKCS#7) data over the signed
 * byte range with BouncyCastle: integrity only, no check against a seal authority's trust chain.
 */
package UTCSeal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Security;
import java.util.Collection;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;

public class UTCForJavaVerfy {

    /**
     * 检查PDF文件的签章：每个签章域未签名计 iEmptySeal，验证通过计 iSuccSeal，否则计 iFailSeal；
     * 不是PDF或无法读取时三者均为0。
     */
    public JudgeInfo JudgeSeal(String filePath) {
        JudgeInfo info = new JudgeInfo();
        byte[] pdf;
        try {
            pdf = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            return info;
        }
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            for (PDSignatureField field : doc.getSignatureFields()) {
                PDSignature signature = field.getSignature();
                if (signature == null) {
                    info.iEmptySeal++;
                } else if (verify(signature, pdf)) {
                    info.iSuccSeal++;
                } else {
                    info.iFailSeal++;
                }
            }
        } catch (IOException e) {
            return new JudgeInfo();
        }
        return info;
    }

    private boolean verify(PDSignature signature, byte[] pdf) {
        try {
            int[] byteRange = signature.getByteRange();
            if (byteRange == null || byteRange.length != 4 || byteRange[2] + byteRange[3] > pdf.length) {
                return false;
            }
            byte[] contents = signature.getContents(pdf);
            byte[] signedContent = signature.getSignedContent(pdf);
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signedContent), contents);
            Store<X509CertificateHolder> certificates = cms.getCertificates();
            Collection<SignerInformation> signers = cms.getSignerInfos().getSigners();
            if (signers.isEmpty()) {
                return false;
            }
            if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
                Security.addProvider(new BouncyCastleProvider());
            }
            for (SignerInformation signer : signers) {
                @SuppressWarnings("unchecked")
                Collection<X509CertificateHolder> matches = certificates.getMatches(signer.getSID());
                if (matches.isEmpty()) {
                    return false;
                }
                X509CertificateHolder cert = matches.iterator().next();
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder()
                        .setProvider(BouncyCastleProvider.PROVIDER_NAME).build(cert))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
