/*
 * Lets the user choose the serial port and baud rate, saves both to HAMEG.ini and reconnects the
 * oscilloscope with them. The four setters must be called before use: initialisation() reads the
 * port list from Hameg507 and the saved values from the Properties, and the OK handler also writes
 * to the labels of FenetreCalibre's panel. OK updates the shared Properties, writes them to disk,
 * applies the port and speed to Hameg507, shows them on the panel, then tests the link and shows
 * either the instrument's identity or a warning. Annuler and the window's close box only dispose
 * the dialog.
 */
package pelsator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Boîte de configuration de la liaison série : port et vitesse, enregistrés dans HAMEG.ini
 */
public class DialogConfig extends JDialog {

    /**
     * Shared with the caller: OK changes this same object before writing it, so the caller sees
     * the new values even when writing the file fails.
     */
    private Properties FichierConfiguration;
    private ClassHameg507 Hameg507;
    private ClassAnimationWait glassPaneEnCours;
    private FrameCalibre FenetreCalibre;

    /** Creates new form DialogConfig */
    public DialogConfig(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public void setFichierConfiguration(Properties fichierConfiguration) {
        this.FichierConfiguration = fichierConfiguration;
    }

    public void setHameg(ClassHameg507 hameg) {
        this.Hameg507 = hameg;
    }

    public void setglassPaneEnCours(ClassAnimationWait glass) {
        this.glassPaneEnCours = glass;
    }

    public void setFenetreCalibre(FrameCalibre fenetreCalibre) {
        this.FenetreCalibre = fenetreCalibre;
    }

    /** Remplit les listes des ports et des vitesses avec la configuration en cours */
    public void initialisation() {
        PortSerie port = Hameg507.getPortSerie();
        // The ports are scanned again each time, so a device plugged in since the last opening is
        // listed.
        port.initPort();
        jCBPort.setModel(new DefaultComboBoxModel(port.getListeNomPort().toArray()));
        // A non-editable JComboBox ignores an item that is not in its list, so a saved port that
        // is no longer present leaves the first listed port selected.
        jCBPort.setSelectedItem(FichierConfiguration.getProperty("NomVoieSerie"));
        // Only "9600" and "19200" are offered; any other saved value leaves "9600" selected.
        jCBVitesse.setSelectedItem(FichierConfiguration.getProperty("VitesseVoieSerie"));
        // Packed again because the new port names can be wider than the ones used for the first
        // layout.
        pack();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Zero rows and two columns: rows are added as needed, so each label sits to the left of
        // its combo box.
        JPanel jPanelChoix = new JPanel(new GridLayout(0, 2, 4, 4));
        JPanel jPanelBoutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jCBPort = new JComboBox();
        jCBVitesse = new JComboBox();
        JButton jBtnOK = new JButton();
        JButton jBtnAnnuler = new JButton();

        setTitle("Configuration du port série");
        // Closing the window does the same as Annuler: nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanelChoix.setBorder(BorderFactory.createTitledBorder("Liaison série"));
        jPanelChoix.add(new JLabel("Port :"));
        jPanelChoix.add(jCBPort);
        // Only numeric strings are offered, so Integer.parseInt in the OK handler cannot fail on
        // the selected speed.
        jCBVitesse.setModel(new DefaultComboBoxModel(new String[] { "9600", "19200" }));
        jPanelChoix.add(new JLabel("Vitesse (bauds) :"));
        jPanelChoix.add(jCBVitesse);
        getContentPane().add(jPanelChoix, BorderLayout.CENTER);

        jBtnOK.setText("OK");
        jBtnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnOKActionPerformed(evt);
            }
        });
        jPanelBoutons.add(jBtnOK);

        jBtnAnnuler.setText("Annuler");
        jBtnAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        jPanelBoutons.add(jBtnAnnuler);
        getContentPane().add(jPanelBoutons, BorderLayout.SOUTH);

        pack();
    }

    private void jBtnOKActionPerformed(java.awt.event.ActionEvent evt) {
        String NomPort = (String) jCBPort.getSelectedItem();
        String Vitesse = (String) jCBVitesse.getSelectedItem();
        // The port combo box has no selection when no port was found; the Properties, the file and
        // the link are left untouched.
        if (NomPort == null) {   // aucun port série : la configuration reste inchangée
            dispose();
            return;
        }

        // enregistrement de la configuration dans HAMEG.ini
        FichierConfiguration.setProperty("NomVoieSerie", NomPort);
        FichierConfiguration.setProperty("VitesseVoieSerie", Vitesse);
        // HAMEG.ini is written in the current working directory.
        try (FileOutputStream FichierConfig = new FileOutputStream("HAMEG.ini")) {   // fichier fermé même en cas d'erreur
            FichierConfiguration.store(FichierConfig, null);
        } catch (Exception ex) {
            // The error is only shown; the method goes on and still applies the new port and speed
            // to the instrument.
            JOptionPane.showMessageDialog(this, ex.toString());
        }

        // connection de la voie serie
        Hameg507.setVoieSerie(Hameg507.getPortSerie().getPort(NomPort));
        Hameg507.setVitesseBauds(Integer.parseInt(Vitesse));
        FenetreCalibre.getPanneauCalibre().jLabelPort.setText(NomPort);
        FenetreCalibre.getPanneauCalibre().jLabelVitesse.setText(Vitesse);

        //TEST DE L'OSCILLOSCOPE
        if (Hameg507.testOpenSerie()) {
            FenetreCalibre.getPanneauCalibre().LabelVersionHameg.setText(Hameg507.VerificationOscilloscope());
        } else {
            JOptionPane.showMessageDialog(this, "<html>Port non ouvert ou <br> oscilloscope non allumé </html>");
        }
        // Reached in both branches, so the dialog closes even when the oscilloscope does not
        // answer.
        dispose();
    }

    private JComboBox jCBPort;
    private JComboBox jCBVitesse;
}
