/*
 * Remplaçant (stubs/) de la classe FourierTransform de la bibliothèque scientifique de Flanagan,
 * qu'aucun dépôt ne sert : fenêtres de pondération écrites ici, transformée confiée à Commons Math.
 */
package flanagan.math;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

public class FourierTransform {

    private static final double BETA_KAISER = 2. * Math.PI; // paramètre fixe de la fenêtre de Kaiser
    private static final double ALPHA_GAUSS = 2.5;          // paramètre fixe de la fenêtre de Gauss
    private final double[] donnees;
    private double deltaT = 1.;
    private int fenetre = 0;

    public FourierTransform(double[] valeurs) {
        this.donnees = valeurs.clone();
    }

    public void setDeltaT(double deltat) {
        this.deltaT = deltat;
    }

    public void setRectangular() {
        fenetre = 0;
    }

    public void setBartlett() {
        fenetre = 1;
    }

    public void setWelch() {
        fenetre = 2;
    }

    public void setHann() {
        fenetre = 3;
    }

    public void setHamming() {
        fenetre = 4;
    }

    public void setKaiser() {
        fenetre = 5;
    }

    public void setGaussian() {
        fenetre = 6;
    }

    /** poids de la fenêtre pour x allant de -1 (premier échantillon) à 1 (dernier) */
    private double poids(double x) {
        switch (fenetre) {
            case 1:
                return 1. - Math.abs(x);
            case 2:
                return 1. - x * x;
            case 3:
                return 0.5 + 0.5 * Math.cos(Math.PI * x);
            case 4:
                return 0.54 + 0.46 * Math.cos(Math.PI * x);
            case 5:
                return besselI0(BETA_KAISER * Math.sqrt(1. - x * x)) / besselI0(BETA_KAISER);
            case 6:
                return Math.exp(-0.5 * ALPHA_GAUSS * ALPHA_GAUSS * x * x);
            default:
                return 1.;
        }
    }

    private static double besselI0(double x) {
        double somme = 1., terme = 1.;
        for (int k = 1; k < 50; k++) {
            terme *= (x / (2. * k)) * (x / (2. * k));
            somme += terme;
        }
        return somme;
    }

    /**
     * @return [0][k] fréquence k/(n.deltaT) en Hz, [1][k] puissance de la composante k,
     * dont la racine est son amplitude, pour n/2 composantes (n : nombre d'échantillons porté à une puissance de 2)
     */
    public double[][] powerSpectrum() {
        int n = 1;
        while (n < donnees.length) {
            n *= 2;
        }
        double[] pondere = new double[n];
        double sommePoids = 0.;
        for (int i = 0; i < donnees.length; i++) {
            double w = poids(2. * i / (donnees.length - 1) - 1.);
            pondere[i] = donnees[i] * w;
            sommePoids += w;
        }
        Complex[] spectre = new FastFourierTransformer(DftNormalization.STANDARD).transform(pondere, TransformType.FORWARD);
        double[][] resultat = new double[2][n / 2];
        for (int k = 0; k < n / 2; k++) {
            double amplitude = (k == 0 ? 1. : 2.) * spectre[k].abs() / sommePoids;
            resultat[0][k] = k / (n * deltaT);
            resultat[1][k] = amplitude * amplitude;
        }
        return resultat;
    }
}
