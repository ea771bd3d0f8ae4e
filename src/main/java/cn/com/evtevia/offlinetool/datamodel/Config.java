/*
 * Keeps user settings as public instance fields with built-in defaults, shared through one lazily
 * created instance. getDefault builds it and overlays values read as UTF-8 from
 * data/config.properties; callers change fields directly and call serialize to write all of them
 * back. Both read and serialize derive the key set from settingFields by reflection, so each
 * public non-static field is a persisted setting under its own name. The static methods are
 * synchronized on the class.
 */
package cn.com.evtevia.offlinetool.datamodel;

import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户配置（data/config.properties，键即字段名，可手工编辑）：服务器地址、代理、超时、界面行高、校验开关、记住密码、CA证书。
 */
public class Config {

    private static final Log logger = LogFactory.getLog(Config.class);
    public static final String CONFIG_FILE = "data/config.properties";

    /**
     * Created once by getDefault and never replaced, so every caller sees and changes the same
     * object.
     */
    private static Config config;

    /** 登录地址 */
    public String servletLogin = "http://127.0.0.1:18080/ebid/login";
    /** 投标文件上传地址 */
    public String servletUpload = "http://127.0.0.1:18080/ebid/upload";
    /** 放弃/恢复投标地址 */
    public String servletSubmit = "http://127.0.0.1:18080/ebid/submit";
    /** 投标结果查询地址 */
    public String servletStatus = "http://127.0.0.1:18080/ebid/status";
    /** https端口 */
    public int port = 443;
    /** 超时时间（分钟） */
    public int timeout = 10;
    /** 是否使用代理 */
    public boolean useProxy = false;
    public String proxyHost = "";
    public int proxyPort = 0;
    public String proxyUser = "";
    public String proxyPassword = "";
    /** 技术规范表格行高、行间距 */
    public int rowHeight = 25;
    public int rowMargin = 1;
    /** 技术规范应答与默认值不一致时标红 */
    public boolean rfxcheck = true;
    /** 投标函校验提示 */
    public boolean bidlettercheck = true;
    /** 记住密码 */
    public boolean isRememberPwd = false;
    public String username = "";
    public String password = "";
    /** CA证书（PKCS#12 文件路径，空为未安装）及类型 */
    public String caKeystore = "";
    public String caKeystoreType = "PKCS12";

    public static synchronized Config getDefault() {
        // The instance is assigned before loading, so when the file is missing or fails to load
        // the defaults stay and the file is not read again.
        if (config == null) {
            config = new Config();
            File file = new File(CONFIG_FILE);
            if (file.isFile()) {
                Properties p = new Properties();
                try (InputStream in = new FileInputStream(file);
                     Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    p.load(reader);
                    config.read(p);
                } catch (IOException | IllegalArgumentException e) {
                    logger.error("读取用户配置失败，使用默认配置：" + file.getAbsolutePath(), e);
                }
            }
        }
        return config;
    }

    public static synchronized void serialize() {
        Config cfg = getDefault();
        Properties p = new Properties();
        for (Field field : settingFields()) {
            try {
                // String.valueOf turns int and boolean fields into text that read parses back,
                // e.g. timeout 10 is stored as "10" and useProxy false as "false".
                p.setProperty(field.getName(), String.valueOf(field.get(cfg)));
            } catch (IllegalAccessException e) {
                logger.error("保存配置项失败：" + field.getName(), e);
            }
        }
        File file = new File(CONFIG_FILE);
        // Parent directory is created first; if that fails, opening the stream below raises the
        // IOException handled further down.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file);
             Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            // The Writer form of store writes non-Latin characters as they are and adds a
            // timestamp comment line after the header.
            p.store(writer, "offline tool user settings");
        } catch (IOException e) {
            logger.error("保存用户配置失败：" + file.getAbsolutePath(), e);
            // Besides logging, the user gets a dialog, because settings changed in this session
            // would otherwise be lost silently.
            DialogUtil.showAlertDlg("保存用户配置失败：" + file.getAbsolutePath());
        }
    }

    /**
     * Keys absent from the file keep the field's current value. Ints are trimmed and parsed, so "
     * 15 " gives 15, while "abc" logs a warning and keeps the default. Booleans become true only
     * for "true" in any case; any other text gives false without a warning. Strings are taken
     * untrimmed.
     */
    private void read(Properties p) {
        for (Field field : settingFields()) {
            String value = p.getProperty(field.getName());
            if (value == null) {
                continue;
            }
            try {
                if (field.getType() == int.class) {
                    field.setInt(this, Integer.parseInt(value.trim()));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(this, Boolean.parseBoolean(value.trim()));
                } else {
                    field.set(this, value);
                }
            } catch (NumberFormatException | IllegalAccessException e) {
                logger.warn("配置项" + field.getName() + "=" + value + "无效，使用默认值");
            }
        }
    }

    /**
     * Only public instance fields count, so logger, CONFIG_FILE and config are excluded;
     * getDeclaredFields gives no guaranteed order, which does not matter for Properties.
     */
    private static java.util.List<Field> settingFields() {
        java.util.List<Field> fields = new java.util.ArrayList<Field>();
        for (Field field : Config.class.getDeclaredFields()) {
            int m = field.getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m)) {
                fields.add(field);
            }
        }
        return fields;
    }
}
