/*
 * Drives an oscilloscope over a serial port, where each exchange opens the port, writes an ASCII
 * command ending in CR LF, reads the reply and closes the port again. Most query methods first
 * enter remote mode when RMActif is false; RemoteON sends a blank line and starts the wait
 * animation. They then read a fixed number of bytes with getStringCount, decode bit fields of one
 * status byte into the two ClassVoie objects or into fields of this class, and leave remote mode
 * with RemoteOFF. Text replies go through getStringCRLF, which reads one line on a ThreadLecture
 * while a ThreadTimer interrupts it after two seconds. setVoieSerie and setglassPaneEnCours must
 * be called before any query, since both values are used without a null check, and channels are
 * numbered 1 and 2 in the public methods but stored at list index 0 and 1.
 */
package pelsator;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.swing.JOptionPane;

public class ClassHameg507 extends Thread {

//données internes des classes
    private int NbrePointsMemoire = 2048;
    private final int voieX = 0;
    private final int voieCH1 = 0;
    private final int voieCH2 = 1;
// vitesses d'échanges

    private final int[] VitesseBaud = {9600, 19200};
// 0       -> 9600 bauds
// 1       -> 19200 bauds
    
    private final double[] gamme = {1.e-3, 2.e-3, 5.e-3, 10.e-3, 20.e-3, 50.e-3, 100.e-3, 200.e-3, 500.e-3, 1., 2., 5., 10., 20., 50., 100.};
    /**
     * Display names parallel to the gamme volt values, both indexed by the 4-bit range code that
     * ChercheCalibre reads; code 7 gives 100e-3 and "100 m", shown as "100 mV" by
     * getNomVoieCalibre.
     */
    private final String[] nomCalibre = {"1 " + "m", "2 " + "m", "5 " + "m", "10 " + "m", "20 " + "m", "50 " + "m", "100 " + "m", "200 " + "m", "500 " + "m", "1 ", "2 ", "5 ", "10 ", "20 ", "50 ", "100 "};
    /**
     * Sweep durations in seconds, parallel to NomBaseTemps with 29 entries each, indexed by the
     * time-base code from ChercheBaseDeTemps; code 13 gives 1e-3 and "1 m".
     */
    private final double[] Duree = {5.e-8, 10.e-8, 20.e-8, 50.e-8, 1.e-6, 2.e-6, 5.e-6, 10.e-6, 20.e-6, 50.e-6, 100.e-6, 200.e-6, 500.e-6,
        1.e-3, 2.e-3, 5.e-3, 10.e-3, 20.e-3, 50.e-3, 100.e-3, 200.e-3, 500.e-3, 1., 2., 5., 10., 20., 50., 100.};
    private final String[] NomBaseTemps = {"50 " + "n", "100 " + "n", "200 " + "n", "500 " + "n", "1 " + "\u03BC", "2 " + "\u03BC", "5 " + "\u03BC", "10 " + "\u03BC", "20 " + "\u03BC", "50 " + "\u03BC", "100 " + "\u03BC", "200 " + "\u03BC", "500 " + "\u03BC", "1 m", "2 m", "5 m", "10 m", "20 m", "50 m", "100 m", "200 m", "500 m", "1 ", "2 ", "5 ", "10 ", "20 ", "50 ", "100 "};
    
    /**
     * Range name per channel at index channel-1; it stays null until ChercheCalibre reads a
     * coupled channel, and getNomVoieCalibre shows null as "---".
     */
    private String[] nomVoieCalibre = new String[2];
    /**
     * Two-bit trigger source from the low bits of the VERMODE? status byte, so it ranges from 0 to
     * 3.
     */
    private int TRSOURCE = 0;    // Ch1/Ch2/VERT/LINE
    boolean ADD = false;   // mode CH1/CH2/Add
    boolean CHOP = false;   // mode  Alt/CHOP
    boolean AltTrig = false;
// variables pour la gestion du port série
    private CommPortIdentifier PortEnCours;
    private PortSerie PortSerieEnCours = new PortSerie();
    private CommPortIdentifier VoieSerie;
    /**
     * True between RemoteON and RemoteOFF; the query methods test it so the remote-on line is not
     * sent twice.
     */
    private boolean RMActif = false;
// variables issues de l'oscilloscope
    private double Deltat;
    private boolean BaseTempsNonCalibre = false;
    private String BaseTempsCours;

