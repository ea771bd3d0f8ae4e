/*
 * Builds a toolbar of icon labels at fixed positions over a stretched background image, and
 * switches each action label between an active state with mouse handlers and an inactive state.
 * The inactive state uses the icon whose name ends in 4 and has no handlers. Import and help get
 * permanent handlers in the constructor. Each of the other eight action labels is set by its
 * control method from a navigation node. Most control methods find the node's package through its
 * project, package and object IDs, then use its file status or submit state to call the matching
 * init method or show the inactive icon. Active handlers swap icons for hover, press and exit, and
 * pass the work to the shared NavController or, for import, to ImportPackageImpl and
 * LoadTopComponent.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.impl.ImportPackageImpl;
import cn.com.evtevia.offlinetool.mainwindow.impl.LoadTopComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

/**
 * A panel with no layout manager, so every label's position comes only from its setBounds call. No
 * control method is run by this class itself, so until one is called, each action label keeps the
 * inactive icon set in initComponents.
 */
public class JToolBarsPanel extends JPanel {

    /**
     * Shared controller instance that every enabled action handler calls on release, or on press
     * for export.
     */
    private NavController navController = NavController.getInstance();
      
    /**
     * Background image, loaded during field initialisation and so before the constructor body
     * runs. Its natural width and height set the panel's initial size, and paintComponent
     * stretches it to the parent's size.
     */
    Image image = new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/ui.png")).getImage();

    /**
     * Read once when the panel is built, defaulting to "yes". A later change to the properties is
     * not seen. A value of "no" in any letter case lets the technical create button turn on even
     * when validation returns a message.
     */
    private String techcheck = ConfigManager.props.getProperty("techcheck", "yes");

    /**
     * Same rule as techcheck, applied to the business create button. "No" or "NO" also count as
     * "no" because the value is lower-cased before the comparison.
     */
    private String busicheck = ConfigManager.props.getProperty("busicheck", "yes");

    /**
     * Same rule as techcheck, applied to the price create button. It covers both the bid letter
     * check and the price item check.
     */
    private String pricecheck = ConfigManager.props.getProperty("pricecheck", "yes");
       
    /**
     * The order of steps matters. The labels must exist before the text position loop and the
     * permanent listeners can reach them. The electric layout then overrides the bounds set in
     * initComponents, and the size is set last from the background image.
     */
    public JToolBarsPanel() {
        initComponents();
        //按钮文字显示在图标之上（图标为不带文字的占位图）
        for (JLabel button : new JLabel[]{importLable, exportButton, deletButton, createFileButton, encryptButton,
                submitbutton, viewFileButton, getResultButton, giveupButton, jLbhelp}) {
            // Puts the label text at the same horizontal position as the icon so the two overlap,
            // since the icons are drawn without text.
            button.setHorizontalTextPosition(JLabel.CENTER);
        }
        // Import and help are the only labels given listeners here. No control method touches
        // them, so these handlers are never removed by this class.
        initImportButton();
        initHelpButton();
        
        //国网电子交易平台的按钮
        if(ConfigManager.isElectric()){
            // On this platform the export slot, x 55 to 110, is left empty, and every label after
            // it moves left to fill the gap. For example, delete moves from 110 to 55, create from
            // 200 to 145, and help from 680 to 625.
            exportButton.setVisible(false);
            // These bounds keep the same widths as initComponents: 55 for normal labels, 109 for
            // the two wide ones and 10 for separators. Only the x values change, so the labels
            // still sit edge to edge with no overlap, as in 145+55=200 for create to encrypt.
            deletButton.setBounds(55,0,55,57);
            jLabel2.setBounds(125,10,10,49);
            createFileButton.setBounds(145,0,55,57);
            encryptButton.setBounds(200,0,55,57);
            submitbutton.setBounds(255,0,55,57);
            jLabel1.setBounds(325,10,10,49);
            // View and result keep their 109 pixel width, so view spans 335 to 444 and result 445
            // to 554. The give-up label then starts at 555.
            viewFileButton.setBounds(335,0,109,57);
            getResultButton.setBounds(445,0,109,57);
            giveupButton.setBounds(555,0,55,57);
            jLbhelp.setBounds(625,0,55,57);
        }
        
        // ImageIcon loads the image fully before returning, so the width and height are real
        // values here, not the -1 returned while an image is still loading.
        Dimension size = new Dimension(image.getWidth(null), image.getHeight(null));
        setSize(size);
    }

