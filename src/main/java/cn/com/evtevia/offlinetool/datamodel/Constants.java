package cn.com.evtevia.offlinetool.datamodel;

/**
 * 常量：包参数表(SGCCPackage.getParamsMap)中记录修改/生成/加密状态的键，电能表技术偏差的操作数量键，当前打开视图类型。
 */
public class Constants {

    /** 最近修改并保存的部分（商务部分/技术部分/价格部分） */
    public static final String RE_TYPE = "reType";
    /** 修改后是否已重新生成投标文件 */
    public static final String RE_CREATE_BIDINGFILE = "reCreateBidingFile";
    /** 生成后是否已重新加密 */
    public static final String RE_ENCRYFILE = "reEncryFile";
    /** 电能表技术偏差：操作数量（ComponentAndBias.getParamsMap 的键） */
    public static final String KEY_COM_OPERATENUM = "operateNum";
    /** 最近打开的视图类型："price" 价格、"tech" 技术，决定上传时是否验签章 */
    public static String nodeType = "";
}
