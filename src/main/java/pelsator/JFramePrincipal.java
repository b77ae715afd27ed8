/*
 * Runs the main window of a desktop tool that drives an oscilloscope over a serial link through
 * one shared ClassHameg507 object. The window shows the device settings and the captured traces in
 * InfoNode docking views, and exports the traces as TXT, CSV or XML. The constructor builds the
 * toolbar and menus and wraps the content panes of the calibre, graph and XY frames as views in a
 * docking root. It links those frames to Hameg507, then reads the serial settings from HAMEG.ini
 * and probes the device. Actions that talk to the device run on new threads, and screen updates go
 * back to the Swing thread through invokeLater. Every export reads the per-channel value lists
 * held by Hameg507 and the channel names typed in the calibre panel.
 */
package pelsator;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.BlueHighlightDockingTheme;
import net.infonode.docking.theme.ClassicDockingTheme;
import net.infonode.docking.theme.DefaultDockingTheme;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.GradientDockingTheme;
import net.infonode.docking.theme.LookAndFeelDockingTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.theme.SlimFlatDockingTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jfree.ui.RefineryUtilities;

/**
 * Main frame. Its fields hold the docking root, the views keyed by the VUE_*_ID constants, the
 * child frames whose content panes those views display, and the single Hameg507 object that every
 * frame, dialog and action shares.
 */
public class JFramePrincipal extends JFrame {


     /**
      * Docking root that fills the frame's centre. The XY check box handler replaces its whole
      * layout through setWindow.
      */
     private RootWindow Bureau;
     /**
      * Maps the VUE_*_ID keys to views. The XY layout code looks views up here by id, so an id
      * must be added before any layout asks for it.
      */
     private ViewMap ListeVue;
     /**
      * The four ids 0 to 3 serve only as ViewMap keys, so they only need to stay distinct.
      */
     private final int VUE_GRAPHIQUE_ID = 1;
     private final int VUE_CALIBRE_ID = 0;
     private final int VUE_FFT_ID = 3;
     private final int VUE_XY_ID = 2;
     /**
      * The child frames are created during field initialisation, before the constructor body runs,
      * so their content panes exist when the views are built. Only those content panes appear
      * inside the docking root.
      */
     private JFrameGraphique FenetreGraphique = new JFrameGraphique();
     private FrameCalibre FenetreCalibre = new FrameCalibre();
     private
     FrameFFT FenetreFFT = new FrameFFT();
     private FrameXY FenetreXY = new FrameXY();
     /**
      * Created in the constructor and then handed to the graph, calibre and FFT frames, the
      * connection dialog and each acquisition thread, so all of them act on the same device
      * object.
      */
     private ClassHameg507 Hameg507;
     /**
      * Holds the NomVoieSerie and VitesseVoieSerie keys. ConfigurationSerie loads them, and each
      * click on the connection button passes them to DialogConfig.
      */
     private Properties FichierConfiguration = new Properties();
     /**
      * ActualisationCalibre paints the DC and AC buttons with these: dark green for an inactive
      * coupling, pale green for the active one.
      */
     private final Color couleurCalibreOFF = new Color(0, 153, 51);
     private final Color couleurCalibreON = new Color(204, 255, 204);
     /**
      * Two-slot array reused by every export: slot 0 holds the channel 1 name and slot 1 the
      * channel 2 name. It is refilled from the calibre panel text fields just before each export,
      * so names edited after an acquisition are used.
      */
     private String[] NomVoie = new String[2];
     /**
      * One wait animation shared three ways: it is installed as this frame's glass pane and also
      * handed to Hameg507 and to DialogConfig.
      */
     private ClassAnimationWait glassPane;
     private View VueModeXY;
     private View VueGraphique;
     private View VueCalibre;
     /**
      * Written into the About dialog and into the SOURCE element of every XML file.
      */
     private String Version = new String("2.0 beta 3");
     private
     Dialog_About DlgAPropos;
 private JMenuItem ExportTXT;
 private JButton jBtnAutoset;
 private JButton jBtnExportTXT;
 private JButton jBtnFFT;
 private JButton jBtnQuit;
 private JButton jBtnRM;
 private JButton jBtnReceiveData;
 private JCheckBox jCBModeXY;
 private JMenuBar jMenuBar1;
 private JMenuItem jMenuClose;
 private JSeparator jSeparator1;
 private JSeparator jSeparator2;
 private JToolBar jToolBar1;

    /** Creates new form JFramePrincipal */
    public JFramePrincipal() {
        // Must run first: it creates jBtnFFT and jCBModeXY, which the rest of the constructor and
        // the handlers use.
        initComponents();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Replaces the size that pack() chose in initComponents with the full screen size.
        this.setSize(new Dimension(screenSize.width,screenSize.height));

        Hameg507 = new ClassHameg507();
        ListeVue = new ViewMap();

        //AJOUT DE LA FENETRE CALIBRE COMME PREMIERE VUE
        //
        VueCalibre = new View(FenetreCalibre.getTitle(), null, FenetreCalibre.getContentPane());
        // The calibre and graph views cannot be closed, while the XY view below can.
        VueCalibre.getWindowProperties().setCloseEnabled(false);
        FenetreCalibre.setVisible(true);
        // Registered under key 0 so that layouts built later can fetch it through ListeVue.
        ListeVue.addView(VUE_CALIBRE_ID, VueCalibre);


        //AJOUT DE LA FENETRE GRAPHIQUE COMME DEUXIEME VUE
        //
        VueGraphique = new View(FenetreGraphique.getTitle(), null, FenetreGraphique.getContentPane());
        VueGraphique.getWindowProperties().setCloseEnabled(false);
        FenetreGraphique.setVisible(true);
        ListeVue.addView(VUE_GRAPHIQUE_ID, VueGraphique);

        //AJOUT DE LA FENETRE GRAPHIQUE DE COMPARAISON COMME TROISIEME VUE
        //
        VueModeXY = new View(FenetreXY.getTitle(), null, FenetreXY.getContentPane());
        VueModeXY.getWindowProperties().setCloseEnabled(true);
        FenetreXY.setVisible(true);
        FenetreXY.setSize(300, 400);
                ListeVue.addView(VUE_XY_ID, VueModeXY);


        // The root window is built from the views in ListeVue at this moment, which are calibre,
        // graph and XY. The FFT view is added only when its button is clicked.
        Bureau = DockingUtil.createRootWindow(ListeVue, true);

        Bureau.getWindowBar(Direction.LEFT).setEnabled(true);
        // Hides the close buttons on tab windows for the whole root window.
        Bureau.getRootWindowProperties().getTabWindowProperties().getCloseButtonProperties()
            .setVisible(false);

        // The theme returned by Theme() and a title-bar style are both layered under the root's
        // own properties as super objects.
        Bureau.getRootWindowProperties().addSuperObject(Theme().getRootWindowProperties());

        RootWindowProperties TitreBar = PropertiesUtil.createTitleBarStyleRootWindowProperties();
        Bureau.getRootWindowProperties().addSuperObject(TitreBar);

        // A content pane add with no constraint goes to BorderLayout CENTER, below the toolbar
        // that initComponents placed at NORTH.
        getContentPane().add(Bureau);

        // Wiring order: Hameg507 receives the graph frame it draws acquisitions into, and the
        // calibre frame receives Hameg507.
        Hameg507.setFenetreGraphiqueXT(FenetreGraphique);
        FenetreCalibre.setHameg(Hameg507);

        glassPane = new ClassAnimationWait();
        // The same glass pane is shown over this frame and given to Hameg507 so the device code
        // can run the wait animation.
        setGlassPane(glassPane);
        Hameg507.setglassPaneEnCours(glassPane);


        //Le bouton FFT reste masqué tant qu'aucune donnée n'a été reçue.
        jBtnFFT.setVisible(false);

        // Runs last because it writes the port and speed labels in the calibre panel and uses
        // Hameg507 and the glass pane, which are all set up above.
        ConfigurationSerie();
    } //constructeur







