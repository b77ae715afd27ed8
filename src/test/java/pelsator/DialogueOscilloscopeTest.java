/*
 * Drives ClassHameg507 against the HM507 simulator, reached through a socat pseudo serial link
 * that is started once and shared by every test. Before each test a fresh ClassHameg507 is bound
 * to that link, and javax.comm.ports lists both the simulated path and a path with no device
 * behind it. Tests send raw setting bytes and read them back, check the decoding of channel and
 * probe settings, open a port that cannot be opened and one that never answers, and work the
 * calibre panel and DialogConfig through their buttons. The last test checks HAMEG.ini, the
 * Properties and the panel labels after OK, after Annuler and with an empty port list.
 */
package pelsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Dialogue avec le simulateur HM507 : réglages lus et envoyés, autoset, configuration du port */
public class DialogueOscilloscopeTest {

    /**
     * Listed in javax.comm.ports but backed by no device, so opening it fails.
     */
    private static final String ABSENT = "/absent/ttyHM507";
    /**
     * Background colours the panel gives an active AC/DC button and an active INV button, compared
     * after a refresh.
     */
    private static final Color ON = new Color(204, 255, 204);
    private static final Color INV_ON = new Color(255, 220, 145);
    /**
     * Static so that one simulator process serves the whole class; fin() stops it.
     */
    private static LiaisonSimulee liaison;
    private ClassHameg507 hameg;

    /**
     * Each test is stopped after 120 s, so a serial read that never returns cannot hang the build.
     */
    @Rule
    public Timeout limite = Timeout.seconds(120);

    @BeforeClass
    public static void depart() throws Exception {
        // An empty string passes no signal arguments to the simulator.
        liaison = new LiaisonSimulee("");
    }

    @AfterClass
    public static void fin() {
        liaison.arret();
    }

    @Before
    public void avant() {
        // Set again before each test because portOuvertOuRienNeRepond replaces the list with its
        // mute path.
        System.setProperty("javax.comm.ports", liaison.chemin + File.pathSeparator + ABSENT);
        hameg = liaison.hameg();
    }

    @Test
    public void autosetRemetLesReglagesDeDepart() {
        // A non-default byte is sent first, so the values read after autoset prove the reset: code
        // 9 and ACDC 1 (DC).
        hameg.sendCommandeASCII_Binary("CH1=", 0x5B);
        hameg.SendAutoSet();
        hameg.ChercheCalibre(1);
        assertEquals(9, hameg.getCodeVoieCalibre(1));
        assertEquals(1, hameg.getCalibreACDC(1));
    }

    @Test
    public void decodageDeLOctetDeVoie() {
        // {octet envoyé, ACDC lu (0 : voie éteinte, 1 : DC, 2 : AC), INV lu}
        int[][] cas = {{0x1B, 1, 0}, {0x80, 0, 0}, {0x05, 0, 0}, {0x5B, 2, 0}, {0x3B, 1, 1}};
        for (int[] c : cas) {
            hameg.sendCommandeASCII_Binary("CH2=", c[0]);
            hameg.ChercheCalibre(2);
            assertEquals("octet " + c[0], c[1], hameg.getCalibreACDC(2));
            assertEquals("octet " + c[0], c[2], hameg.getcalibreINV(2));
            // The calibre code is only checked for channels that are on; every such case expects
            // code 11.
            if (c[1] > 0) {
                assertEquals("octet " + c[0], 11, hameg.getCodeVoieCalibre(2));
            }
        }
    }

    @Test
    public void decodageDeVerMode() {
        // {VERMODE envoyé, sonde voie 1, sonde voie 2}
        int[][] cas = {{0, 0, 0}, {4, 0, 1}, {64, 1, 0}, {68, 1, 1}};
        for (int[] c : cas) {
            hameg.sendCommandeASCII_Binary("VERMODE=", c[0]);
            hameg.getVerMode();
            assertEquals("VERMODE " + c[0], c[1], hameg.getcalibrePROBE(1));
            assertEquals("VERMODE " + c[0], c[2], hameg.getcalibrePROBE(2));
        }
    }

    @Test
    public void portQuiNePeutPasEtreOuvert() {
        // Opening the absent port fails, and opening the simulated one afterwards still succeeds
        // on the same object.
        hameg.setVoieSerie(hameg.getPortSerie().getPort(ABSENT));
        assertFalse(hameg.testOpenSerie());
        hameg.setVoieSerie(hameg.getPortSerie().getPort(liaison.chemin));
        assertTrue(hameg.testOpenSerie());
    }

    /**
     * Tighter than the class rule: the mute link must make every read time out within 40 s.
     */
    @Test(timeout = 40000)
    public void portOuvertOuRienNeRepond() throws Exception {
        // Placed in the same temporary directory as the simulated link.
        String muet = new File(new File(liaison.chemin).getParentFile(), "muet").getPath();
        // The other end is a second pty that nothing writes to, so the port opens but nothing ever
        // answers.
        Process socat = LiaisonSimulee.pseudoLiaison(muet, "pty,raw,echo=0");
        System.setProperty("javax.comm.ports", muet);
        hameg = liaison.hameg();
        hameg.setVoieSerie(hameg.getPortSerie().getPort(muet));
        try {
            assertTrue(hameg.testOpenSerie());
            // With no answer the identity string is empty.
            assertEquals("", hameg.VerificationOscilloscope());
            // acquisition sans réponse : elle finit, sans valeur
            ClassAcquisitionData acquisition = new ClassAcquisitionData(hameg);
            acquisition.setnroVoie(1);
            acquisition.setFenetreGraphiqueXT(new JFrameGraphique());
            acquisition.run();
            assertEquals(0, hameg.getVoie(1).getListeValeurs().size());
            // The XY window must accept two empty lists.
            new FrameXY().setValeurs(hameg.getVoie(1).getListeValeurs(), hameg.getVoie(1).getListeValeurs());
        } finally {
            // In finally so the extra socat is killed even when an assertion fails.
            socat.destroy();
        }
    }

