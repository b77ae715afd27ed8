package pelsator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Classe qui permet d'exporter les courbes dans un fichier CSV
 *
 */
public class ClassCSV {

    private File cheminEntree; //fichier de sortie
    private int Separation; //type de separateur
    /**
     * Only 0 selects the comma; every other value of Separation gives a semicolon.
     */
    private int SEPARATION_VIRGULE = 0; //constantes
    private int SEPARATION_POINTVIRGULE = 1;
    private ArrayList<Double> ListeValeurVoie1 = new ArrayList<Double>(); //liste des donnees de la voie 1
    private ArrayList<Double> ListeValeurVoie2 = new ArrayList<Double>(); //liste des donnees de la voie 2
    private double Deltat; //interval de temps entre les donnees
    private String[] NomVoie; //nom donnees a exporter

    /** Accede au fichier de sortie
     * @param NomCheminEntree : chemin d'acces
     */
    public void setCheminEntree(File NomCheminEntree) {
        cheminEntree = NomCheminEntree;
    }

    /** Affecte le nom des variables a exporter
     * @param nomVoie : tableau des noms a 2 items
     */
    public void setNomVoie(String[] nomVoie) {
        NomVoie = nomVoie;
    }

    /** Accede aux donees a exporter de la voie 1
     * @param ListeData : liste saisie
     */
    public void setListeValeurVoie1(ArrayList<Double> ListeData) {
        ListeValeurVoie1 = ListeData;
    }

    /** Valeur d'aquisition de l'Oscilloscope
     * @param deltat : interval de temps
     */
    public void setDeltat(double deltat) {
        this.Deltat = deltat;
    }

    /** Accede aux donees a exporter de la voie 2
     * @param ListeData : liste saisie
     */
    public void setListeValeurVoie2(ArrayList<Double> ListeData) {
        ListeValeurVoie2 = ListeData;
    }

    /** Choix du type de separation a utiliser
     * @param NroSeparation: numero du type de separation
     */
    public void setSeparation(int NroSeparation) {
        Separation = NroSeparation;
    }

    /** Enregistre les donnees dans le fichier de sortie
     */
    public void EnregistrementCSV() {
        try (FileWriter FluxEcritureTexte = new FileWriter(cheminEntree)) { //fluxm en ecriture de la classe FileWriter, ferme meme en cas d'erreur
            BufferedWriter TamponSortie = new BufferedWriter(FluxEcritureTexte); //tampon en ecriture de la classe BufferedWriter
            StringBuffer BufNom = new StringBuffer();
            String Separateur;
            if (Separation == SEPARATION_VIRGULE) { //choix du type de separateur
                Separateur = new String(",");
            } else {
                Separateur = new String(";");
            }
            //ecriture des noms des variables avec le separateur
            BufNom.append("t"); //nom temps
            // A channel column is written only when it holds exactly 2048 values. The same test
            // guards the header, unit and data rows so their columns stay aligned.
            if (ListeValeurVoie1.size() == 2048) {
                BufNom.append(Separateur); //separateur
                // NomVoie must have an item for each channel written: index 0 for channel 1, index
                // 1 for channel 2.
                BufNom.append(NomVoie[0]);  //nom de la voie 1  
            }
            if (ListeValeurVoie2.size() == 2048) {
                BufNom.append(Separateur); //separateur
                BufNom.append(NomVoie[1]);  //nom de la voie 2  
            }
            TamponSortie.write(BufNom.toString());
            TamponSortie.newLine();

            //ecriture des unites
            StringBuffer BufUnite = new StringBuffer();
            BufUnite.append("s");
            if (ListeValeurVoie1.size() == 2048) {
                BufUnite.append(Separateur); //separateur
                BufUnite.append("V");  //unites
            }
            if (ListeValeurVoie2.size() == 2048) {
                BufUnite.append(Separateur); //separateur
                BufUnite.append("V");  //unites
            } 
            TamponSortie.write(BufUnite.toString());
            TamponSortie.newLine();
            
            //ecriture des valeurs pour les 2048 echantillons
            for (int nroValeur = 0; nroValeur < 2048; nroValeur++) {
                StringBuffer BufValeur = new StringBuffer();
                // Time is the sample index times the interval, e.g. Deltat 0.0001 and index 10
                // give 0.001 s.
                double ValeurTemps = Deltat * nroValeur;
                // Appending a double always uses '.' as the decimal mark, whatever the locale, so
                // it never collides with the comma separator.
                BufValeur.append(ValeurTemps);  //echantillon en cours
                if (ListeValeurVoie1.size() == 2048) {
                    BufValeur.append(Separateur); //separateur
                    BufValeur.append(ListeValeurVoie1.get(nroValeur));  //valeur
                }
                if (ListeValeurVoie2.size() == 2048) {
                    BufValeur.append(Separateur); //separateur
                    BufValeur.append(ListeValeurVoie2.get(nroValeur));  //valeur
                }
                TamponSortie.write(BufValeur.toString());
                TamponSortie.newLine();
            }
            TamponSortie.flush(); //vidage du tampon
            TamponSortie.close(); //fermeture du fichier
        } catch (IOException ex) {
            ex.printStackTrace();
            // The dialog has a null parent and only reports that the export failed.
            JOptionPane.showMessageDialog(null, ex.toString()); //l'export n'a pas eu lieu
        }
    }
}