    private ArrayList<Double> ListeData = new ArrayList<>();
    private JFrameGraphique FenetreGraphiqueXT;
    private ClassAnimationWait glassPaneEnCours;
    private ClassVoie Voie1,Voie2;
    /**
     * Holds Voie1 at index 0 and Voie2 at index 1, the same objects as the fields, so getVerMode
     * writing through the fields and the other methods reading through the list see the same
     * state.
     */
    private ArrayList<ClassVoie> ListeVoie;

    public ClassHameg507() {
        Voie1 = new ClassVoie(1);
        Voie2 = new ClassVoie(2);
        ListeVoie = new ArrayList<>();
        ListeVoie.add(Voie1);
        ListeVoie.add(Voie2);
    }
    
    public void setFenetreGraphiqueXT(JFrameGraphique fenetreXT) {
        this.FenetreGraphiqueXT = fenetreXT;
    }

    /**
     * Channel number is 1-based, so 0 or 3 throws IndexOutOfBoundsException.
     */
    public ClassVoie getVoie(int Index) {
        return ListeVoie.get(Index-1);
    }
    
    
    public PortSerie getPortSerie() {
        return PortSerieEnCours;
    }

    public CommPortIdentifier getVoieSerie() {
        return VoieSerie;
    }

    /**
     * Opens and closes the port at once only to probe it, and returns false if the named port is
     * not found or fails to open; VoieSerie must already be set because its name is read without a
     * null check.
     */
    public boolean testOpenSerie() {
        boolean PortOuvert = false;
        if (PortSerieEnCours.VerificationExistencePort(VoieSerie.getName())) {
            PortOuvert = PortSerieEnCours.OuverturePort(VoieSerie);
            PortSerieEnCours.FermeturePort();
        }
        return PortOuvert;
    }

    public void setVoieSerie(CommPortIdentifier voieEnCours) {
        this.VoieSerie = voieEnCours;
    }

    public void setVitesseBauds(int Vitesse) {
        this.PortSerieEnCours.setVitesseBauds(Vitesse);
    }

    /**
     * Index is the 0-based sample and indexVoie the 1-based channel; the call throws if that
     * channel's list has no such sample.
     */
    public String getStrValeur(int Index, int indexVoie) {
        ClassVoie Voie=ListeVoie.get(indexVoie-1);
        return Double.toString(Voie.getListeValeurs().get(Index));   // valeur déjà convertie en volts à l'acquisition
    }
    
    public void setglassPaneEnCours(ClassAnimationWait glass) {
        this.glassPaneEnCours = glass;
    }

    /**
     * Reads a single line from the port's input stream and appends it to Reponse; closing the
     * reader also closes that input stream. An IOException is logged and leaves Reponse empty.
     */
    public class ThreadLecture extends Thread {

        StringBuffer Reponse = new StringBuffer();

        public StringBuffer getReponse() {
            return this.Reponse;
        }

