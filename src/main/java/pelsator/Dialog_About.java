/*
 * A hand-built About dialog. Three centred labels sit one above the other in a one-column grid:
 * the name, a version line filled in later by setnroVersion, and a description. A Close button
 * sits beneath them, and pack() sizes the window to fit.
 */
package pelsator;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Boîte "A propos" : nom et version du logiciel
 */
public class Dialog_About extends JDialog {

    /** Creates new form Dialog_About */
    public Dialog_About(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public void setnroVersion(String version) {
        // The word version is added in front, so passing 1.2 shows version 1.2. Until this method
        // is called, the version label stays empty.
        jLabelVersion.setText("version " + version);
    }

    private void initComponents() {

        JPanel jPanelTexte = new JPanel(new GridLayout(0, 1));
        JLabel jLabelNom = new JLabel();
        jLabelVersion = new JLabel();
        JLabel jLabelDescription = new JLabel();
        JButton jBtnFermer = new JButton();

        setTitle("A propos de PelsaTor");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabelNom.setFont(jLabelNom.getFont().deriveFont(24f));
        jLabelNom.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelNom.setText("PelsaTor");
        jPanelTexte.add(jLabelNom);

        jLabelVersion.setHorizontalAlignment(SwingConstants.CENTER);
        jPanelTexte.add(jLabelVersion);

        jLabelDescription.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelDescription.setText("pilotage de l'oscilloscope Hameg HM507");
        jPanelTexte.add(jLabelDescription);

        getContentPane().add(jPanelTexte, BorderLayout.CENTER);

        jBtnFermer.setText("Fermer");
        jBtnFermer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Close only hides the dialog, so it can be shown again with its version text
                // intact. Closing from the title bar disposes of it instead.
                setVisible(false);
            }
        });
        getContentPane().add(jBtnFermer, BorderLayout.SOUTH);

        pack();
    }

    /**
     * This label is a field, unlike the others, because setnroVersion writes to it after
     * construction.
     */
    private JLabel jLabelVersion;
}