    /**
     * Calls super first so the panel's own background is painted before the image goes on top. The
     * image is scaled to the parent's size, not this panel's, so it fills whatever area the
     * container gives the toolbar.
     */
    @Override
    protected void paintComponent(Graphics g){
        super.paintComponent(g);

        Dimension size = getParent().getSize();
        g.drawImage(image, 0, 0, size.width, size.height, null);
    } 
    
    /*导入按钮监听事件*/
    private void initImportButton(){
        // The import handler uses three icon variants. Variant 1 is the resting icon, variant 2 is
        // shown on hover and after release, and variant 3 is shown while the button is pressed.
        // Release, not press, starts the import.
        importLable.addMouseListener(new MouseAdapter() {
			
            @Override
            public void mouseEntered(MouseEvent e) {

                importLable.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导入2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                importLable.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导入3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                importLable.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导入2.png")));
                // The import receives the current tree root and returns a path. The navigation
                // tree is then reloaded from the root with that path, so the reload must come
                // after the import to show the new data.
                TreePath tp = ImportPackageImpl.importEbidPackage(LoadTopComponent.getTreeRoot());
                LoadTopComponent.loadNavTreeTopComponent(LoadTopComponent.getTreeRoot(), tp);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                importLable.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导入1.png")));
            }
        });
    }
    
