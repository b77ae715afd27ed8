/*
 * Checks TXT and CSV exports of two channels of 2048 constant samples taken every 5 µs. TXT goes
 * through ClassTXT directly; CSV goes through JDialogExportCSV, choosing a file and approving its
 * file chooser as a user would. Each export has a line of names, a line of units, then one line
 * per sample of time and values; the expected TXT lines use spaces and decimal commas, and the
 * expected CSV lines use commas or semicolons with decimal points. A channel with an empty list is
 * left out of the columns; the tests also cover the message shown when the file cannot be written
 * and the CSV file filter.
 */
package pelsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import org.junit.Test;

/** Exports TXT et CSV des deux voies, ou d'une seule */
public class ExportTest {

    private static final String[] NOMS = {"U1", "U2"};
    /**
     * Constant values, so any data line can be checked against the same numbers.
     */
    private final ArrayList<Double> voie1 = valeurs(0.25);
    private final ArrayList<Double> voie2 = valeurs(-1.5);

    private static ArrayList<Double> valeurs(double valeur) {
        ArrayList<Double> liste = new ArrayList<Double>();
        // 2048 samples, so an export has 2048 data lines plus the two header lines: 2050.
        for (int i = 0; i < 2048; i++) {
            liste.add(valeur);
        }
        return liste;
    }

    private static List<String> lignes(String nom) throws Exception {
        // Read with the default charset.
        return Files.readAllLines(new File(nom).toPath(), Charset.defaultCharset());
    }

    private static List<String> exportTXT(ArrayList<Double> voie1, ArrayList<Double> voie2) throws Exception {
        ClassTXT fichier = new ClassTXT();
        fichier.setCheminEntree(new File("export.txt"));
        fichier.setListeValeurVoie1(voie1);
        fichier.setListeValeurVoie2(voie2);
        fichier.setDeltat(5.e-6);
        fichier.setNomVoie(NOMS);
        fichier.EnregistrementTXT();
        return lignes("export.txt");
    }

    /** export par la boîte de dialogue CSV, séparateur point-virgule si demandé */
    private static List<String> exportCSV(ArrayList<Double> voie1, ArrayList<Double> voie2, boolean pointVirgule) throws Exception {
        JDialogExportCSV dialogue = new JDialogExportCSV(null, false);
        dialogue.getFichierCSV().setListeValeurVoie1(voie1);
        dialogue.getFichierCSV().setListeValeurVoie2(voie2);
        dialogue.getFichierCSV().setDeltat(5.e-6);
        dialogue.getFichierCSV().setNomVoie(NOMS);
        ((JRadioButton) LiaisonSimulee.champ(dialogue, "jRBPointVirgule")).setSelected(pointVirgule);
        JFileChooser choix = (JFileChooser) LiaisonSimulee.champ(dialogue, "FichierChoix");
        // Given without an extension; the file read back is export.csv, so the dialog adds ".csv".
        choix.setSelectedFile(new File("export").getAbsoluteFile());
        // Approving the chooser starts the save as if the user had clicked its approve button.
        choix.approveSelection();
        return lignes("export.csv");
    }

    @Test
    public void exportTXT() throws Exception {
        List<String> lignes = exportTXT(voie1, voie2);
        assertEquals(2050, lignes.size());
        assertEquals("t U1 U2", lignes.get(0));
        assertEquals("s V V", lignes.get(1));
        // Index 3 is the second data line, so its time is 1 × 5e-6 s; the first data line is at t
        // = 0.
        assertEquals("5,0E-6 0,25 -1,5", lignes.get(3));
    }

    @Test
    public void exportCSVAvecLeSeparateurChoisi() throws Exception {
        List<String> lignes = exportCSV(voie1, voie2, false);
        assertEquals(2050, lignes.size());
        assertEquals("t,U1,U2", lignes.get(0));
        assertEquals("s,V,V", lignes.get(1));
        assertEquals("5.0E-6,0.25,-1.5", lignes.get(3));
        lignes = exportCSV(voie1, voie2, true);
        assertEquals("t;U1;U2", lignes.get(0));
        assertEquals("5.0E-6;0.25;-1.5", lignes.get(3));
    }

    @Test
    public void exportImpossibleEstSignale() throws Exception {
        // The parent directory "absent" does not exist, so the file cannot be created.
        final File absent = new File("absent", "export").getAbsoluteFile();
        String message = LiaisonSimulee.messageDe(new Runnable() {

            public void run() {
                ClassTXT fichier = new ClassTXT();
                fichier.setCheminEntree(absent);
                fichier.EnregistrementTXT();
            }
        });
        // The message must name the path that failed.
        assertTrue(message.contains(absent.getPath()));
        message = LiaisonSimulee.messageDe(new Runnable() {

            public void run() {
                ClassCSV fichier = new ClassCSV();
                fichier.setCheminEntree(absent);
                fichier.EnregistrementCSV();
            }
        });
        assertTrue(message.contains(absent.getPath()));
    }

    @Test
    public void filtreDesFichiers() throws Exception {
        MonFiltre filtre = new MonFiltre(new String[]{"csv"}, "fichier CSV");
        // Directories are accepted so they can be browsed, and the extension is matched regardless
        // of case.
        assertTrue(filtre.accept(new File(".").getAbsoluteFile()));
        assertTrue(filtre.accept(new File("mesure.CSV")));
        assertFalse(filtre.accept(new File("mesure.txt")));
        JFileChooser choix = (JFileChooser) LiaisonSimulee.champ(new JDialogExportCSV(null, false), "FichierChoix");
        // Index 1 because index 0 holds the chooser's default "all files" filter.
        assertEquals("fichier CSV", choix.getChoosableFileFilters()[1].getDescription());
    }

    @Test
    public void exportsDUneSeuleVoie() throws Exception {
        // The list of a channel that was never acquired drops the U1 column.
        List<String> lignes = exportTXT(new ClassVoie(1).getListeValeurs(), voie2);   // voie 1 jamais acquise
        assertEquals("t U2", lignes.get(0));
        assertEquals("s V", lignes.get(1));
        assertEquals("5,0E-6 -1,5", lignes.get(3));
        lignes = exportCSV(voie1, new ArrayList<Double>(), false);
        assertEquals("t,U1", lignes.get(0));
        assertEquals("5.0E-6,0.25", lignes.get(3));
        // Dropping a column leaves the line count at 2050.
        assertEquals(2050, lignes.size());
    }
}
