/*
 * Writes up to two channels of 2048 samples to a text file as space-separated columns: a header
 * row with "t" and the channel names, a units row, then one row per sample with time Deltat times
 * index followed by the values, with decimal points turned into commas. A channel is written only
 * if its list holds exactly 2048 values. The file, names, lists and Deltat must be set before
 * EnregistrementTXT runs.
 */
package pelsator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ClassTXT {

    private File cheminEntree;
    private ArrayList<Double> ListeValeurVoie1 = new ArrayList<>();
    private ArrayList<Double> ListeValeurVoie2 = new ArrayList<>();
    private double Deltat;
    private String[] NomVoie;

    public void setCheminEntree(File NomCheminEntree) {
        this.cheminEntree = NomCheminEntree;
    }

    public void setNomVoie(String[] nomVoie) {
        this.NomVoie = nomVoie;
    }

    public void setListeValeurVoie1(ArrayList<Double> ListeData) {
        this.ListeValeurVoie1 = ListeData;
    }

    public void setListeValeurVoie2(ArrayList<Double> ListeData) {
        this.ListeValeurVoie2 = ListeData;
    }

    public void setDeltat(double deltat) {
        this.Deltat = deltat;
    }

    public void EnregistrementTXT() {
        try (FileWriter FluxEcritureTexte = new FileWriter(cheminEntree)) {   // fichier fermé même en cas d'erreur
            BufferedWriter TamponSortie = new BufferedWriter(FluxEcritureTexte);
            StringBuffer BufNom = new StringBuffer();
            String Separateur = new String(" ");     // sépare les données par un espace
            BufNom.append("t");
            // A list of any other size, including the empty default, leaves its column out of
            // every row, and NomVoie needs an entry only for included channels.
            if (this.ListeValeurVoie1.size() == 2048) {
                BufNom.append(Separateur);
                BufNom.append(this.NomVoie[0]);
            }
            if (this.ListeValeurVoie2.size() == 2048) {
                BufNom.append(Separateur);
                BufNom.append(this.NomVoie[1]);
            }
            TamponSortie.write(BufNom.toString());
            TamponSortie.newLine();
            StringBuffer BufUnite = new StringBuffer();
            BufUnite.append("s");
            if (this.ListeValeurVoie1.size() == 2048) {
                BufUnite.append(" V");
            }
            if (this.ListeValeurVoie2.size() == 2048) {
                BufUnite.append(" V");
            }
            TamponSortie.write(BufUnite.toString());
            TamponSortie.newLine();
            // Always writes 2048 rows, so with no channel included the file still holds the time
            // column.
            for (int nroValeur = 0; nroValeur < 2048; nroValeur++) {
                StringBuffer BufValeur = new StringBuffer();
                // Example: with Deltat 0.5, row 3 has time 1.5, written as "1,5".
                double ValeurTemps = this.Deltat * nroValeur;
                String ValeurTempsStr = Double.toString(ValeurTemps);
                BufValeur.append(ValeurTempsStr.replace(".", ","));
                if (this.ListeValeurVoie1.size() == 2048) {
                    BufValeur.append(Separateur);
                    String ValeurStr=Double.toString(ListeValeurVoie1.get(nroValeur));
                    ValeurStr=ValeurStr.replace(".",",");
                    BufValeur.append(ValeurStr);
                }
                if (this.ListeValeurVoie2.size() == 2048) {
                    BufValeur.append(Separateur);
                    String ValeurStr=Double.toString(ListeValeurVoie2.get(nroValeur));
                    ValeurStr=ValeurStr.replace(".",",");
                    BufValeur.append(ValeurStr);
                }
                TamponSortie.write(BufValeur.toString());
                TamponSortie.newLine();
            }
            TamponSortie.flush();
            TamponSortie.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // The dialog shows the exception text, and a partly written file may remain.
            JOptionPane.showMessageDialog(null, ex.toString());   // l'export n'a pas eu lieu
        }
    }
}
