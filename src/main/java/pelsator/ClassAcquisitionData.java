package pelsator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Classe qui execute la boucle temporelle de recuperation des donnees de l' ocilloscope
 *
 */
public class ClassAcquisitionData extends Thread implements SerialPortEventListener {

    private ClassHameg507 Hameg507; //classe de l'oscilloscope
    private ArrayList<Double> ListeData = new ArrayList<Double>(); //liste des data recuperees
    private SerialPort serial; //port serie associe a l'oscillo
    private PortSerie PortSerieEnCours; //classe d'acces au port serie
    private int nroVoie; //voie a lire
    /**
     * Written by the serial event thread in serialEvent and polled by the wait loop in run();
     * volatile lets the loop see each new count.
     */
    private volatile int Compteur = 0; //compteur de data, lu par la boucle d'attente
    private ClassVoie VoieEnCours;
    private JFrameGraphique FenetreGraphiqueXT; //fenetre du graphique

     /** Constructeur de la classe
     * @param hameg: classe de l'oscillo a piloter
     */
    public ClassAcquisitionData(ClassHameg507 hameg) {
        Hameg507 = hameg;
        PortSerieEnCours = Hameg507.getPortSerie();
    } 

    /** Fixe la voie a lire sur l'oscillo
     * @param nro : numero de la voie
     */
    public void setnroVoie(int nro) {
        // Stored zero-based: setnroVoie(1) gives nroVoie 0, and the command adds 1 back to send
        // "RDWFM1". getVoie still receives the one-based number.
        nroVoie = nro - 1;
        VoieEnCours = Hameg507.getVoie(nro);
    }

    /** Affecte la fenetre graphique dans lequel seront ajoutes les data
     * @param fenetreGraphique : fenetre d'affichage graphique
     */
    public void setFenetreGraphiqueXT(JFrameGraphique fenetreGraphique) {
        this.FenetreGraphiqueXT = fenetreGraphique;
    }
    
    /** Retourne la liste des donnees enregistrees par l'oscillo   
     */
    public ArrayList<Double> getListeData() {
        return ListeData;
    }

    /** Execute la conversation avec l'oscilloscope
     * 
     */
    @Override
    public void run() {

        // The same list object goes to VoieEnCours and to the window, so clearing it here also
        // empties what an earlier run handed to them.
        ListeData.clear();
        
            if (Hameg507.getRMActif() == false) {
                Hameg507.RemoteON();
            }
            Hameg507.getPortSerie().OuverturePort(Hameg507.getVoieSerie());
            serial = PortSerieEnCours.getPortSerie(); //recuperation le port serie de la classe portserie
            try {
                OutputStream out = PortSerieEnCours.PortSerie.getOutputStream(); //flux sortant
                DataOutputStream OutStr = new DataOutputStream(out); //declaration du type de sortie
                String CommandeComplet = new String("RDWFM" + Integer.toString(nroVoie + 1) + ":   \r\n"); //commande a envoyer
                byte[] ListeCommande = CommandeComplet.getBytes("ASCII"); //attribution de la commande au tableau
                OutStr.write(ListeCommande);//ecriture de la chaine
                // Reset before the listener is attached, so the byte count starts from zero for
                // this transfer.
                Compteur = 0;
                AjoutListener(); //ajout du listener
                int Attente = 0; //temporisations sans nouvelle donnee
                // 2059 bytes end the transfer: bytes 0 to 10 are skipped and bytes 11 to 2058 give
                // 2048 values. Twenty 100 ms sleeps with no new byte is 2 s of silence.
                while (Compteur < 2059 && Attente < 20) { //arret si l'oscillo n'envoie plus rien pendant 2 s
                    int CompteurPrecedent = Compteur;
                    try {
                        Thread.sleep(100); //temporisation
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    // Any new byte since the last check resets the silence counter.
                    Attente = (Compteur == CompteurPrecedent) ? Attente + 1 : 0;
                }
                EnleverListener(); //plus aucun ajout dans la liste apres ce point
                //enregistrement des valeurs dans la classe d'acquisition
                VoieEnCours.setListeValeurs(ListeData);
                //affichage de la courbe dans la fenetre graphique, par le fil de Swing
                java.awt.EventQueue.invokeLater(new Runnable() {

                    public void run() {
                        FenetreGraphiqueXT.setValeurs(nroVoie + 1, ListeData, Hameg507.getDeltat());
                    }
                });
                
                out.close(); 
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Outside the try, so the port is closed and remote mode is left even after an
            // IOException.
            PortSerieEnCours.FermeturePort();
            Hameg507.RemoteOFF();
        
        
        // Queued after the setValeurs task on the same event queue, so the refresh runs after the
        // curve is set.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                FenetreGraphiqueXT.Refresh();
            }
        });
    }

    /** Ajoute un ecouteur d'evenement au port de communication
     * 
     */
    public void AjoutListener() {

        serial.notifyOnDataAvailable(true); //envoie des notifications
        try {
            // javax.comm allows one listener per port; a listener already registered gives
            // TooManyListenersException.
            serial.addEventListener(this);
        } catch (TooManyListenersException e) {
            System.out.println("Probleme pour ajouter le listener au port serie");
            e.printStackTrace();
        }

    }

    public void EnleverListener() {
        serial.notifyOnDataAvailable(false);
        serial.removeEventListener();
    }

    /** Fonction appelee lorsque le port recoit une donnee
     * @param event: evenemnet declencheur
     */
    public void serialEvent(SerialPortEvent event) {
        switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE: {
                try {
                    InputStream is = serial.getInputStream(); //flux entrant
                    // Drains every available byte per event; Compteur counts all bytes, including
                    // those skipped.
                    while (is.available() > 0) {
                        int data = is.read();
                        if (Compteur > 10 & Compteur < 2059) {
                            // Scaled value is (raw - offset) * calibre / 25, e.g. raw 150, offset
                            // 100, calibre 0.5 gives 50 * 0.5 / 25 = 1.0.
                            ListeData.add(((double) data - VoieEnCours.getDecalage()) * VoieEnCours.getCalibre() / 25);
                        }
                        Compteur++;
                    }
                } catch (IOException ioe) {
                }
            }
            break;
            default:
                break;
        }
    }
}