    /**
     * Builds the toolbar (placed at NORTH) and the Fichier and Aide menus. Each listener only
     * forwards to a private handler. Every icon path is loaded with getResource and must exist on
     * the classpath under /pelsator/resources.
     */
    @SuppressWarnings("unchecked")
 private void initComponents() {

     jToolBar1 = new JToolBar();
     // The connection and save buttons are locals: after this method they are reached only through
     // their listeners.
     JButton BtnConnection = new JButton();
     JButton saveToolBarButton = new JButton();
     jBtnExportTXT = new JButton();
     jBtnRM = new JButton();
     jBtnAutoset = new JButton();
     jBtnReceiveData = new JButton();
     jCBModeXY = new JCheckBox();
     jBtnFFT = new JButton();
     jBtnQuit = new JButton();
     jMenuBar1 = new JMenuBar();
     JMenu fileMenu = new JMenu();
     JMenuItem saveMenuItem = new JMenuItem();
     jSeparator1 = new JSeparator();
     ExportTXT = new JMenuItem();
     JMenuItem ExportCSV = new JMenuItem();
     jSeparator2 = new JSeparator();
     jMenuClose = new JMenuItem();
     JMenu helpMenu = new JMenu();
     JMenuItem aboutMenuItem = new JMenuItem();

     setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

     jToolBar1.setRollover(true);

     // Opens DialogConfig through BtnConnectionActionPerformed.
     BtnConnection.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/connectionx24.png"))); // NOI18N
     BtnConnection.setToolTipText("configuration port série");
     BtnConnection.setFocusable(false);
     BtnConnection.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     BtnConnection.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     BtnConnection.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             BtnConnectionActionPerformed(evt);
         }
     });
     jToolBar1.add(BtnConnection);

     saveToolBarButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/save24.png"))); // NOI18N
     saveToolBarButton.setFocusable(false);
     saveToolBarButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     saveToolBarButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     saveToolBarButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             saveToolBarButtonActionPerformed(evt);
         }
     });
     jToolBar1.add(saveToolBarButton);

     jBtnExportTXT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/TXTx24.png"))); // NOI18N
     jBtnExportTXT.setToolTipText("Enregistrement au format TXT");
     jBtnExportTXT.setFocusable(false);
     jBtnExportTXT.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jBtnExportTXT.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jBtnExportTXT.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jBtnExportTXTActionPerformed(evt);
         }
     });
     jToolBar1.add(jBtnExportTXT);

     // The RM button shows coloured text instead of an icon.
     jBtnRM.setBackground(new java.awt.Color(51, 153, 0));
     jBtnRM.setText("RM");
     jBtnRM.setToolTipText("Recherche automatique des paramètres des calibres");
     jBtnRM.setBorderPainted(false);
     jBtnRM.setFocusable(false);
     jBtnRM.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jBtnRM.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jBtnRM.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jBtnRMActionPerformed(evt);
         }
     });
     jToolBar1.add(jBtnRM);

     jBtnAutoset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/Refreshx24.png"))); // NOI18N
     jBtnAutoset.setToolTipText("Autoset");
     jBtnAutoset.setFocusable(false);
     jBtnAutoset.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jBtnAutoset.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jBtnAutoset.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jBtnAutosetActionPerformed(evt);
         }
     });
     jToolBar1.add(jBtnAutoset);

     jBtnReceiveData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/oscilloscopex24.png"))); // NOI18N
     jBtnReceiveData.setToolTipText("Récupération de données");
     jBtnReceiveData.setFocusable(false);
     jBtnReceiveData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jBtnReceiveData.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jBtnReceiveData.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jBtnReceiveDataActionPerformed(evt);
         }
     });
     jToolBar1.add(jBtnReceiveData);

     // The box is selected before its ItemListener is attached, so this initial selection fires no
     // handler. The XY view is already part of the root layout that the constructor creates.
     jCBModeXY.setSelected(true);
     jCBModeXY.setText("mode XY");
     jCBModeXY.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     jCBModeXY.setFocusable(false);
     jCBModeXY.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jCBModeXY.setMargin(new Insets(0, 0, 0, 0));
     jCBModeXY.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jCBModeXY.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
             jCBModeXYItemStateChanged(evt);
         }
     });
     jToolBar1.add(jCBModeXY);

     // The constructor hides this button until activationBtnFFT finds channel data.
     jBtnFFT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/FFTx24.png"))); // NOI18N
     jBtnFFT.setToolTipText("Transformée de Fourier");
     jBtnFFT.setFocusable(false);
     jBtnFFT.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jBtnFFT.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jBtnFFT.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jBtnFFTActionPerformed(evt);
         }
     });
     jToolBar1.add(jBtnFFT);

     jBtnQuit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/Closex24.png"))); // NOI18N
     jBtnQuit.setToolTipText("Quitter le logiciel");
     jBtnQuit.setFocusable(false);
     jBtnQuit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
     jBtnQuit.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
     jBtnQuit.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jBtnQuitActionPerformed(evt);
         }
     });
     jToolBar1.add(jBtnQuit);

     // Toolbar goes NORTH; the docking root takes the centre later.
     getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

     fileMenu.setText("Fichier");

     saveMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/save.png"))); // NOI18N
     saveMenuItem.setText("Enregistrement");
     saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             saveMenuItemActionPerformed(evt);
         }
     });
     fileMenu.add(saveMenuItem);
     fileMenu.add(jSeparator1);

     ExportTXT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/TXTx16.png"))); // NOI18N
     ExportTXT.setText("Exporter au format TXT");
     ExportTXT.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             ExportTXTActionPerformed(evt);
         }
     });
     fileMenu.add(ExportTXT);

     // Unlike the TXT item, the CSV item has no icon.
     ExportCSV.setText("Exporter au format CSV");
     ExportCSV.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             ExportCSVActionPerformed(evt);
         }
     });
     fileMenu.add(ExportCSV);
     fileMenu.add(jSeparator2);

     jMenuClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelsator/resources/Arreterx16.png"))); // NOI18N
     jMenuClose.setText("Quitter");
     jMenuClose.setToolTipText("");
     jMenuClose.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jMenuCloseActionPerformed(evt);
         }
     });
     fileMenu.add(jMenuClose);

     jMenuBar1.add(fileMenu);

     helpMenu.setText("Aide");

     aboutMenuItem.setText("A propos ...");
     aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             aboutMenuItemActionPerformed(evt);
         }
     });
     helpMenu.add(aboutMenuItem);

     jMenuBar1.add(helpMenu);

     setJMenuBar(jMenuBar1);

     // pack() computes a preferred size, which the constructor then overrides with the screen
     // size.
     pack();
 }//GEN-END:initComponents

 /**
  * Modal About dialog, created and centred once and shown again on later clicks. The version
  * string is set only at creation.
  */
 private void aboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed

     if (DlgAPropos == null) {
         DlgAPropos = new Dialog_About(this, true);
         DlgAPropos.setnroVersion(Version);
         DlgAPropos.setSize(400, 300);
         RefineryUtilities.centerDialogInParent(DlgAPropos);
     }

     // Being modal, this call blocks until the user closes the dialog.
     DlgAPropos.setVisible(true);

 }//GEN-LAST:event_aboutMenuItemActionPerformed

 /**
  * The Quitter menu runs exactly the same shutdown path as the toolbar quit button.
  */
 private void jMenuCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuCloseActionPerformed

     jBtnQuitActionPerformed(evt);

 }//GEN-LAST:event_jMenuCloseActionPerformed

 private void ExportCSVsaveAsMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExportCSVsaveAsMenuItemActionPerformed


     JDialogExportCSV DlgCSV = new JDialogExportCSV(this, true);



     RefineryUtilities.centerDialogInParent(DlgCSV);

     DlgCSV.getFichierCSV().setListeValeurVoie1(Hameg507.getVoie(1).getListeValeurs());
     DlgCSV.getFichierCSV().setListeValeurVoie2(Hameg507.getVoie(2).getListeValeurs());
     DlgCSV.getFichierCSV().setDeltat(Hameg507.getDeltat());

     NomVoie[0] = FenetreCalibre.getPanneauCalibre().jNomVoie1.getText();
     NomVoie[1] = FenetreCalibre.getPanneauCalibre().jNomVoie2.getText();
     DlgCSV.getFichierCSV().setNomVoie(NomVoie);
     DlgCSV.setVisible(true);

 }//GEN-LAST:event_ExportCSVsaveAsMenuItemActionPerformed

 /**
  * The CSV export happens inside the modal JDialogExportCSV. Both channel value lists, the sample
  * interval and the names must be set before setVisible, because that call blocks until the dialog
  * closes.
  */
 private void ExportCSVActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExportCSVActionPerformed

     JDialogExportCSV DlgCSV = new JDialogExportCSV(this, true);
     RefineryUtilities.centerDialogInParent(DlgCSV);
     DlgCSV.getFichierCSV().setListeValeurVoie1(Hameg507.getVoie(1).getListeValeurs());
     DlgCSV.getFichierCSV().setListeValeurVoie2(Hameg507.getVoie(2).getListeValeurs());
     DlgCSV.getFichierCSV().setDeltat(Hameg507.getDeltat());

     NomVoie[0] = FenetreCalibre.getPanneauCalibre().jNomVoie1.getText();
     NomVoie[1] = FenetreCalibre.getPanneauCalibre().jNomVoie2.getText();
     DlgCSV.getFichierCSV().setNomVoie(NomVoie);
     DlgCSV.setVisible(true);

 }//GEN-LAST:event_ExportCSVActionPerformed

 /**
  * Asks for a target file and writes both channels, the sample interval and the channel names
  * through ClassTXT. Cancelling the chooser writes nothing.
  */
 private void ExportTXTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExportTXTActionPerformed
     JFileChooser choix = new JFileChooser();
     MonFiltre FiltreTXT = new MonFiltre(new String[]{"txt"}, "fichier TXT");
     choix.addChoosableFileFilter(FiltreTXT);
     int retour = choix.showSaveDialog(this);
     if (retour == JFileChooser.APPROVE_OPTION) {
         // The wait cursor covers the write, which runs on the Swing thread and blocks the window
         // until it returns.
         this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         ClassTXT FichierTXT = new ClassTXT();
         StringBuffer NomFichier = new StringBuffer(choix.getSelectedFile().getAbsolutePath());
         // The test is case-sensitive: "mesure" becomes "mesure.txt", while "mesure.TXT" becomes
         // "mesure.TXT.txt".
         if (!NomFichier.toString().endsWith(".txt")) {
             NomFichier.append(".txt");
         }

         FichierTXT.setCheminEntree(new java.io.File(NomFichier.toString()));
         FichierTXT.setListeValeurVoie1(Hameg507.getVoie(1).getListeValeurs());
         FichierTXT.setListeValeurVoie2(Hameg507.getVoie(2).getListeValeurs());
         FichierTXT.setDeltat(Hameg507.getDeltat());

         NomVoie[0] = FenetreCalibre.getPanneauCalibre().jNomVoie1.getText();
         NomVoie[1] = FenetreCalibre.getPanneauCalibre().jNomVoie2.getText();
         FichierTXT.setNomVoie(NomVoie);

         FichierTXT.EnregistrementTXT();
         // Cursor restored once EnregistrementTXT returns.
         this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

     }
 }//GEN-LAST:event_ExportTXTActionPerformed

 /**
  * If remote mode is active, switches it off through RemoteOFF before System.exit ends the JVM,
  * including any acquisition thread still running.
  */
 private void jBtnQuitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnQuitActionPerformed
     if (Hameg507.getRMActif()) {
         Hameg507.RemoteOFF();
     }
     System.exit(0);
 }//GEN-LAST:event_jBtnQuitActionPerformed

    /**
     * Runs on the worker thread started by jBtnReceiveDataActionPerformed. It reads channel 1 and
     * then channel 2, each on its own ClassAcquisitionData thread, and then hands the screen
     * updates to the Swing thread.
     */
    private void recuperationDonnees() {



        // Each acquisition thread gets the shared Hameg507, its channel number and the graph frame
        // it draws into.
        ClassAcquisitionData ReceptionVoie1 = new ClassAcquisitionData(Hameg507);
        ReceptionVoie1.setnroVoie(1);
        FenetreGraphique.setnomVoie1(Hameg507.getVoie(1).getnomVoie());
        ReceptionVoie1.setFenetreGraphiqueXT(FenetreGraphique);
        ReceptionVoie1.start();
        // Polls every 100 ms until the channel 1 thread ends, so the channel 2 read never starts
        // while channel 1 is still using Hameg507. An interrupt only prints a trace and the wait
        // goes on.
        while (ReceptionVoie1.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }


        ClassAcquisitionData ReceptionVoie2 = new ClassAcquisitionData(Hameg507);
        ReceptionVoie2.setnroVoie(2);
        FenetreGraphique.setnomVoie2(Hameg507.getVoie(2).getnomVoie());
        ReceptionVoie2.setFenetreGraphiqueXT(FenetreGraphique);
        ReceptionVoie2.start();
        while (ReceptionVoie2.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        //Actualisation des fenêtres par le fil de Swing
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                activationBtnFFT();

                //Actualisation de la fenêtre grahique de comparaison
                if (jCBModeXY.isSelected() == true) {
                    FenetreXY.setValeurs(Hameg507.getVoie(1).getListeValeurs(), Hameg507.getVoie(2).getListeValeurs());
                    FenetreXY.setlegende(Hameg507.getVoie(2).getnomVoie() + " = f(" + Hameg507.getVoie(1).getnomVoie() + ")");
                    FenetreXY.Refresh();
                }
            }
        });
    }//recuperationDonnees


 /**
  * A separate thread keeps the Swing thread free during the acquisition and its 100 ms polling
  * waits.
  */
 private void jBtnReceiveDataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnReceiveDataActionPerformed

     new Thread(new Runnable() {

         public void run() {
             recuperationDonnees();
         }
     }).start();

 }//GEN-LAST:event_jBtnReceiveDataActionPerformed

    /**
     * The button becomes visible as soon as either channel list is non-null. Nothing in this class
     * hides it again.
     */
    private void activationBtnFFT() {
        //Active le bouton FFT si les voies 1 ou 2 ont des valeurs.
        if ((Hameg507.getVoie(1).getListeValeurs() != null) || (Hameg507.getVoie(2).getListeValeurs() != null)) {
            jBtnFFT.setVisible(true);
        }
    }//activationBtnFFT

 /**
  * Each click wraps FenetreFFT's content pane in a new View and registers it under VUE_FFT_ID. It
  * then floats the view at (150, 150) and only after that gives FenetreFFT the device object and
  * starts the transform.
  */
 private void jBtnFFTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnFFTActionPerformed

     // AJOUT DE LA FENETRE FFT
     //

     View VueFFT = new View(FenetreFFT.getTitle(), null, FenetreFFT.getContentPane());
     VueFFT.getWindowProperties().setCloseEnabled(true);
     FenetreFFT.setVisible(true);
     // Set before createFloatingWindow, which reads FenetreFFT.getSize(), so the floating window
     // opens at 600 by 400.
     FenetreFFT.setSize(600, 400);
     ListeVue.addView(VUE_FFT_ID, VueFFT);
     FloatingWindow FenetreFloatingFFT = Bureau.createFloatingWindow(new java.awt.Point(150, 150), FenetreFFT.getSize(), VueFFT);
     FenetreFloatingFFT.getTopLevelAncestor().setVisible(true);
     FenetreFFT.setHameg507(Hameg507);
     FenetreFFT.calculFFT();

 }//GEN-LAST:event_jBtnFFTActionPerformed

 /**
  * Rebuilds the docking layout from the check box state. It never reads evt, so
  * ActualisationCalibre can call it with null.
  */
 private void jCBModeXYItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCBModeXYItemStateChanged
     //AJOUT DU PANEL MODE XY

     if (jCBModeXY.isSelected() == true) {
         // XY values are loaded only when channel 1 has a list; channel 2's list is passed on as
         // it is.
         if (Hameg507.getVoie(1).getListeValeurs() != null) {
             FenetreXY.setValeurs(Hameg507.getVoie(1).getListeValeurs(), Hameg507.getVoie(2).getListeValeurs());
         }

         FenetreXY.setlegende(Hameg507.getVoie(2).getnomVoie() + " = f(" + Hameg507.getVoie(1).getnomVoie() + ")");
         FenetreXY.Refresh();
         // Selected: a horizontal split gives 40 % to a tab holding the calibre view. The rest is
         // a vertical split with the graph view above the XY view.
         VueModeXY.restore();
         DockingWindow myLayout = new SplitWindow(true, 0.4F, new TabWindow(new DockingWindow[]{ListeVue.getView(VUE_CALIBRE_ID)}), new SplitWindow(false, ListeVue.getView(VUE_GRAPHIQUE_ID), ListeVue.getView(VUE_XY_ID)));
         Bureau.setWindow(myLayout);



     } else {
         // Unselected: the XY view is docked, and the new layout holds only the calibre tab and
         // the graph view, so XY is left out of the root.
         VueModeXY.dock();
         DockingWindow myLayout = new SplitWindow(true, 0.4F, new TabWindow(new DockingWindow[]{ListeVue.getView(VUE_CALIBRE_ID)}), ListeVue.getView(VUE_GRAPHIQUE_ID));
         Bureau.setWindow(myLayout);
     }
 }//GEN-LAST:event_jCBModeXYItemStateChanged

 /**
  * On a worker thread, sends the autoset command and then reads every setting back with
  * ActualisationCalibre so the calibre panel matches the device.
  */
 private void jBtnAutosetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnAutosetActionPerformed
     new Thread(new Runnable() {

         public void run() {
             Hameg507.SendAutoSet();
             ActualisationCalibre();
         } //run
     }).start();
 }//GEN-LAST:event_jBtnAutosetActionPerformed

 /**
  * Only reads the current settings back into the calibre panel, on a worker thread.
  */
 private void jBtnRMActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnRMActionPerformed
     new Thread(new Runnable() {

         public void run() {
             ActualisationCalibre();
         } //run
     }).start();
 }//GEN-LAST:event_jBtnRMActionPerformed

    /**
     * Queries the device and mirrors the results in the calibre panel in a fixed order: time base,
     * channel 1, channel 2, vertical mode with probes, then XY mode. Each query call comes before
     * the getters for the same settings. It runs on the worker threads from the autoset and RM
     * buttons.
     */
    private void ActualisationCalibre() {
        //PARAMETRES GENREAUX
        //
        Hameg507.ChercheBaseDeTemps();
        // The label shows the time base text followed by the unit "s".
        FenetreCalibre.getPanneauCalibre().LabelBaseTemps.setText(Hameg507.getBaseTempsCours() + "s");


        //PARAMETRES VOIE 1
        //
        Hameg507.ChercheCalibre(1);
        // The combo index is the calibre code plus one: code 0 selects index 1 and code 4 selects
        // index 5. Index 0 is used only by the ACDC case 0 below.
        FenetreCalibre.getPanneauCalibre().CBVoie1.setSelectedIndex(1 + Hameg507.getCodeVoieCalibre(1));
        // Coupling code 0 paints both buttons in the inactive colour and resets the combo to index
        // 0. Code 1 highlights DC, code 2 highlights AC, and any other code leaves the colours
        // unchanged.
        switch (Hameg507.getCalibreACDC(1)) {
            case 0:
                FenetreCalibre.getPanneauCalibre().jbtnDC1.setBackground(couleurCalibreOFF);
                FenetreCalibre.getPanneauCalibre().jbtnAC1.setBackground(couleurCalibreOFF);
                FenetreCalibre.getPanneauCalibre().CBVoie1.setSelectedIndex(0);
                break;
            case 1:
                FenetreCalibre.getPanneauCalibre().jbtnDC1.setBackground(couleurCalibreON);
                FenetreCalibre.getPanneauCalibre().jbtnAC1.setBackground(couleurCalibreOFF);
                break;
            case 2:
                FenetreCalibre.getPanneauCalibre().jbtnDC1.setBackground(couleurCalibreOFF);
                FenetreCalibre.getPanneauCalibre().jbtnAC1.setBackground(couleurCalibreON);
                break;
            default:
                break;
        }

        //SELECTION DE LA BASE "FINE" DE LA VOIE 1
        //
        if (Hameg507.getcalibreVAR(1) == 1) {
            FenetreCalibre.getPanneauCalibre().BtnVar1.setBackground(new Color(255, 220, 145));
        } else {
            FenetreCalibre.getPanneauCalibre().BtnVar1.setBackground(new Color(204, 153, 0));
        }

        //PARAMETRES VOIE 2
        //
        Hameg507.ChercheCalibre(2);
        // Channel 2 uses the same offset of one: code 2 selects index 3.
        FenetreCalibre.getPanneauCalibre().CBVoie2.setSelectedIndex(Hameg507.getCodeVoieCalibre(2) + 1);
        switch (Hameg507.getCalibreACDC(2)) {
            case 0:
                FenetreCalibre.getPanneauCalibre().jbtnDC2.setBackground(couleurCalibreOFF);
                FenetreCalibre.getPanneauCalibre().jbtnAC2.setBackground(couleurCalibreOFF);
                FenetreCalibre.getPanneauCalibre().CBVoie2.setSelectedIndex(0);
                break;
            case 1:
                FenetreCalibre.getPanneauCalibre().jbtnDC2.setBackground(couleurCalibreON);
                FenetreCalibre.getPanneauCalibre().jbtnAC2.setBackground(couleurCalibreOFF);
                break;
            case 2:
                FenetreCalibre.getPanneauCalibre().jbtnDC2.setBackground(couleurCalibreOFF);
                FenetreCalibre.getPanneauCalibre().jbtnAC2.setBackground(couleurCalibreON);
                break;
            default:
                break;
        }

        //SELECTION DE LA BASE "FINE"
        //
        if (Hameg507.getcalibreVAR(2) == 1) {
            FenetreCalibre.getPanneauCalibre().BtnVar2.setBackground(new Color(255, 220, 145));
        } else {
            FenetreCalibre.getPanneauCalibre().BtnVar2.setBackground(new Color(204, 153, 0));
        }

        //SELECTION DE L'INVERSION DE LA VOIE 2
        //
        if (Hameg507.getcalibreINV(2) == 1) {
            FenetreCalibre.getPanneauCalibre().BtnInv2.setBackground(new Color(255, 220, 145));
        } else {
            FenetreCalibre.getPanneauCalibre().BtnInv2.setBackground(new Color(204, 153, 0));
        }

        Hameg507.getVerMode();
        // Probe settings map straight to combo indices, with no offset.
        FenetreCalibre.getPanneauCalibre().CBProbeVoie1.setSelectedIndex(Hameg507.getcalibrePROBE(1));
        FenetreCalibre.getPanneauCalibre().CBProbeVoie2.setSelectedIndex(Hameg507.getcalibrePROBE(2));

        //AFFICHAGE (SELECTION VISUELLE ) DU MODE XY DE L'OSCILLOSCOPE
        //
        jCBModeXY.setSelected(Hameg507.verificationModeXYActive());
        if (jCBModeXY.isSelected()) {
            jCBModeXYItemStateChanged(null);
        }


    }//ActualisationCalibre

 /**
  * The toolbar TXT button follows the same path as the menu item.
  */
 private void jBtnExportTXTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBtnExportTXTActionPerformed
     ExportTXTActionPerformed(evt);
 }//GEN-LAST:event_jBtnExportTXTActionPerformed

 /**
  * Asks for an XML target and calls EnregistrementXML. The wait cursor set here is restored at the
  * end of EnregistrementXML; a cancelled chooser leaves the cursor unchanged.
  */
 private void saveToolBarButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveToolBarButtonActionPerformed
     JFileChooser choix = new JFileChooser();
     MonFiltre FiltreXML = new MonFiltre(new String[]{"xml"}, "fichier XML");
     choix.addChoosableFileFilter(FiltreXML);
     int retour = choix.showSaveDialog(this);

     if (retour == JFileChooser.APPROVE_OPTION) {
         this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         StringBuffer NomFichierBuff = new StringBuffer(choix.getSelectedFile().getAbsolutePath());
         // Case-sensitive test: "essai" becomes "essai.xml", and "essai.XML" becomes
         // "essai.XML.xml".
         if (!NomFichierBuff.toString().endsWith(".xml")) {
             NomFichierBuff.append(".xml");
         }

         EnregistrementXML(NomFichierBuff.toString());
     }
 }//GEN-LAST:event_saveToolBarButtonActionPerformed

    /**
     * Builds one JDOM document under "racine" and writes it to NomFichier. It contains a SOURCE
     * element, a time VARIABLE, one VARIABLE per channel holding exactly 2048 values, a
     * COMMENTAIRE listing the selected variables and a FENETRE_GRAPHIQUE with one Courbe per
     * written channel.
     */
    private void EnregistrementXML(String NomFichier) {

        Element racine = new Element("racine");
        Document documentXML = new Document(racine);




        //ELEMENT SOURCE
        //
        Element source = new Element("SOURCE");
        // Names the producing software and its version.
        Attribute AttSourceLog = new Attribute("logiciel", "PELSATOR");
        Attribute AttSourceVer = new Attribute("version", Version);
        source.setAttribute(AttSourceLog);
        source.setAttribute(AttSourceVer);
        racine.addContent(source);

        //ELEMENT VARIABLE
        //
        //Variable temps
        Element VarTemps = new Element("VARIABLE");//Objet fils "VARIABLE"
        // Each VARIABLE starts with a "nom" element: its text is the variable name, and its
        // attributes give the unit, genre "0" and precision "5".
        Element nomTemps = new Element("nom");       //fils racine ici celui de "VARIABLE"
        nomTemps.setText("t");                //element texte de "nom"
        VarTemps.addContent(nomTemps);            //greffage de "nom" sur "VARIABLE"


        String UniteVarTemps = new String("s");
        Attribute uniteTemps = new Attribute("unite", UniteVarTemps);
        nomTemps.setAttribute(uniteTemps);        //Greffage de "nom" sur l'attribut "unite"
        Attribute genreTemps = new Attribute("genre", "0");
        nomTemps.setAttribute(genreTemps);        //Greffage de "nom" sur l'attribut "genre"
        Attribute precisionTemps = new Attribute("precision", "5");
        nomTemps.setAttribute(precisionTemps);    //Greffage de "nom" sur l'attribut "precision"

        Element EltDescriptionTemps = new Element("Description");
        EltDescriptionTemps.setText("temps");
        VarTemps.addContent(EltDescriptionTemps);

        // VarControle is always written as "false".
        Element EltBooleanVarTempsControle = new Element("VarControle");
        EltBooleanVarTempsControle.setText("false");
        VarTemps.addContent(EltBooleanVarTempsControle);

        Element PageTemps = new Element("Page");                    //Objet fils de "VARIABLE"
        Attribute AttNroPageTemps = new Attribute("NroPage", "0");
        PageTemps.setAttribute(AttNroPageTemps);                   //numéro de page

        //Remplissage de la page
        //
        double deltat = Hameg507.getDeltat();


        // The time variable always has 2048 points, whatever the channels hold. With deltat =
        // 0.0005, id 4 gets the text "0.002".
        for(int nroValeur=0;nroValeur<2048;nroValeur++) {
            Element EltValeurTemps = new Element("Valeur");
            Attribute AttNroValeurTemps = new Attribute("id", Integer.toString(nroValeur));
            EltValeurTemps.setAttribute(AttNroValeurTemps);
            EltValeurTemps.setText(Double.toString(nroValeur*deltat));
            PageTemps.addContent(EltValeurTemps);
        }

        VarTemps.addContent(PageTemps);
        racine.addContent(VarTemps);


        //Variable voie 1
        //

        if (Hameg507.getVoie(1).getListeValeurs().size()==2048)
            {
                Element VarVoie1 = new Element("VARIABLE");//Objet fils "VARIABLE"
                    Element nomVoie1 = new Element("nom");     //fils racine ici celui de "VARIABLE"
                    // The name comes from the calibre panel's text field, not from Hameg507's
                    // channel name.
                    nomVoie1.setText(FenetreCalibre.getPanneauCalibre().jNomVoie1.getText());   //element texte de "nom"
                    VarVoie1.addContent(nomVoie1);          //greffage de "nom" sur "VARIABLE"

                String UniteVarVoie1 = new String("V");
                Attribute uniteVoie1 = new Attribute("unite", UniteVarVoie1);
                    nomVoie1.setAttribute(uniteVoie1);      //Greffage de "nom" sur l'attribut "unite"
                Attribute genreVoie1 = new Attribute("genre", "0");
                    nomVoie1.setAttribute(genreVoie1);      //Greffage de "nom" sur l'attribut "genre"
                Attribute precisionVoie1 = new Attribute("precision", "5");
                    nomVoie1.setAttribute(precisionVoie1);  //Greffage de "nom" sur l'attribut "precision"

                Element EltDescriptionVoie1 = new Element("Description");
                    EltDescriptionVoie1.setText(FenetreCalibre.getPanneauCalibre().jDescriptionVoie1.getText());  //Element texte description
                VarVoie1.addContent(EltDescriptionVoie1);
                Element EltBooleanVarVoie1Controle = new Element("VarControle");
                    EltBooleanVarVoie1Controle.setText("false");
                VarVoie1.addContent(EltBooleanVarVoie1Controle);

                    Element PageVoie1 = new Element("Page");    //Objet fils de "VARIABLE"
                Attribute AttNroPageVoie1 = new Attribute("NroPage", "0");
                    PageVoie1.setAttribute(AttNroPageVoie1);    //numéro de page

                //Remplissage de la page
                for(int nroValeur=0;nroValeur<2048;nroValeur++) {
                    Element EltValeurVoie1 = new Element("Valeur");
                        Attribute AttNroValeurVoie1 = new Attribute("id",Integer.toString(nroValeur));
                    EltValeurVoie1.setAttribute(AttNroValeurVoie1);
                    // Each value is written with Double.toString under the same id as the matching
                    // time point, so id n in the t page and id n in this page form one sample.
                    EltValeurVoie1.setText(Double.toString(Hameg507.getVoie(1).getListeValeurs().get(nroValeur)));
                    PageVoie1.addContent(EltValeurVoie1);
                }
                VarVoie1.addContent(PageVoie1);
            racine.addContent(VarVoie1);
            }

        //Variable voie 2
        //
        if (Hameg507.getVoie(2).getListeValeurs().size()==2048)
            {
                Element VarVoie2 = new Element("VARIABLE");//Objet fils "VARIABLE"
                    Element nomVoie2 = new Element("nom");       //fils racine ici celui de "VARIABLE"
                    nomVoie2.setText(FenetreCalibre.getPanneauCalibre().jNomVoie2.getText()); //element texte de "nom"
                    VarVoie2.addContent(nomVoie2);            //greffage de "nom" sur "VARIABLE"

                String UniteVarVoie2 = new String("V");
                Attribute uniteVoie2 = new Attribute("unite", UniteVarVoie2);
                    nomVoie2.setAttribute(uniteVoie2);         //Greffage de "nom" sur l'attribut "unite"
                Attribute genreVoie2 = new Attribute("genre", "0");
                    nomVoie2.setAttribute(genreVoie2);         //Greffage de "nom" sur l'attribut "genre"
                Attribute precisionVoie2 = new Attribute("precision", "5");
                    nomVoie2.setAttribute(precisionVoie2);     //Greffage de "nom" sur l'attribut "precision"

                Element EltDescriptionVoie2 = new Element("Description");
                    EltDescriptionVoie2.setText(FenetreCalibre.getPanneauCalibre().jDescriptionVoie2.getText());
                VarVoie2.addContent(EltDescriptionVoie2);

                Element EltBooleanVarVoie2Controle = new Element("VarControle");
                    EltBooleanVarVoie2Controle.setText("false");
                VarVoie2.addContent(EltBooleanVarVoie2Controle);

                    Element PageVoie2 = new Element("Page");      //Objet fils de "VARIABLE"
                Attribute AttNroPageVoie2 = new Attribute("NroPage", "0");
                    PageVoie2.setAttribute(AttNroPageVoie2);      //numéro de page

                //Remplissage de la page
                //
                for(int nroValeur=0;nroValeur<2048;nroValeur++) {
                    Element EltValeurVoie2 = new Element("Valeur");
                        Attribute AttNroValeurVoie2 = new Attribute("id",Integer.toString(nroValeur));
                    EltValeurVoie2.setAttribute(AttNroValeurVoie2);
                    EltValeurVoie2.setText(Double.toString(Hameg507.getVoie(2).getListeValeurs().get(nroValeur)));
                    PageVoie2.addContent(EltValeurVoie2);
                }
                VarVoie2.addContent(PageVoie2);
            racine.addContent(VarVoie2);
            }

        //ELEMENT COMMENTAIRE
        //
        Element Commentaire = new Element("COMMENTAIRE");
        Element TexteCommentaire = new Element("Texte");    //fils de "COMMENTAIRE"
            TexteCommentaire.setText("données issues de l'oscilloscope");
            Attribute NroPageComment = new Attribute("nroPage", "0");
        TexteCommentaire.setAttribute(NroPageComment);
        Commentaire.addContent(TexteCommentaire);

        Element VarTempsSelected = new Element("VarSelect");
        VarTempsSelected.setText("t(s)");
        Commentaire.addContent(VarTempsSelected);

        // These checks repeat the 2048 test above, so VarSelect lists exactly the channels written
        // as variables.
        if (Hameg507.getVoie(1).getListeValeurs().size()==2048) {
            Element VarVoie1Selected = new Element("VarSelect");
            VarVoie1Selected.setText(FenetreCalibre.getPanneauCalibre().jNomVoie1.getText()+"(V)");
            Commentaire.addContent(VarVoie1Selected);
        }
        if (Hameg507.getVoie(2).getListeValeurs().size()==2048) {
            Element VarVoie2Selected = new Element("VarSelect");
            VarVoie2Selected.setText(FenetreCalibre.getPanneauCalibre().jNomVoie2.getText()+"(V)");
            Commentaire.addContent(VarVoie2Selected);
        }
        racine.addContent(Commentaire);


        //FENETRE GRAPHIQUE ET SES DIMENSIONS
        //
        Element Graphe = new Element("FENETRE_GRAPHIQUE");
        Attribute NroFenetre = new Attribute("Nro", "0");
            Attribute PositionX = new Attribute("X", "0");
        Attribute PositionY = new Attribute("Y", "0");
            Attribute Largeur = new Attribute("Width", Integer.toString(FenetreGraphique.getSize().width));
        Attribute Hauteur = new Attribute("Height", Integer.toString(FenetreGraphique.getSize().height));

            Graphe.setAttribute(NroFenetre);
        Graphe.setAttribute(PositionX);
        Graphe.setAttribute(PositionY);
            Graphe.setAttribute(Largeur);
        Graphe.setAttribute(Hauteur);

            // Plot settings: both grids on, both scales automatic, zero not forced into either
            // axis.
            Element EltPlot = new Element("Plot");
        Graphe.addContent(EltPlot);
            Attribute AttGrilleH = new Attribute("GrilleHoriz","true");
        EltPlot.setAttribute(AttGrilleH);
            Attribute AttGrilleV = new Attribute("GrilleVertical","true");
        EltPlot.setAttribute(AttGrilleV);
            Attribute AttEchelleX = new Attribute("EchelleX","0");
        EltPlot.setAttribute(AttEchelleX);
            Attribute AttEchelleY = new Attribute("EchelleY","0");
        EltPlot.setAttribute(AttEchelleY);
            Attribute AttZeroXInclus = new Attribute("ZeroXInclus","false");
        EltPlot.setAttribute(AttZeroXInclus);
            Attribute AttZeroYInclus = new Attribute("ZeroYInclus","false");
        EltPlot.setAttribute(AttZeroYInclus);
            Attribute AttEchelleXAuto = new Attribute("EchelleXAuto","true");
        EltPlot.setAttribute(AttEchelleXAuto);
            Attribute AttEchelleYAuto = new Attribute("EchelleYAuto","true");
        EltPlot.setAttribute(AttEchelleYAuto);






          //Courbe voie 1
          if (Hameg507.getVoie(1).getListeValeurs().size()==2048)
              {
                  Element Courbe = new Element("Courbe");

                      Attribute AttVarAbscisse = new Attribute("VarAbscisse","t");
                      Attribute AttVarOrdonnee = new Attribute("VarOrdonnee",FenetreCalibre.getPanneauCalibre().jNomVoie1.getText());
                      Attribute AttNroPage = new Attribute("NroPage","0");
                      Attribute AttCouleur = new Attribute("Couleur",Integer.toString(Color.RED.getRGB()));
                      Attribute AttDegreLissage = new Attribute("DegreLissage","3");
                      Attribute AttAvecPoints = new Attribute("AvecPoints","false");
                      Attribute AttAvecLigne = new Attribute("AvecLigne","true");
                      Attribute AttAvecLissage = new Attribute("AvecLissage","false");
                      Attribute AttisModel = new Attribute("Modele","false");
                      Attribute AttAvecSplineCubique = new Attribute("AvecSplineCubique","false");
                      Attribute AttAxeYSupp = new Attribute("AxeYSupplementaire","false");
                      Attribute AttEmplacementAxeY = new Attribute("EmplacementAxeY", "1");
                      Attribute AttRenderer = new Attribute("Renderer", "0");

                  Courbe.setAttribute(AttVarAbscisse);
                      Courbe.setAttribute(AttVarOrdonnee);
                      Courbe.setAttribute(AttNroPage);
                      Courbe.setAttribute(AttCouleur);
                      Courbe.setAttribute(AttDegreLissage);
                      Courbe.setAttribute(AttAvecPoints);
                      Courbe.setAttribute(AttAvecLigne);
                      Courbe.setAttribute(AttAvecLissage);
                      Courbe.setAttribute(AttAvecSplineCubique);
                      Courbe.setAttribute(AttisModel);
                      Courbe.setAttribute(AttAxeYSupp);
                      Courbe.setAttribute(AttEmplacementAxeY);
                      Courbe.setAttribute(AttRenderer);
                  EltPlot.addContent(Courbe);
              }
          //Courbe voie 2
          if (Hameg507.getVoie(2).getListeValeurs().size()==2048)
              {
                  Element Courbe = new Element("Courbe");

                      Attribute AttVarAbscisse = new Attribute("VarAbscisse","t");
                      Attribute AttVarOrdonnee = new Attribute("VarOrdonnee",FenetreCalibre.getPanneauCalibre().jNomVoie2.getText());
                      Attribute AttNroPage = new Attribute("NroPage","0");
                      Attribute AttCouleur = new Attribute("Couleur",Integer.toString(Color.BLUE.getRGB()));
                      Attribute AttDegreLissage = new Attribute("DegreLissage","3");
                      Attribute AttAvecPoints = new Attribute("AvecPoints","false");
                      Attribute AttAvecLigne = new Attribute("AvecLigne","true");
                      Attribute AttAvecLissage = new Attribute("AvecLissage","false");
                      Attribute AttisModel = new Attribute("Modele","false");
                      Attribute AttAvecSplineCubique = new Attribute("AvecSplineCubique","false");
                      Attribute AttAxeYSupp = new Attribute("AxeYSupplementaire","false");
                      Attribute AttEmplacementAxeY = new Attribute("EmplacementAxeY", "1");
                      Attribute AttRenderer = new Attribute("Renderer", "0");

                  Courbe.setAttribute(AttVarAbscisse);
                      Courbe.setAttribute(AttVarOrdonnee);
                      Courbe.setAttribute(AttNroPage);
                      Courbe.setAttribute(AttCouleur);
                      Courbe.setAttribute(AttDegreLissage);
                      Courbe.setAttribute(AttAvecPoints);
                      Courbe.setAttribute(AttAvecLigne);
                      Courbe.setAttribute(AttAvecLissage);
                      Courbe.setAttribute(AttAvecSplineCubique);
                      Courbe.setAttribute(AttisModel);
                      Courbe.setAttribute(AttAxeYSupp);
                      Courbe.setAttribute(AttEmplacementAxeY);
                      Courbe.setAttribute(AttRenderer);
                  EltPlot.addContent(Courbe);
              }

        racine.addContent(Graphe);



        // Génération d'un gestionnaire de flux
        try
           {
            //création du gestionnaire
             XMLOutputter outputter = new XMLOutputter( Format.getPrettyFormat());

             //génération du fichier
             FileOutputStream sortie = new FileOutputStream(NomFichier);
             // Any failure from opening to closing the stream lands in the catch below and is
             // shown as a message with the exception text.
             outputter.output( documentXML, sortie );
             sortie.flush();
             sortie.close();
           }

         // Gestion des exceptions possibles
         catch (Exception es){
                JOptionPane.showMessageDialog(this, es.toString());
           }
        // Outside the try, so the cursor is restored after a successful write or a caught failure.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//EnregistrementXML

 /**
  * Opens the modal serial settings dialog. The configuration and Hameg507 are set before
  * initialisation(), and everything is handed over before setVisible, which blocks until the
  * dialog closes.
  */
 private void BtnConnectionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnConnectionActionPerformed
     //PARAMETRES DE LA CONNECTION SERIE
     //
     DialogConfig DlgConfig = new DialogConfig(this, true);
     RefineryUtilities.centerFrameOnScreen(DlgConfig);
     DlgConfig.setFichierConfiguration(FichierConfiguration);
     DlgConfig.setHameg(Hameg507);
     DlgConfig.initialisation();
     DlgConfig.setglassPaneEnCours(glassPane);
     DlgConfig.setFenetreCalibre(FenetreCalibre);
     DlgConfig.setVisible(true);
 }//GEN-LAST:event_BtnConnectionActionPerformed

 private void saveMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveMenuItemActionPerformed
    saveToolBarButtonActionPerformed(evt);
 }//GEN-LAST:event_saveMenuItemActionPerformed


    /**
     * Loads the serial settings, points Hameg507 at the named port and speed, shows them in the
     * calibre panel and then checks that the device answers.
     */
    private void ConfigurationSerie() {
        //PARAMETRES DE LA CONNECTION SERIE
        //
        // charge un fichier de configuration de l'interface série

        try {
            // Relative name, so HAMEG.ini is read from the process working directory.
            FileInputStream FichierConfig = new FileInputStream("HAMEG.ini");
            FichierConfiguration.load(FichierConfig);
            FichierConfig.close();
        } catch (Exception ex) {
            // On any load failure, warns the user and then stores the defaults COM3 and 9600. A
            // failed write is ignored, and the defaults still stay in memory for the code below.
            JOptionPane.showMessageDialog(null,
                    "Fichier de configuration: "+" HAMEG.ini\n"+
                    "             non trouvé\n"+
                    " création du fichier par défaut",
                    "chargement impossible", JOptionPane.ERROR_MESSAGE);

            try {
                // Création du fichier de configuration initial
                FichierConfiguration.setProperty("NomVoieSerie", "COM3");
                FichierConfiguration.setProperty("VitesseVoieSerie", "9600");
                FileOutputStream FichierConfig = new FileOutputStream("HAMEG.ini");
                FichierConfiguration.store(FichierConfig, null);
                FichierConfig.close();
            } catch (Exception exFichierConfig) {
            }
        }

        // connection de la voie serie
        //
        PortSerie port = Hameg507.getPortSerie();
        // Looks up the port by the NomVoieSerie name. The speed must be integer text, or parseInt
        // throws out of the constructor.
        Hameg507.setVoieSerie(port.getPort(FichierConfiguration.getProperty("NomVoieSerie")));
        Hameg507.setVitesseBauds(Integer.parseInt(FichierConfiguration.getProperty("VitesseVoieSerie")));

        FenetreCalibre.getPanneauCalibre().jLabelPort.setText(FichierConfiguration.getProperty("NomVoieSerie"));
        FenetreCalibre.getPanneauCalibre().jLabelVitesse.setText(FichierConfiguration.getProperty("VitesseVoieSerie"));

        //TEST DE L'OSCILLOSCOPE
        //
        if (Hameg507.testOpenSerie()){
            FenetreCalibre.getPanneauCalibre().LabelVersionHameg.setText(Hameg507.VerificationOscilloscope());

            // envoi de la commande "HOLDOFF" à l'oscilloscope
            Thread thModeHoldOFF = new Thread(new Runnable() {

                public void run() {
                    Hameg507.sendCommandeASCII_Binary("HOLDOFF=", 0);
                }
            });
            thModeHoldOFF.start();
            while (thModeHoldOFF.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }else {
            //contruction du message d'affichage
            JOptionPane.showMessageDialog(this,"<html>Port non ouvert ou <br> oscilloscope non allumé </html>");
        }

    }//ConfigurationSerie

    /**
     * NroLAF is fixed at 4, so this always returns SoftBlueIceDockingTheme. Values 0 to 7 select
     * the other themes, and any other value keeps DefaultDockingTheme.
     */
    private DockingWindowsTheme Theme() {
        DockingWindowsTheme MonTheme = new DefaultDockingTheme();

        int NroLAF = 4;
        switch (NroLAF) {
            case 0:
                MonTheme = new DefaultDockingTheme();
                break;
            case 1:
                MonTheme = new ClassicDockingTheme();
                break;
            case 2:
                MonTheme = new GradientDockingTheme();
                break;
            case 3:
                MonTheme = new ShapedGradientDockingTheme();
                break;
            case 4:
                MonTheme = new SoftBlueIceDockingTheme();
                break;
            case 5:
                MonTheme = new BlueHighlightDockingTheme();
                break;
            case 6:
                MonTheme = new LookAndFeelDockingTheme();
                break;
            case 7:
                MonTheme = new SlimFlatDockingTheme();
                break;
        }

        return MonTheme;
    } //theme


    /**
     * Builds and shows the frame on the Swing thread. The ExperienceBlue theme is set before the
     * Plastic3D look and feel is installed so that it takes effect. If installing fails, the stack
     * trace is printed and the frame is built with the current look and feel.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                Plastic3DLookAndFeel.setCurrentTheme(new ExperienceBlue());
                try {
                    UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new JFramePrincipal().setVisible(true);
            }
        });
    }//main




}
