/*
 * Starts the whole main window once against a simulator with a 2 kHz, 1.5 V sine on channel 1 and
 * a 250 Hz, 0.5 V square on channel 2. HAMEG.ini is written first so the window opens the
 * simulated port at 19200; then the private settings and data retrieval methods are invoked by
 * reflection, as the toolbar buttons would call them. Tests then inspect this shared state: panel
 * labels and colours, the 2048 samples per channel, the time, XY and FFT graphs, the XML export
 * and the quit path. A start-up where HAMEG.ini cannot be created is tested with a second window
 * of its own.
 */
package pelsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.data.xy.XYSeries;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * La fenêtre principale démarrée sur le simulateur HM507 (sinus 2 kHz 1,5 V, carré 250 Hz 0,5 V),
 * réglages lus (RM) puis courbes récupérées comme par les boutons de la barre d'outils
 */
public class JFramePrincipalTest {

    /**
     * Static and filled once in depart(); every test reads the same window and instrument.
     */
    private static LiaisonSimulee liaison;
    private static JFramePrincipal fenetre;
    private static ClassHameg507 hameg;
    private static PanelCalibre panneau;

    @Rule
    public Timeout limite = Timeout.seconds(60);

    @BeforeClass
    public static void depart() throws Exception {
        // Frequency and amplitude for channel 1, then for channel 2.
        liaison = new LiaisonSimulee("2000 1.5 250 0.5");
        FileWriter ini = new FileWriter("HAMEG.ini");
        // Written before the window is built, because the window reads it at start-up.
        ini.write("NomVoieSerie=" + liaison.chemin + "\nVitesseVoieSerie=19200\n");
        ini.close();
        fenetre = new JFramePrincipal();
        hameg = (ClassHameg507) LiaisonSimulee.champ(fenetre, "Hameg507");
        panneau = ((FrameCalibre) LiaisonSimulee.champ(fenetre, "FenetreCalibre")).getPanneauCalibre();
        // Settings first, then data, in the order the toolbar uses them.
        LiaisonSimulee.appel(fenetre, "ActualisationCalibre");
        LiaisonSimulee.appel(fenetre, "recuperationDonnees");
    }

    @AfterClass
    public static void fin() {
        fenetre.dispose();
        liaison.arret();
    }

    @Test
    public void demarrageMontreLIdentiteDeLOscilloscope() {
        assertEquals("HM507 simulateur 1.0", panneau.LabelVersionHameg.getText());
        assertEquals(liaison.chemin, panneau.jLabelPort.getText());
    }

    @Test
    public void demarrageQuandHAMEGiniNePeutEtreCree() throws Exception {
        // An array so the Runnable, run in another thread, can hand the window back.
        final JFramePrincipal[] demarree = new JFramePrincipal[1];
        File ini = new File("HAMEG.ini");
        // A directory under that name means the file can be neither read nor created; start-up
        // shows a message containing "non trouvé".
        ini.delete();
        ini.mkdir();
        try {
            String message = LiaisonSimulee.messageDe(new Runnable() {

                public void run() {
                    demarree[0] = new JFramePrincipal();
                }
            });
            assertTrue(message.contains("non trouvé"));
            PanelCalibre calibres = ((FrameCalibre) LiaisonSimulee.champ(demarree[0], "FenetreCalibre")).getPanneauCalibre();
            // The panel then shows 9600 and still the simulator's identity.
            assertEquals("9600", calibres.jLabelVitesse.getText());
            assertEquals("HM507 simulateur 1.0", calibres.LabelVersionHameg.getText());
            demarree[0].dispose();
        } finally {
            // In finally so the directory does not stay behind; the HAMEG.ini written in depart()
            // is gone after this test.
            ini.delete();
        }
    }

    @Test
    public void RMLitLesReglages() {
        assertEquals("1 ms", panneau.LabelBaseTemps.getText());
        assertEquals("1 V", panneau.CBVoie1.getSelectedItem());
        assertEquals("1 V", panneau.CBVoie2.getSelectedItem());
        // Simulator positions -400 and +200 give 118 and 133: one step per 40 units around 128.
        assertEquals(128 - 10, hameg.getVoie(1).getDecalage());   // positions -400 et +200 du simulateur
        assertEquals(128 + 5, hameg.getVoie(2).getDecalage());
        assertEquals(new Color(204, 255, 204), panneau.jbtnDC1.getBackground());
        assertEquals(new Color(204, 153, 0), panneau.BtnVar1.getBackground());
        assertEquals(0, panneau.CBProbeVoie1.getSelectedIndex());
    }