        @Override
        public void run() {
            /* Préparation des flux d'entrées */
            BufferedReader entree = null;
            try {
                entree = new BufferedReader(new InputStreamReader(PortSerieEnCours.PortSerie.getInputStream()));
                this.Reponse.append(entree.readLine());
                entree.close();
            } catch (IOException ex) {
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Watchdog for one ThreadLecture: after 2000 ms it interrupts the reader if it is still
     * running and records that in ArretLecture, and if the reader has already ended it does
     * nothing.
     */
    public class ThreadTimer extends Thread {

        boolean ArretLecture = false;
        ThreadLecture thLecture;

        public ThreadTimer(ThreadLecture nomThread) {
            this.thLecture = nomThread;
        }

        public boolean getArretLecture() {
            return this.ArretLecture;
        }

        @Override
        public void run() {
            try {
                sleep(2000);
                if (thLecture.isAlive() == true) {
                    thLecture.interrupt();
                    thLecture = null;
                    this.ArretLecture = true;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Sends the ASCII command, then one raw byte, then CR LF; DataOutputStream.write keeps only
     * the low 8 bits of Binaire, so 300 is sent as 44. Remote mode is entered before the port is
     * opened here because RemoteON opens and closes the port itself, and RemoteOFF likewise runs
     * after this method's own close.
     */
    public void sendCommandeASCII_Binary(String commande, int Binaire) {
        if (RMActif == false) {
            RemoteON();
        }
        PortSerieEnCours.OuverturePort(VoieSerie);
        OutputStream out;
        try {

            out = PortSerieEnCours.PortSerie.getOutputStream();
            DataOutputStream OutStr = new DataOutputStream(out);
            String CommandeComplet = new String(commande);
            byte[] ListeCommande = CommandeComplet.getBytes("ASCII");
            String Fin = new String("\r\n");
            byte[] ListeFin = Fin.getBytes("ASCII");
            OutStr.write(ListeCommande);
            OutStr.write(Binaire);
            OutStr.write(ListeFin);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        PortSerieEnCours.FermeturePort();
        RemoteOFF();
    }

    /**
     * Returns one reply line, or an empty string if the port cannot be opened (a dialog then
     * reports it) or nothing was read.
     */
    public String getStringCRLF(String commande) {
        StringBuffer ChaineWait = new StringBuffer();
        if (PortSerieEnCours.OuverturePort(VoieSerie) == true) {
            /* Préparation des flux de sortie */
            try {
                OutputStream out = PortSerieEnCours.PortSerie.getOutputStream();
                DataOutputStream OutStr = new DataOutputStream(out);
                String CommandeComplet = new String(commande + "\r\n");
                byte[] ListeCommande = CommandeComplet.getBytes("ASCII");
                OutStr.write(ListeCommande);
                // Lecture de la réponse avec deux threads: lecture et timer
                ThreadLecture lecture = new ThreadLecture();
                ThreadTimer timer = new ThreadTimer(lecture);
                lecture.start();
                timer.start();
                // Polls every 500 ms instead of joining, so the return can lag the reply by up to
                // 500 ms; the timer's interrupt is the only step here that acts on a reader still
                // waiting.
                while (lecture.isAlive()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                ChaineWait = lecture.getReponse();
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            PortSerieEnCours.FermeturePort();
        } else {
            JOptionPane.showMessageDialog(FenetreGraphiqueXT, "problème de communication avec le port série/USB");
        }
        return ChaineWait.toString();
    }
    //mise en remote
    public void RemoteON() {
        getStringCRLF(" ");
        RMActif = true;
        glassPaneEnCours.start();
    }
    //arrêt remote  
    public void RemoteOFF() {
        getStringCRLF("RM0");
        RMActif = false;
        glassPaneEnCours.stop();
    }

    public boolean getRMActif() {
        return RMActif;
     
    }
    
    public int getcalibrePROBE(int IndexVoie){
        return ListeVoie.get(IndexVoie-1).getCalibrePROBE();
    }

    /**
     * Decodes byte 8 of the 9-byte VERMODE? reply. Integer.toBinaryString drops leading zeros, so
     * the string length is one more than the highest set bit, and each case decodes the bits below
     * that top bit. Bits 0-1 give TRSOURCE, bit 2 the channel 2 probe, bit 3 ADD, bit 4 CHOP, bit
     * 6 the channel 1 probe and bit 7 AltTrig, and bits absent from the value count as 0. A
     * 6-digit value matches no case and leaves every field as it was.
     */
    public void getVerMode() {
        if (RMActif == false) {
            RemoteON();
        }
        ArrayList<Integer> Liste = getStringCount("VERMODE?", 9);
        String ValeurBinaire = Integer.toBinaryString(Liste.get(8));
        int NombreValeur = ValeurBinaire.length();
        switch (NombreValeur) {
            case 1:
            case 2:      // DDL,IND,1,1
                this.TRSOURCE = Integer.parseInt(ValeurBinaire, 2);
                Voie1.setCalibrePROBE(0);
                Voie2.setCalibrePROBE(0);
                ADD = false;
                AltTrig = false;
                CHOP = false;
                break;
            // Example: 5 is "101", so TRSOURCE is 0b01 = 1, and the top bit, bit 2, is the channel
            // 2 probe.
            case 3:     //DDL,IND,0,1
                this.TRSOURCE = Integer.parseInt(ValeurBinaire.substring(1), 2);  // on récupère la valeur de TRIG SOURCE
                Voie1.setCalibrePROBE(0);
                Voie2.setCalibrePROBE(1);
                ADD = false;
                AltTrig = false;
                CHOP = false;
                break;
            case 4:     //DDL,IND,1,1,1
                     // Le premier chiffre est la condition du mode ADD
                ValeurBinaire = ValeurBinaire.substring(1);
                this.TRSOURCE = Integer.parseInt(ValeurBinaire.substring(1), 2);  // on récupère la valeur de TRIG SOURCE
                Voie1.setCalibrePROBE(0);
                Voie2.setCalibrePROBE(Integer.parseInt(ValeurBinaire.substring(0, 1)));
                ADD = true;
                AltTrig = false;
                CHOP = false;
                break;
            // Example: 22 is "10110", and dropping the top CHOP bit leaves "0110", so TRSOURCE is
            // "10" = 2, probe 2 is 1 and ADD is 0.
            case 5:     //DDL,IND,1,1,1,1
                ValeurBinaire = ValeurBinaire.substring(1);
                this.TRSOURCE = Integer.parseInt(ValeurBinaire.substring(2), 2);  // on récupère la valeur de TRIG SOURCE
                Voie1.setCalibrePROBE(0);
                Voie2.setCalibrePROBE(Integer.parseInt(ValeurBinaire.substring(1, 2)));
                ADD = Integer.parseInt(ValeurBinaire.substring(0, 1)) != 0;  // le 1° chiffre est la condition ADD
                AltTrig = false;
                CHOP = true;
                break;
            // Top bit 6 is the channel 1 probe; substring(2) drops it together with bit 5, which
            // is not read.
            case 7:      // DDL,IND,X,XC,X,X,X
                ValeurBinaire = ValeurBinaire.substring(2);
                this.TRSOURCE = Integer.parseInt(ValeurBinaire.substring(3), 2);  // on récupère la valeur de TRIG SOURCE
                Voie1.setCalibrePROBE(1);   // le 1° chiffre (bit 6) est la sonde de la voie 1
                Voie2.setCalibrePROBE(Integer.parseInt(ValeurBinaire.substring(2, 3)));
                ADD = Integer.parseInt(ValeurBinaire.substring(1, 2)) != 0;
                AltTrig = false;
                CHOP = Integer.parseInt(ValeurBinaire.substring(0, 1)) != 0;
                break;
            // Example: 150 is "10010110", and after dropping bit 7 (AltTrig) "0010110" gives probe
            // 1 = 0, CHOP = 1, ADD = 0, probe 2 = 1 and TRSOURCE = 2.
            case 8:     //DDL,IND,0/1,0/1,X,X,X,X,X,X        
                ValeurBinaire = ValeurBinaire.substring(1);
                this.TRSOURCE = Integer.parseInt(ValeurBinaire.substring(5), 2);  // on récupère la valeur de TRIG SOURCE
                Voie1.setCalibrePROBE(Integer.parseInt(ValeurBinaire.substring(0, 1)));
                Voie2.setCalibrePROBE(Integer.parseInt(ValeurBinaire.substring(4, 5)));
                ADD = Integer.parseInt(ValeurBinaire.substring(3, 4)) != 0;
                AltTrig = true;
                CHOP = Integer.parseInt(ValeurBinaire.substring(2, 3)) != 0;
                break;
        }
        RemoteOFF();
    }

    /**
     * Sends the command with CR LF and reads exactly Count characters; ISO-8859-1 maps each byte
     * to the char of the same value, so each entry is a byte from 0 to 255, or -1 once the stream
     * ends. On an IOException the list stops at the bytes read so far, and a caller indexing a
     * fixed position then gets an IndexOutOfBoundsException.
     */
    public ArrayList<Integer> getStringCount(String commande, int Count) {
        PortSerieEnCours.OuverturePort(VoieSerie);
        ArrayList<Integer> Liste = new ArrayList<>(Count);
        StringBuffer StrEntree = new StringBuffer();
        try {
            /* Préparation des flux de sortie */
            OutputStream out = PortSerieEnCours.PortSerie.getOutputStream();
            out.flush();
            DataOutputStream OutStr = new DataOutputStream(out);
            String CommandeComplet = new String(commande + "\r\n");
            byte[] ListeCommande = CommandeComplet.getBytes("ASCII");
            OutStr.write(ListeCommande);
            BufferedReader entree = new BufferedReader(new InputStreamReader(PortSerieEnCours.PortSerie.getInputStream(), "ISO-8859-1"));
            for (int i = 0; i < Count; i++) {
                int IntEntree = entree.read();
                Liste.add(IntEntree);
                StrEntree.append(IntEntree);
                StrEntree.append("-");
            }
            entree.close();
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        PortSerieEnCours.FermeturePort();
        return Liste;
    }

    public void ChercheBaseDeTemps() {
        if (RMActif == false) {
            RemoteON();
        }
        ArrayList<Integer> Rep1;
        Rep1 = getStringCount("TBA?", 5);   //DDL,IND,X,#C,data,*	[0] 44,[1] 68,[2] 76,[3] 10,[4] 93
        int codeBaseDeTemps = Rep1.get(4);
        // Removes 32 once, so 45 becomes 13 (Duree 1e-3, "1 m"); the result must lie in 0..28 to
        // index Duree and NomBaseTemps.
        if (codeBaseDeTemps >= 32) {
            codeBaseDeTemps -= 32;
        }
        this.Deltat = Duree[codeBaseDeTemps];
        this.BaseTempsCours = NomBaseTemps[codeBaseDeTemps];
        ArrayList<Integer> Rep2;
        Rep2 = getStringCount("TBAVAR?", 9);
        // A non-zero byte 8 in the TBAVAR? reply marks the time base as uncalibrated.
        if (Rep2.get(8) != 0) {
            this.BaseTempsNonCalibre = true;
        } else {
            this.BaseTempsNonCalibre = false;
        }
        RemoteOFF();
    }

    /**
     * Example: code 13 gives 1e-3 / 200 = 5e-6.
     */
    public double getDeltat() {
        return (this.Deltat / 200.);
    }

    public boolean getBaseTempsNonCalibre() {
        return this.BaseTempsNonCalibre;
    }

    public String getBaseTempsCours() {
        return this.BaseTempsCours;
    }

    

    /**
     * Reads the 10-byte TRGVAL? reply and discards it; RemoteOFF is not called, so RMActif stays
     * true afterwards.
     */
    public void determinationValeurTrigger() {
        if (RMActif == false) {
            RemoteON();
        }
        getStringCount("TRGVAL?", 10);   //DDL,IND,X,#C,data,*	[0] 44,[1] 68,[2] 76,[3] 10,[4] 93
    }

    /**
     * Reads the range of channel indexVoie (1 or 2) from byte 4 of the CHn? reply. Values with 1
     * to 4 or 8 binary digits set ACDC and INV to 0, which skips the later queries. Otherwise bits
     * 0-3 are the range code into gamme, bit 4 is skipped, and the bits above it choose coupling
     * and inversion.
     */
    public void ChercheCalibre(int indexVoie) {
        if (RMActif == false) {
            RemoteON();
        }
         ClassVoie Voie= this.ListeVoie.get(indexVoie-1);
        //  indexVoie est l'index de la voie demandée
        String codeVoie = new String(Integer.toString(indexVoie));
        ArrayList<Integer> Rep1;
        Rep1 = getStringCount("CH" + codeVoie + "?", 5);   //DDL,IND,X,#C,data,* [0] 44,[1] 68,[2] 76,[3] 10,[4] 93
        String ValeurBinaire = Integer.toBinaryString(Rep1.get(4));  // récupération du cinquième chiffre
        int NombreValeur = ValeurBinaire.length();  // nombre de chiffres binaires

       switch (NombreValeur) {
            case 1:
            case 2:
            case 3:
            case 4: 
           case 8: 
                         Voie.setCalibreACDC(0);
                         Voie.setCalibreINV(0);
                break;
            default:
                // Example: 87 is "1010111", so the code is "0111" = 7 (100e-3, "100 m"), and the
                // bits above bit 4 are "10" = 2, giving ACDC = 2 and INV = 0.
                Voie.setCodeCalibreVoie(Integer.parseInt(ValeurBinaire.substring(NombreValeur - 4, NombreValeur), 2));

                String DebutValeur = ValeurBinaire.substring(0, NombreValeur - 5);
                int DebutValeurBinaire;
                // With 5 digits nothing lies above bit 4, so the empty string is taken as 0
                // instead of being parsed.
                if (DebutValeur.length() == 0) {
                    DebutValeurBinaire = 0;
                } else {
                    DebutValeurBinaire = Integer.parseInt(DebutValeur, 2);
                }
                switch (DebutValeurBinaire) {
                    case 0:
                        Voie.setCalibreACDC(1);
                        Voie.setCalibreINV(0);
                        break;
                    case 1:
                        Voie.setCalibreACDC(1);
                        Voie.setCalibreINV(1);
                        break;
                    case 2:
                        Voie.setCalibreACDC(2);
                        Voie.setCalibreINV(0);
                        break;
                    case 3:
                        Voie.setCalibreACDC(2);
                        Voie.setCalibreINV(1);
                        break;
                    default:
                        break;
                }
                break;
        }
        if (Voie.getCalibreACDC() > 0) {       // si Calibre ACDC >0, on continue
            Voie.setCalibre(gamme[Voie.getCodeCalibreVoie()]);
            this.nomVoieCalibre[indexVoie-1]=nomCalibre[Voie.getCodeCalibreVoie()];
            ArrayList<Integer> Rep2;
            Rep2 = getStringCount("Y" + codeVoie + "POS?", 8);   //DDL,IND,X,#C,data,* [0] 44,[1] 68,[2] 76,[3] 10,[4] 93
            // Bytes 6 and 7 form a 16-bit big-endian value that is then made signed: 255 and 216
            // give 65496, which becomes -40.
            int codeW = Rep2.get(6) * 256 + Rep2.get(7);   // octet de poids fort, puis de poids faible
            if (codeW < 32768) {
                Voie.setDecalage(codeW);
            } else {
                Voie.setDecalage(codeW - 65536);
            }
            // Integer division truncates toward zero, so -40 gives 128 - 1 = 127 while -39 gives
            // 128.
            Voie.setDecalage(128 + Voie.getDecalage() / 40);  // Ramene l'écart en multiple de la graduation (1/5 de la graduation 25 pixels)
            ArrayList<Integer> Rep3;
            Rep3 = getStringCount("CH" + codeVoie + "VAR?", 8);   //DDL,IND,X,#C,data,* [0] 44,[1] 68,[2] 76,[3] 10,[4] 93
            // Byte 7 equal to 255 sets CalibreVAR to 0, and any other value sets it to 1.
            if (Rep3.get(7) != 255) {
                Voie.setCalibreVAR(1);
            } else {
                Voie.setCalibreVAR(0);
            }
        }
        RemoteOFF(); 
    }
    
    public int getcalibreINV(int IndexVoie) {
        return ListeVoie.get(IndexVoie-1).getCalibreINV();
    }

    public int getcalibreVAR(int IndexVoie) {
        return ListeVoie.get(IndexVoie-1).getCalibreVAR();
    }

    public int getCalibreACDC(int IndexVoie) {
        return ListeVoie.get(IndexVoie-1).getCalibreACDC();
    }
    
    public int getCodeVoieCalibre(int nroVoie){
      return  ListeVoie.get(nroVoie-1).getCodeCalibreVoie();       
    }
    
    /**
     * Index is the 1-based channel; a stored "100 m" is returned as "100 mV".
     */
    public String getNomVoieCalibre(int Index){
        String ValeurCalibre=null;
        if (nomVoieCalibre[Index-1]==null){
            ValeurCalibre=new String("---");
        } else {
            ValeurCalibre = new String(nomVoieCalibre[Index-1]+"V");
        }
    return ValeurCalibre;
    }

    /**
     * Always calls RemoteON, then sends ID?; only a reply containing "HM" triggers VERS?, and the
     * result joins the trimmed ID reply from its sixth character with the trimmed version.
     * Otherwise it returns an empty string, and a matching reply shorter than five characters
     * makes substring throw.
     */
    public String VerificationOscilloscope() {
        RemoteON();
        StringBuffer Verification = new StringBuffer();
        String IdentiteScope = getStringCRLF("ID?");
        if (IdentiteScope.contains("HM")) {  // signifie que l'on a trouvé le HAMEG si réponse de la commande ID? le contient
            String VersionScope = getStringCRLF("VERS?");
            String Identite = IdentiteScope.substring(5).trim() + " " + VersionScope.trim();
            Verification.append(Identite);
        }
        RemoteOFF();
        return Verification.toString();
    }

    /**
     * Sends AUTOSET, waits 100 ms, then stops the animation and clears RMActif locally without
     * sending RM0.
     */
    public void SendAutoSet() {
        if (RMActif == false) {
            RemoteON();
        }
        getStringCRLF("AUTOSET");
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        glassPaneEnCours.stop();
        RMActif = false;
    }

    /**
     * Byte 8 of the HORMODE? reply between 64 and 127 means bit 6 is set and bit 7 is clear, which
     * counts as XY mode, so 72 gives true and 200 gives false. RemoteOFF runs before the test, so
     * remote mode ends in both cases.
     */
    public boolean verificationModeXYActive() {
        boolean modeXY = false;
        if (RMActif == false) {
            RemoteON();
        }
        ArrayList<Integer> reponse = getStringCount("HORMODE?", 9);
        RemoteOFF();
        if (((reponse.get(8) > 63) & (reponse.get(8) < 128))) {
            modeXY = true;
        }
        return modeXY;
    }
}
