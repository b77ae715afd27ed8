/*
 * Builds the calibre panel from four titled two-column grids stacked vertically: serial port, time
 * base, channel 1 and channel 2. The class attaches no listeners and holds no logic. Its controls
 * are public fields, so outside code fills the labels, reads or sets the combo boxes and wires the
 * buttons. Every control is created in initComponents, which the constructor runs before any field
 * can be used.
 */
package pelsator;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panneau des calibres : port série, base de temps, voies 1 et 2
 */
public class PanelCalibre extends JPanel {

    /** calibres de ClassHameg507, précédés de la voie éteinte */
    private final String[] nomCalibre = {"---", "1 mV", "2 mV", "5 mV", "10 mV", "20 mV", "50 mV", "100 mV", "200 mV", "500 mV",
        "1 V", "2 V", "5 V", "10 V", "20 V", "50 V", "100 V"};

    /** Creates new form PanelCalibre */
    public PanelCalibre() {
        initComponents();
    }

    /**
     * The warning is suppressed because the combo boxes and their models are used as raw types.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabelPort = new JLabel();
        jLabelVitesse = new JLabel();
        LabelVersionHameg = new JLabel();
        LabelBaseTemps = new JLabel();
        BtnRefreshBaseTemps = new JButton();
        jNomVoie1 = new JTextField();
        jDescriptionVoie1 = new JTextField();
        CBVoie1 = new JComboBox();
        CBProbeVoie1 = new JComboBox();
        jbtnDC1 = new JButton();
        jbtnAC1 = new JButton();
        BtnVar1 = new JButton();
        BtnRefreshVoie1 = new JButton();
        BtnSendVoie1 = new JButton();
        jNomVoie2 = new JTextField();
        jDescriptionVoie2 = new JTextField();
        CBVoie2 = new JComboBox();
        CBProbeVoie2 = new JComboBox();
        jbtnDC2 = new JButton();
        jbtnAC2 = new JButton();
        BtnVar2 = new JButton();
        BtnInv2 = new JButton();
        BtnRefreshVoie2 = new JButton();
        BtnSendVoie2 = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        BtnRefreshBaseTemps.setText("Actualiser");
        jNomVoie1.setText("U1");
        // Both calibre boxes are built from the same array, but each gets its own model. The two
        // channels therefore keep separate selections.
        CBVoie1.setModel(new DefaultComboBoxModel(nomCalibre));
        CBProbeVoie1.setModel(new DefaultComboBoxModel(new String[] { "x1", "x10" }));
        jbtnDC1.setText("DC");
        // One green marks DC and AC, and one amber marks VAR and INV. This class sets these
        // colours once and never changes them.
        jbtnDC1.setBackground(new Color(0, 153, 51));
        jbtnAC1.setText("AC");
        jbtnAC1.setBackground(new Color(0, 153, 51));
        BtnVar1.setText("VAR");
        BtnVar1.setBackground(new Color(204, 153, 0));
        BtnRefreshVoie1.setText("Actualiser");
        BtnSendVoie1.setText("Envoyer");
        jNomVoie2.setText("U2");
        CBVoie2.setModel(new DefaultComboBoxModel(nomCalibre));
        CBProbeVoie2.setModel(new DefaultComboBoxModel(new String[] { "x1", "x10" }));
        jbtnDC2.setText("DC");
        jbtnDC2.setBackground(new Color(0, 153, 51));
        jbtnAC2.setText("AC");
        jbtnAC2.setBackground(new Color(0, 153, 51));
        BtnVar2.setText("VAR");
        BtnVar2.setBackground(new Color(204, 153, 0));
        BtnInv2.setText("INV");
        BtnInv2.setBackground(new Color(204, 153, 0));
        BtnRefreshVoie2.setText("Actualiser");
        BtnSendVoie2.setText("Envoyer");

        // groupe fills its grid row by row, so components go in pairs: a caption in the left cell,
        // its value in the right. Here Port : stands beside the port label, then the speed, then
        // the oscilloscope version.
        add(groupe("Port série", new JLabel("Port :"), jLabelPort, new JLabel("Vitesse (bauds) :"), jLabelVitesse,
                new JLabel("Oscilloscope :"), LabelVersionHameg));
        // The empty label fills the left cell so that the Refresh button lands in the right column
        // of the second row.
        add(groupe("Base de temps", new JLabel("Calibre :"), LabelBaseTemps, new JLabel(), BtnRefreshBaseTemps));
        // Channel 1 has no INV button, so a blank label takes its place beside VAR. This keeps
        // Refresh and Send together on the last row, as in channel 2, at 14 components and 7 rows
        // each.
        add(groupe("Voie 1", new JLabel("Nom :"), jNomVoie1, new JLabel("Description :"), jDescriptionVoie1,
                new JLabel("Calibre :"), CBVoie1, new JLabel("Sonde :"), CBProbeVoie1, jbtnDC1, jbtnAC1, BtnVar1, new JLabel(),
                BtnRefreshVoie1, BtnSendVoie1));
        add(groupe("Voie 2", new JLabel("Nom :"), jNomVoie2, new JLabel("Description :"), jDescriptionVoie2,
                new JLabel("Calibre :"), CBVoie2, new JLabel("Sonde :"), CBProbeVoie2, jbtnDC2, jbtnAC2, BtnVar2, BtnInv2,
                BtnRefreshVoie2, BtnSendVoie2));
    }

    /** groupe titré de composants sur deux colonnes */
    private JPanel groupe(String titre, Component... composants) {
        // With zero rows and two columns, GridLayout adds a row for every two components, using
        // 4-pixel gaps. An odd count would leave the last component alone in the left column.
        JPanel panneau = new JPanel(new GridLayout(0, 2, 4, 4));
        panneau.setBorder(BorderFactory.createTitledBorder(titre));
        for (Component composant : composants) {
            panneau.add(composant);
        }
        return panneau;
    }

    // Variables declaration
    public JButton BtnInv2;
    public JButton BtnRefreshBaseTemps;
    public JButton BtnRefreshVoie1;
    public JButton BtnRefreshVoie2;
    public JButton BtnSendVoie1;
    public JButton BtnSendVoie2;
    public JButton BtnVar1;
    public JButton BtnVar2;
    /**
     * In the probe boxes, index 0 is x1 and index 1 is x10.
     */
    public JComboBox CBProbeVoie1;
    public JComboBox CBProbeVoie2;
    /**
     * In the calibre boxes, index 0 is ---, the channel switched off. Indexes 1 to 16 run from 1
     * mV up to 100 V.
     */
    public JComboBox CBVoie1;
    public JComboBox CBVoie2;
    /**
     * LabelBaseTemps, LabelVersionHameg, jLabelPort and jLabelVitesse start empty. Only code
     * outside this class sets their text.
     */
    public JLabel LabelBaseTemps;
    public JLabel LabelVersionHameg;
    public JTextField jDescriptionVoie1;
    public JTextField jDescriptionVoie2;
    public JLabel jLabelPort;
    public JLabel jLabelVitesse;
    public JTextField jNomVoie1;
    public JTextField jNomVoie2;
    public JButton jbtnAC1;
    public JButton jbtnAC2;
    public JButton jbtnDC1;
    public JButton jbtnDC2;
    // End of variables declaration
}