    @Test
    public void acquisitionDesDeuxVoies() throws Exception {
        // The glass pane is hidden once the acquisition has finished.
        assertFalse(vitreVisible());   // acquisition finie, courbes tracées par le fil de Swing
        ArrayList<Double> voie1 = hameg.getVoie(1).getListeValeurs();
        ArrayList<Double> voie2 = hameg.getVoie(2).getListeValeurs();
        assertEquals(2048, voie1.size());
        assertEquals(2048, voie2.size());
        for (int i = 0; i < 2048; i++) {
            double t = i * 5.e-6;
            // Sample i is at t = i × 5 µs; at i = 100, t = 0.5 ms and sin(2π × 2000 × 0.0005) = 0.
            // Tolerance is 0.03 V.
            assertEquals(1.5 * Math.sin(2. * Math.PI * 2000. * t), voie1.get(i), 0.03);
            assertEquals(0.5, Math.abs(voie2.get(i)), 0.03);
        }
        // A 250 Hz period is 4 ms, or 800 samples: sample 200 (1 ms) must be in the high half and
        // sample 600 (3 ms) in the low half.
        assertTrue(voie2.get(200) > 0 && voie2.get(600) < 0);   // période de 4 ms
        XYSeries courbe = (XYSeries) LiaisonSimulee.champ(LiaisonSimulee.champ(fenetre, "FenetreGraphique"), "CourbeVoie2");
        assertEquals(2048, courbe.getItemCount());
        assertEquals(voie2.get(600), courbe.getY(600));
        // The x of point 600 is 600 × 5e-6 = 3 ms.
        assertEquals(600 * 5.e-6, courbe.getX(600).doubleValue(), 1.e-12);
        assertEquals(Double.toString(voie1.get(100)), hameg.getStrValeur(100, 1));
        // Once Refresh has replaced the chart, the old one must no longer be notified of changes
        // to the curve.
        assertFalse(ancienGrapheEcoute(LiaisonSimulee.champ(fenetre, "FenetreGraphique"), "CourbeVoie1"));
    }