    /**
     * 进行导入包时的导出操作按钮控制操作
     * 
     * @param root 
     */
    public void controlExportButton(NavTreeNode root){
        // Unlike the other control methods, this one checks only the root's type and never looks
        // up a package. Only a "level3" root turns export on.
        String rootType = root.getType();
        // Listeners are stripped before any new one is added. Without this, each call would add
        // another adapter, and one click would export once per earlier call.
        removeMouseListener(exportButton);
        if("level3".equals(rootType)){
            exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出1.png")));
            exportButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent e) {

                    exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出2.png")));
                }

                @Override
                public void mousePressed(MouseEvent e) {

                    exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出3.png")));
                    // Export runs on press rather than on release as the other actions do, so it
                    // starts as soon as the mouse button goes down on the label.
                    navController.exportEBIDPack(root);
                }

                @Override
                public void mouseReleased(MouseEvent e) {

                    exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出2.png")));
                }

                @Override
                public void mouseExited(MouseEvent e) {

                    exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出1.png")));
                }
            });

        }else{
            // Any other root type leaves the label with no listeners, since they were removed
            // above, and shows the inactive icon.
            exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出4.png")));
        }
    }
    
    /*删除鼠标监听事件*/
    public void removeMouseListener(JLabel jLabel){
        // Removes every mouse listener on the label, whatever added it, not only the adapters
        // added in this class. This overloads Component.removeMouseListener with a JLabel
        // parameter, so it takes a label rather than a listener.
        if(jLabel.getMouseListeners() != null){
            // getMouseListeners returns an array, so removing listeners inside the loop does not
            // change the array being walked.
            for(MouseListener listener : jLabel.getMouseListeners()){
                jLabel.removeMouseListener(listener);
            }
        }
    }
    
    /*控制删除按钮操作*/
    public void controlDeletButton(final NavTreeNode navTreeNode){
        // Enables delete for a "level3" node in any mode, and for a "商务部分" node only when
        // ConfigManager.isElectric() is true. A "商务部分" node outside that mode gets the inactive
        // icon.
        String nodeType = navTreeNode.getType();
        removeMouseListener(deletButton);
        
        if("level3".equals(nodeType) || (ConfigManager.isElectric() 
                && "商务部分".equals(nodeType))){
            deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除1.png")));
            deletButton.addMouseListener(new MouseAdapter() {
			
                @Override
                public void mouseEntered(MouseEvent e) {

                    deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除2.png")));
                }

                @Override
                public void mousePressed(MouseEvent e) {

                    deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除3.png")));
                }

                @Override
                public void mouseReleased(MouseEvent e) {

                    deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除2.png")));
                    // The type is read again at release time from the captured node. "商务部分" goes
                    // to the business-part delete, and everything else, in practice "level3", goes
                    // to the whole-package delete.
                    if("商务部分".equals(navTreeNode.getType())){
                        navController.deleteEBIDBusiPack(navTreeNode);
                    }else{
                        navController.deleteEBIDPack(navTreeNode);
                    }
                }

                @Override
                public void mouseExited(MouseEvent e) {

                    deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除1.png")));
                }
            });

        }else{
            deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除4.png")));
        }
    }
    
    /*控制生成按钮操作*/
    public void controlCreateFileButton(final NavTreeNode navTreeNode, final String type){
        // Create turns on only when all of these hold: the node has all three IDs, it is not
        // "level3", its file status is below 5, the type key is one of the three bidding keys, and
        // that key's validation passes or its check flag is "no". For example, a price node with
        // status 1 and a non-empty bid letter message stays inactive unless pricecheck is "no". A
        // node with status 5 is always inactive.
        removeMouseListener(createFileButton);
        String message = null;
        SGCCPackage pack = null;
        // A package is looked up only when the project, package and object IDs are all set.
        // Otherwise pack stays null and the outer else shows the inactive icon.
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null
                    && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
	}
        
        if(pack!=null && !navTreeNode.getType().equals("level3")){
            // The status is read for this node's own type, so each part of the same package can be
            // in a different stage.
            int status = pack.getFileStatus(navTreeNode.getType());
            if(status<5){
                if("key_bidding_price".equals(type)){
                    // The price check runs in two stages. The price items are validated only when
                    // the bid letter returns an empty message, so the message shown always comes
                    // from the first stage that fails.
                    message = pack.getBidLetter().validBidLetter();//获取投标函验证信息
                    if (message.isEmpty()) {//验证价格工作表信息
                        message = pack.validPriceItems();
                    }
                    if(message.isEmpty() || "no".equals(pricecheck.toLowerCase())){
                        initCreateFileButton(navTreeNode, type);
                    }else{
                        createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png")));
                    }
                }else if("key_bidding_tech".equals(type)){
                    message = pack.getCompAndBias().validCompAndBias();//获取偏离表验证信息
                    // In pro-service mode the technical item check is skipped and the button is
                    // enabled whatever the deviation table check returned.
                    if(!ConfigManager.isProService()){
                        if (message.isEmpty()) {
                            // Reads the child at index 5 of the item root, so the root must have
                            // at least six children or get throws IndexOutOfBoundsException.
                            message = pack.getRfxItemRoot().getChildren().get(5).validRfxItems();
                        }
                        if(message.isEmpty() || "no".equals(techcheck.toLowerCase())){
                            initCreateFileButton(navTreeNode, type);
                        }else{
                            createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png")));
                        }
                    }else{
                        initCreateFileButton(navTreeNode, type);
                    }
                    
                }else if("key_bidding_busi".equals(type)){
                    // The business check runs only outside pro-service mode. Inside it, the button
                    // is enabled without validation.
                    if(!ConfigManager.isProService()){
                        message = pack.getBusiPart().validBusinessPart();
                        if(message.isEmpty() || "no".equals(busicheck.toLowerCase())){
                            initCreateFileButton(navTreeNode, type);
                        }else{
                            createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png")));
                        }
                    }else{
                        initCreateFileButton(navTreeNode, type);
                    }
                }else{
                    // A type key other than the three bidding keys leaves create inactive even
                    // when the status allows it.
                    createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png")));                      
                }
            }else{
                createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png")));
            }
        }else{
            createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png"))); 
        }
        
    }
    
    /**
     * 生成按钮监听事件
     * @param navTreeNode
     * @param type 
     */
    public void initCreateFileButton(final NavTreeNode navTreeNode, final String type){
        // Sets the active icon and adds exactly one listener without removing any. Callers must
        // clear the label first, as controlCreateFileButton does, or one release would create the
        // file once for each listener added.
        createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成1.png")));
        createFileButton.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成2.png")));
                // The node and type key captured when the button was enabled are the ones passed,
                // even if the selection has changed since.
                navController.createBidFile(navTreeNode, type);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成1.png")));
            }
        });
    }
    
    /*控制加密按钮操作*/
    public void controlEncryptButton(final NavTreeNode navTreeNode, final String type){
        // Encrypt is enabled for a non-"level3" node with a package whose status is 2 or more but
        // not 5, meaning 2, 3, 4 or any value above 5, and only for one of the three bidding type
        // keys.
        removeMouseListener(encryptButton);
        SGCCPackage pack = null;
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null
                    && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
	}
        
        if(pack!=null && !navTreeNode.getType().equals("level3")){
            int status = pack.getFileStatus(navTreeNode.getType());
            // Compared with create (status below 5), statuses 2 to 4 enable both create and
            // encrypt. Status 0 or 1 enables create only, and status 6 or above enables encrypt
            // only.
            if(status>=2 && status!=5){
                if("key_bidding_busi".equals(type) || "key_bidding_price".equals(type) || "key_bidding_tech".equals(type)){
                    initEncryptButton(navTreeNode, type);
                }else{
                    encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密4.png")));
                }
            }else{
                encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密4.png")));
            }
        }else{
            encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密4.png")));
        }
    }
    
    /**
     * 加密按钮监听事件
     * 
     * @param navTreeNode
     * @param type 
     */
    public void initEncryptButton (final NavTreeNode navTreeNode, final String type){
        // Like the other init methods, this adds a listener without clearing any, so it depends on
        // the control method having removed the old ones.
        encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密1.png")));
        encryptButton.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密2.png")));
                // Encrypting is passed to the controller with the node and type key captured when
                // the button was enabled.
                navController.encryptBidFile(navTreeNode, type);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密1.png")));
            }
        });
    }
    
    /*控制提交按钮操作*/
    public void controlSubmitbutton(final NavTreeNode navTreeNode, final String type){
        // Submit uses the same checks as encrypt, but the status threshold is 3 instead of 2. For
        // example, status 2 enables encrypt but not submit, and status 5 enables neither.
        removeMouseListener(submitbutton);
        SGCCPackage pack = null;
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null
                    && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
	}
        
        if(pack!=null && !navTreeNode.getType().equals("level3")){
            int status = pack.getFileStatus(navTreeNode.getType());
            // Status 5 is excluded here, as it is for encrypt and create, so no file action is
            // available at that status.
            if(status>=3 && status!=5){
                if("key_bidding_busi".equals(type) || "key_bidding_price".equals(type) || "key_bidding_tech".equals(type)){
                    initSubmitbutton(navTreeNode, type);
                }else{
                    submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交4.png")));
                }
            }else{
                submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交4.png"))); 
            }
        }else{
            submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交4.png")));
        }
        
    }
    
    /**
     * 提交按钮监听事件
     * 
     * @param navTreeNode
     * @param type 
     */
    public void initSubmitbutton(final NavTreeNode navTreeNode, final String type){
        submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交1.png")));
        submitbutton.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交2.png")));
                // The submission covers one part, chosen by the type key captured at enable time.
                navController.submitPartBidFile(navTreeNode, type);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交1.png")));
            }
        });
    }
    
    /*控制查看投标文件按钮操作*/
    public void controlViewFileButton(final NavTreeNode navTreeNode, final String type){
        // View turns on only for a node typed as one of the three named parts whose own part
        // reports a successful submit, and only while the package's attribute3 equals BID_RESUME.
        // The type key is not checked here; it is only passed on to the viewer.
        removeMouseListener(viewFileButton);
        SGCCPackage pack = null;
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null
                    && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
	}
        
        if(pack!=null && !navTreeNode.getType().equals("level3")){
            String nodeType = navTreeNode.getType();
            if("价格部分".equals(nodeType) || "技术部分".equals(nodeType)
                     || "商务部分".equals(nodeType)){
                // Both conditions must hold. A part submitted successfully in a package whose
                // attribute3 differs from BID_RESUME stays inactive.
                if(pack.isSubmitSuccessful(nodeType) && SGCCPackage.BID_RESUME.equals(pack.getAttribute3())){
                    initViewFileButton(navTreeNode, type);
                }else{
                    viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件4.png"))); 
                }
            }else{
                viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件4.png")));
            }
            
        }else{
            viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件4.png")));
        }
        
    }
    
    /**
     * 查看投标文件监听事件
     * 
     * @param navTreeNode
     * @param type 
     */
    public void initViewFileButton(final NavTreeNode navTreeNode, final String type){
        viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件1.png")));
        viewFileButton.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件2.png")));
                // The captured type key goes to the controller unchanged, together with the node.
                navController.viewBidFile(navTreeNode, type);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件1.png")));
            }
        });
    }
    
    /*控制查询投标结果按钮操作*/
    public void controlGetResultButton(final NavTreeNode navTreeNode){
        // Unlike view, this checks submit success across the whole package, not only the selected
        // part. For that reason it also accepts a "level3" node as well as the three part nodes.
        removeMouseListener(getResultButton);
        String type = navTreeNode.getType();
        SGCCPackage pack = null;
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null
                    && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
	}
        
        // The early return skips the checks below, all of which use pack.
        if(pack==null){
            getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果4.png")));
            return;
        }
        if(SGCCPackage.BID_RESUME.equals(pack.getAttribute3())){
            if("level3".equals(type) || "价格部分".equals(type)
                     || "技术部分".equals(type) || "商务部分".equals(type)){
                // Any one successful part is enough. For example, with only "商务部分" submitted, the
                // button turns on normally, but stays off when ConfigManager.isElectric() is true,
                // because business submission is not counted in that mode.
                if((pack.isSubmitSuccessful("商务部分") && !ConfigManager.isElectric())
                     || pack.isSubmitSuccessful("价格部分") 
                         || pack.isSubmitSuccessful("技术部分")){
                    initGetResultButton(navTreeNode);
                }else{
                    getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果4.png")));
                }
            }else{
                getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果4.png")));
            }
        }else{
            getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果4.png")));
        }
        
    }
    
    /**
     * 查询投标结果按钮监听事件
     * 
     * @param navTreeNode 
     */
    public void initGetResultButton(final NavTreeNode navTreeNode){
        getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果1.png")));
        getResultButton.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果2.png")));
                // Only the node is passed to the controller. No type key is involved in querying
                // results.
                navController.getBidResult(navTreeNode);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果1.png")));
            }
        });
    }
    
    /*控制放弃按钮操作*/
    public void controlGiveupButton(final NavTreeNode navTreeNode){
        // Give-up is offered only on a "level3" node whose package's attribute3 equals BID_RESUME.
        // Part nodes never enable it.
        removeMouseListener(giveupButton);
        String type = navTreeNode.getType();
        SGCCPackage pack = null;
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null
                    && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
	}
        
        if(pack==null){
            giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃4.png")));
            return;
        }
        if("level3".equals(type)){
            if(SGCCPackage.BID_RESUME.equals(pack.getAttribute3())){
                initGiveupButton(navTreeNode);
            }else{
                giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃4.png")));
            }            
        }else{
            giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃4.png")));
        }
        
    }
    
    /**
     * 放弃按钮监听事件
     * 
     * @param navTreeNode 
     */
    public void initGiveupButton(final NavTreeNode navTreeNode){
        giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃1.png")));
        giveupButton.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃2.png")));
                // The node is passed together with the literal true as the second argument.
                navController.giveupBid(navTreeNode,true);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃1.png")));
            }
        });
    }
    
    /**
     * 帮助按钮监听事件
     */
    private void initHelpButton(){
        // Attached once from the constructor and never removed by this class, so help stays active
        // whatever node is selected.
        jLbhelp.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseEntered(MouseEvent e) {

                jLbhelp.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/关于2.png")));
            }

            @Override
            public void mousePressed(MouseEvent e) {

                jLbhelp.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/关于3.png")));
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                jLbhelp.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/关于2.png")));
                // Constructs a TendAbout with a null first argument and true as the second, then
                // shows it on release.
                new TendAbout(null,true).setVisible(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {

                jLbhelp.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/关于1.png")));
            }
        });
    }
    
    
    /**
     * Creates the twelve labels, gives each a white background (except help), its starting icon
     * and its localised text and tooltip from the NbBundle keys, and places it with absolute
     * bounds. Every action label except import starts with the inactive icon. jLabel1 and jLabel2
     * are separators showing line.png.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        importLable = new JLabel();
        exportButton = new JLabel();
        deletButton = new JLabel();
        jLabel1 = new JLabel();
        createFileButton = new JLabel();
        encryptButton = new JLabel();
        submitbutton = new JLabel();
        jLabel2 = new JLabel();
        viewFileButton = new JLabel();
        getResultButton = new JLabel();
        giveupButton = new JLabel();
        jLbhelp = new JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        // The height limits keep the bar between 65 and 70 pixels tall, while the preferred width
        // of 1500 is larger than the maximum width of 1366.
        setMaximumSize(new java.awt.Dimension(1366, 70));
        setMinimumSize(new java.awt.Dimension(10, 70));
        setPreferredSize(new java.awt.Dimension(1500, 65));

        // With the layout manager set to null, the setBounds calls below are the only thing that
        // places the labels. Adding a label without bounds would leave it at zero size and
        // invisible.
        setLayout(null);

        importLable.setBackground(new java.awt.Color(255, 255, 255));
        importLable.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导入1.png")));
        importLable.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.importLable.text")); // NOI18N
        importLable.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.importLable.toolTipText")); // NOI18N
        add(importLable);
        // Default positions run left to right: import 0, export 55, delete 110, separator 180,
        // create 200, encrypt 255, submit 310, separator 380, view 390, result 500, give-up 610
        // and help 680.
        importLable.setBounds(0, 1, 55, 57);

        exportButton.setBackground(new java.awt.Color(255, 255, 255));
        exportButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/导出4.png")));
        exportButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.exportButton.text")); // NOI18N
        exportButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.exportButton.toolTipText")); // NOI18N
        add(exportButton);
        exportButton.setBounds(55, 1, 55, 57);

        deletButton.setBackground(new java.awt.Color(255, 255, 255));
        deletButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/删除4.png")));
        deletButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.deletButton.text")); // NOI18N
        deletButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.deletButton.toolTipText")); // NOI18N
        add(deletButton);
        deletButton.setBounds(110, 0, 55, 57);

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/line.png")));
        jLabel1.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.jLabel1.text")); // NOI18N
        add(jLabel1);
        jLabel1.setBounds(380, 10, 10, 49);

        createFileButton.setBackground(new java.awt.Color(255, 255, 255));
        createFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/生成4.png")));
        createFileButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.createFileButton.text")); // NOI18N
        createFileButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.createFileButton.toolTipText")); // NOI18N
        add(createFileButton);
        createFileButton.setBounds(200, 0, 55, 57);

        encryptButton.setBackground(new java.awt.Color(255, 255, 255));
        encryptButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/加密4.png")));
        encryptButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.encryptButton.text")); // NOI18N
        encryptButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.encryptButton.toolTipText")); // NOI18N
        add(encryptButton);
        encryptButton.setBounds(255, 0, 55, 57);

        submitbutton.setBackground(new java.awt.Color(255, 255, 255));
        submitbutton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/提交4.png")));
        submitbutton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.submitbutton.text")); // NOI18N
        submitbutton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.submitbutton.toolTipText")); // NOI18N
        add(submitbutton);
        submitbutton.setBounds(310, 0, 55, 57);

        jLabel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/line.png")));
        jLabel2.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.jLabel2.text")); // NOI18N
        add(jLabel2);
        jLabel2.setBounds(180, 10, 10, 49);

        viewFileButton.setBackground(new java.awt.Color(255, 255, 255));
        viewFileButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查看投标文件4.png")));
        viewFileButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.viewFileButton.text")); // NOI18N
        viewFileButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.viewFileButton.toolTipText")); // NOI18N
        add(viewFileButton);
        viewFileButton.setBounds(390, 0, 109, 57);

        getResultButton.setBackground(new java.awt.Color(255, 255, 255));
        getResultButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/查询投标结果4.png")));
        getResultButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.getResultButton.text")); // NOI18N
        getResultButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.getResultButton.toolTipText")); // NOI18N
        add(getResultButton);
        getResultButton.setBounds(500, 0, 109, 57);

        giveupButton.setBackground(new java.awt.Color(255, 255, 255));
        giveupButton.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/放弃4.png")));
        giveupButton.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.giveupButton.text")); // NOI18N
        giveupButton.setToolTipText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.giveupButton.toolTipText")); // NOI18N
        add(giveupButton);
        giveupButton.setBounds(610, 0, 55, 57);

        jLbhelp.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/关于1.png")));
        jLbhelp.setText(NbBundle.getMessage(cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel.class, "JToolBarsPanel.jLbhelp.text")); // NOI18N
        add(jLbhelp);
        jLbhelp.setBounds(680, 0, 55, 57);
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    public JLabel createFileButton;
    /**
     * These labels are public, so code outside this class can reach them directly. Their listeners
     * are still managed only by the control and init methods here.
     */
    public JLabel deletButton;
    public JLabel encryptButton;
    public JLabel exportButton;
    public JLabel getResultButton;
    public JLabel giveupButton;
    public JLabel importLable;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLbhelp;
    public JLabel submitbutton;
    public JLabel viewFileButton;
// End of variables declaration          
}