    @Test
    public void panneauDesCalibres() {
        FrameCalibre fenetre = new FrameCalibre();
        fenetre.setHameg(hameg);
        PanelCalibre panneau = fenetre.getPanneauCalibre();
        // The simulator's time base reads back as 1 ms.
        panneau.BtnRefreshBaseTemps.doClick();
        assertEquals("1 ms", panneau.LabelBaseTemps.getText());

        // voie 2 : 5 V, AC, inversée, sonde x10, envoyée puis relue
        panneau.CBVoie2.setSelectedIndex(12);
        panneau.jbtnAC2.doClick();
        panneau.BtnInv2.doClick();
        panneau.CBProbeVoie2.setSelectedIndex(1);
        panneau.BtnSendVoie2.doClick();
        // Other values are chosen before the refresh, so the assertions show that the values come
        // back from the instrument.
        panneau.CBVoie2.setSelectedIndex(1);
        panneau.CBProbeVoie2.setSelectedIndex(0);
        panneau.BtnRefreshVoie2.doClick();
        assertEquals("5 V", panneau.CBVoie2.getSelectedItem());
        assertEquals(ON, panneau.jbtnAC2.getBackground());
        assertEquals(INV_ON, panneau.BtnInv2.getBackground());
        assertEquals(1, panneau.CBProbeVoie2.getSelectedIndex());

        // voie 1 éteinte
        panneau.CBVoie1.setSelectedIndex(0);
        panneau.BtnSendVoie1.doClick();
        panneau.CBVoie1.setSelectedIndex(10);
        panneau.BtnRefreshVoie1.doClick();
        assertEquals("---", panneau.CBVoie1.getSelectedItem());
    }

    @Test
    public void configurationDuPortSerie() throws Exception {
        Properties configuration = new Properties();
        // Starts on the absent port so the preselection from the Properties can be checked.
        configuration.setProperty("NomVoieSerie", ABSENT);
        configuration.setProperty("VitesseVoieSerie", "9600");
        FrameCalibre fenetre = new FrameCalibre();
        DialogConfig dialogue = ouvreConfiguration(configuration, fenetre);
        JComboBox ports = (JComboBox) LiaisonSimulee.champ(dialogue, "jCBPort");
        assertEquals(ABSENT, ports.getSelectedItem());
        ports.setSelectedItem(liaison.chemin);
        ((JComboBox) LiaisonSimulee.champ(dialogue, "jCBVitesse")).setSelectedItem("19200");
        bouton(dialogue, "OK").doClick();

        Properties fichier = new Properties();
        // Read from the working directory, where DialogConfig writes it.
        FileInputStream flux = new FileInputStream("HAMEG.ini");
        fichier.load(flux);
        flux.close();
        assertEquals(liaison.chemin, fichier.getProperty("NomVoieSerie"));
        assertEquals("19200", fichier.getProperty("VitesseVoieSerie"));
        assertEquals(liaison.chemin, hameg.getVoieSerie().getName());
        assertEquals("19200", fenetre.getPanneauCalibre().jLabelVitesse.getText());
        assertTrue(fenetre.getPanneauCalibre().LabelVersionHameg.getText().startsWith("HM507 simulateur"));

        // Annuler ne change rien
        dialogue = ouvreConfiguration(configuration, fenetre);
        ((JComboBox) LiaisonSimulee.champ(dialogue, "jCBPort")).setSelectedItem(ABSENT);
        bouton(dialogue, "Annuler").doClick();
        assertEquals(liaison.chemin, configuration.getProperty("NomVoieSerie"));
        assertEquals(liaison.chemin, hameg.getVoieSerie().getName());

        // aucun port série : OK ferme la boîte sans rien changer
        dialogue = ouvreConfiguration(configuration, fenetre);
        ((JComboBox) LiaisonSimulee.champ(dialogue, "jCBPort")).setModel(new DefaultComboBoxModel());
        bouton(dialogue, "OK").doClick();
        // Not displayable means the dialog was disposed.
        assertFalse(dialogue.isDisplayable());
        assertEquals(liaison.chemin, configuration.getProperty("NomVoieSerie"));
    }

    /**
     * setFichierConfiguration and setHameg must come before initialisation(), which reads both;
     * FenetreCalibre is only needed once OK is clicked.
     */
    private DialogConfig ouvreConfiguration(Properties configuration, FrameCalibre fenetre) {
        DialogConfig dialogue = new DialogConfig(null, false);
        dialogue.setFichierConfiguration(configuration);
        dialogue.setHameg(hameg);
        dialogue.initialisation();
        dialogue.setglassPaneEnCours(new ClassAnimationWait());
        dialogue.setFenetreCalibre(fenetre);
        return dialogue;
    }

    /**
     * Depth-first search through nested containers; returns the first button with that exact text,
     * or null when there is none.
     */
    private static JButton bouton(Container conteneur, String texte) {
        for (Component composant : conteneur.getComponents()) {
            if (composant instanceof JButton && texte.equals(((JButton) composant).getText())) {
                return (JButton) composant;
            }
            if (composant instanceof Container) {
                JButton trouve = bouton((Container) composant, texte);
                if (trouve != null) {
                    return trouve;
                }
            }
        }
        return null;
    }
}