    @Test
    public void modeXY() throws Exception {
        final JCheckBox modeXY = (JCheckBox) LiaisonSimulee.champ(fenetre, "jCBModeXY");
        assertFalse(modeXY.isSelected());
        // Changed on the Swing thread, as a click would be; invokeAndWait returns only after the
        // listeners have run.
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                modeXY.setSelected(true);
            }
        });
        XYSeries courbe = (XYSeries) LiaisonSimulee.champ(LiaisonSimulee.champ(fenetre, "FenetreXY"), "CourbeXY");
        assertEquals(2048, courbe.getItemCount());
        assertEquals("U2 = f(U1)", courbe.getKey());
        // Largest X is the sine amplitude (1.5) and largest Y the square amplitude (0.5).
        assertEquals(1.5, courbe.getMaxX(), 0.03);
        assertEquals(0.5, courbe.getMaxY(), 0.03);
        assertFalse(ancienGrapheEcoute(LiaisonSimulee.champ(fenetre, "FenetreXY"), "CourbeXY"));
    }

    @Test
    public void FFTDesDeuxVoies() throws Exception {
        // Run on the Swing thread and awaited before the spectra are read.
        LiaisonSimulee.appelSwing(fenetre, "jBtnFFTActionPerformed", true);
        Object fft = LiaisonSimulee.champ(fenetre, "FenetreFFT");
        XYSeries spectre1 = (XYSeries) LiaisonSimulee.champ(fft, "CourbeFFTVoie1");
        XYSeries spectre2 = (XYSeries) LiaisonSimulee.champ(fft, "CourbeFFTVoie2");
        // 2048 samples at 5 µs cover 10.24 ms, so the bins are about 97.7 Hz apart; hence the 100
        // Hz tolerance.
        assertEquals(2000., frequenceDuPic(spectre1), 100.);
        assertEquals(250., frequenceDuPic(spectre2), 100.);
        double picRectangulaire = spectre1.getMaxY();

        // fenêtre de Hann : même fréquence, moins de perte entre deux raies
        ((JComboBox) LiaisonSimulee.champ(fft, "jCBFFT")).setSelectedIndex(3);
        assertEquals(2000., frequenceDuPic(spectre1), 100.);
        // Hann must raise the 2 kHz peak by more than 0.1 over the rectangular window.
        assertTrue(spectre1.getMaxY() > picRectangulaire + 0.1);
    }

    @Test
    public void aPropos() throws Exception {
        // Not awaited, so this thread can poll for the dialog while the handler runs; the loop
        // waits at most 50 × 100 ms.
        LiaisonSimulee.appelSwing(fenetre, "aboutMenuItemActionPerformed", false);
        JDialog dialogue = null;
        for (int i = 0; i < 50 && (dialogue == null || !dialogue.isShowing()); i++) {
            Thread.sleep(100);
            dialogue = (JDialog) LiaisonSimulee.champ(fenetre, "DlgAPropos");
        }
        assertEquals("version 2.0 beta 3", ((JLabel) LiaisonSimulee.champ(dialogue, "jLabelVersion")).getText());
        dialogue.dispose();
    }

    @Test
    public void quitterArreteLeModeRemoteEtLAnimation() throws Exception {
        // Remote mode shows the glass pane.
        hameg.RemoteON();
        assertTrue(vitreVisible());
        // Turns System.exit into an exception so the test JVM keeps running; the empty
        // checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {

            public void checkPermission(Permission permission) {
            }

            public void checkExit(int statut) {
                throw new SecurityException("exit " + statut);
            }
        });
        try {
            LiaisonSimulee.appel(fenetre, "jBtnQuitActionPerformed", (Object) null);
            fail();
        } catch (InvocationTargetException e) {
            // Reflection wraps the exception, and its cause carries the exit status 0.
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        assertFalse(hameg.getRMActif());
        assertFalse(vitreVisible());
    }

    /** visibilité de la vitre d'attente une fois traités les événements Swing en attente */
    private static boolean vitreVisible() throws Exception {
        // The empty task runs only after the events queued before it, so the visibility read
        // afterwards reflects them.
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
            }
        });
        return fenetre.getGlassPane().isVisible();
    }

    /** l'ancien graphe d'une fenêtre, remplacé par Refresh, est-il encore prévenu quand la courbe change ? */
    private static boolean ancienGrapheEcoute(Object graphique, String courbe) throws Exception {
        JFreeChart ancien = (JFreeChart) LiaisonSimulee.champ(graphique, "Graphe");
        // An array so the anonymous listener can set it.
        final boolean[] prevenu = {false};
        ancien.addChangeListener(new ChartChangeListener() {

            public void chartChanged(ChartChangeEvent evenement) {
                prevenu[0] = true;
            }
        });
        LiaisonSimulee.appel(graphique, "Refresh");
        ((XYSeries) LiaisonSimulee.champ(graphique, courbe)).fireSeriesChanged();
        return prevenu[0];
    }

    /**
     * Returns the x of the largest Y; with the strict comparison, the first maximum wins on ties.
     */
    private static double frequenceDuPic(XYSeries spectre) {
        int pic = 0;
        for (int i = 0; i < spectre.getItemCount(); i++) {
            if (spectre.getY(i).doubleValue() > spectre.getY(pic).doubleValue()) {
                pic = i;
            }
        }
        return spectre.getX(pic).doubleValue();
    }

    @Test
    public void enregistrementXML() throws Exception {
        File fichier = new File("mesure.xml");
        LiaisonSimulee.appel(fenetre, "EnregistrementXML", fichier.getPath());
        Element racine = new SAXBuilder().build(fichier).getRootElement();
        assertEquals("PELSATOR", racine.getChild("SOURCE").getAttributeValue("logiciel"));
        List variables = racine.getChildren("VARIABLE");
        String[] noms = {"t", "U1", "U2"};
        // Three variables, t, U1 and U2, each with 2048 values.
        assertEquals(3, variables.size());
        for (int i = 0; i < 3; i++) {
            Element variable = (Element) variables.get(i);
            assertEquals(noms[i], variable.getChildText("nom"));
            assertEquals(2048, variable.getChild("Page").getChildren("Valeur").size());
        }
        Element valeur = (Element) ((Element) variables.get(1)).getChild("Page").getChildren("Valeur").get(100);
        // The 101st U1 value in the file must equal the value held by channel 1.
        assertEquals(hameg.getVoie(1).getListeValeurs().get(100), Double.valueOf(valeur.getText()));
    }
}
