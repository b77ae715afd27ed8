/*
 * Remplaçant (stubs/) de l'appareil : un oscilloscope Hameg HM507 simulé. Il lit sur son entrée standard
 * les commandes que PelsaTor envoie et écrit les réponses sur sa sortie standard ; socat le relie à une
 * pseudo-liaison série. Voie 1 : sinus, voie 2 : signal carré, de fréquences et amplitudes données en
 * arguments : f1 a1 f2 a2 (Hz, V ; par défaut 1000 2 500 1). Positions verticales : -0,4 division sur la voie 1,
 * +0,2 sur la voie 2.
 */
package hameg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SimulateurHM507 {

    private static final double[] gamme = {1.e-3, 2.e-3, 5.e-3, 10.e-3, 20.e-3, 50.e-3, 100.e-3, 200.e-3, 500.e-3, 1., 2., 5., 10., 20., 50., 100.};
    private static final double[] Duree = {5.e-8, 10.e-8, 20.e-8, 50.e-8, 1.e-6, 2.e-6, 5.e-6, 10.e-6, 20.e-6, 50.e-6, 100.e-6, 200.e-6, 500.e-6,
        1.e-3, 2.e-3, 5.e-3, 10.e-3, 20.e-3, 50.e-3, 100.e-3, 200.e-3, 500.e-3, 1., 2., 5., 10., 20., 50., 100.};
    private final double[] frequence = {1000., 500.};
    private final double[] amplitude = {2., 1.};
    private final int[] position = {-400, 200};   // Y1POS?, Y2POS? : 1000 par division, 128 + position / 40 pour le zéro
    private int codeBaseTemps;
    private int[] octetVoie = new int[2];
    private int verMode;
    private int holdOff;
    private final OutputStream sortie = System.out;

    public SimulateurHM507(String[] args) {
        for (int i = 0; i < args.length; i++) {
            double valeur = Double.parseDouble(args[i]);
            if (i % 2 == 0) {
                frequence[i / 2] = valeur;
            } else {
                amplitude[i / 2] = valeur;
            }
        }
        autoset();
    }

    /** état de départ : 1 ms/div, voies en DC à 1 V/div, VERMODE 0 */
    private void autoset() {
        codeBaseTemps = 13;
        octetVoie[0] = 0x19;
        octetVoie[1] = 0x19;
        verMode = 0;
        holdOff = 0;
    }

    private void ligne(String texte) throws IOException {
        sortie.write((texte + "\r\n").getBytes("ASCII"));
    }

    /** réponse de Count octets, la valeur dans le dernier (et son poids fort, s'il y en a un, dans l'avant-dernier) */
    private void octets(int count, int valeur) throws IOException {
        byte[] reponse = new byte[count];
        reponse[count - 2] = (byte) (valeur >> 8);
        reponse[count - 1] = (byte) valeur;
        sortie.write(reponse);
    }

    private double signal(int voie, double t) {
        double u = amplitude[voie] * Math.sin(2. * Math.PI * frequence[voie] * t);
        if (voie == 1) {
            u = u >= 0. ? amplitude[voie] : -amplitude[voie];
        }
        return u;
    }

    private void courbe(int voie) throws IOException {
        byte[] reponse = new byte[11 + 2048];
        int octet = octetVoie[voie];
        double calibre = gamme[octet & 0x0F];
        double sens = (octet & 0x20) != 0 ? -1. : 1.;
        for (int i = 0; i < 2048; i++) {
            int valeur = 128;
            if (octet != 0x80) {
                double t = i * Duree[codeBaseTemps] / 200.;
                valeur = (int) Math.max(0, Math.min(255, 128 + position[voie] / 40 + Math.round(sens * signal(voie, t) * 25. / calibre)));
            }
            reponse[11 + i] = (byte) valeur;
        }
        sortie.write(reponse);
    }

    private void commande(String commande) throws IOException {
        if (commande.equals(" ") || commande.equals("RM0")) {
            ligne("0");
        } else if (commande.equals("ID?")) {
            ligne("HAMEG HM507 simulateur");
        } else if (commande.equals("VERS?")) {
            ligne("1.0");
        } else if (commande.equals("AUTOSET")) {
            autoset();
            ligne("0");
        } else if (commande.equals("TBA?")) {
            octets(5, codeBaseTemps);
        } else if (commande.equals("TBAVAR?") || commande.equals("HORMODE?")) {
            octets(9, 0);
        } else if (commande.equals("CH1?") || commande.equals("CH2?")) {
            octets(5, octetVoie[commande.charAt(2) - '1']);
        } else if (commande.equals("CH1VAR?") || commande.equals("CH2VAR?")) {
            octets(8, 255);
        } else if (commande.equals("VERMODE?")) {
            octets(9, verMode);
        } else if (commande.equals("TRGVAL?")) {
            octets(10, 0);
        } else if (commande.equals("Y1POS?") || commande.equals("Y2POS?")) {
            octets(8, position[commande.charAt(1) - '1'] & 0xFFFF);
        } else if (commande.equals("RDWFM1:   ") || commande.equals("RDWFM2:   ")) {
            courbe(commande.charAt(5) - '1');
        }
        sortie.flush();
    }

    /** commande de réglage suivie d'un octet binaire */
    private void reglage(String commande, int valeur) {
        if (commande.equals("CH1=")) {
            octetVoie[0] = valeur;
        } else if (commande.equals("CH2=")) {
            octetVoie[1] = valeur;
        } else if (commande.equals("VERMODE=")) {
            verMode = valeur;
        } else {
            holdOff = valeur;
        }
    }

    public void execute(InputStream entree) throws IOException {
        ByteArrayOutputStream tampon = new ByteArrayOutputStream();
        int octet;
        while ((octet = entree.read()) >= 0) {
            tampon.write(octet);
            String texte = tampon.toString("ISO-8859-1");
            if (texte.equals("CH1=") || texte.equals("CH2=") || texte.equals("VERMODE=") || texte.equals("HOLDOFF=")) {
                reglage(texte, entree.read());
                tampon.reset();
            } else if (texte.endsWith("\r\n")) {
                commande(texte.substring(0, texte.length() - 2));
                tampon.reset();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        new SimulateurHM507(args).execute(System.in);
    }
}
