/*
 * Stand-in for the vendor e-seal library (UTC 电子签章 SDK, package UTCSeal), which cannot be had.
 * Result of UTCForJavaVerfy.JudgeSeal: how many signature fields of the PDF are empty, verify, or fail.
 */
package UTCSeal;

public class JudgeInfo {
    /** 未签名的签章域个数 */
    public int iEmptySeal;
    /** 验证通过的签章个数 */
    public int iSuccSeal;
    /** 验证失败的签章个数 */
    public int iFailSeal;
}
