package pelsator;

import flanagan.math.FourierTransform;

import java.awt.Color;
import java.util.ArrayList;

public class ClassFourier implements Cloneable {

    private int nroFenetre = 0; //numero de la fenetre de ponderation FFT
    private int nroPage = 0; //numero de la page;
    private int nroRenderer = 0;
    private int NombreValeurFFT; //nombre de valeurs a calculer lors du FFT
    private int nroPlot = 0; //numero de la fenetre
    private double Duree; //duree du diagraphe
    private double PeriodeEchantillonnage; //periode entre deux echantillons
    private Color Couleur; //couleur
    private ArrayList<Double> VarX; //tableau des variables abscisses X;
    private ArrayList<Double> VarY; //tableau des variables ordonnees Y;
    private ArrayList<Double> VarX_FFT = new ArrayList<Double>(); //tableau des variables FFT
    private ArrayList<Double> VarY_FFT = new ArrayList<Double>(); //tableau des variables FFT

    public Color getCouleur() {
        return Couleur;
    } //couleur affectée

    public double getDuree() {
        return Duree;
    } //renvoi la duree associée

    public int getnroPlot() {
        return nroPlot;
    } //retourne le numero de la fenetre

    public int getnroRenderer(){
        return nroRenderer;
    }//retourne le numero du renderer
    
    public int getNombreValeurFFT() {
        return NombreValeurFFT;
    } //nombre de valeurs dans le tableaux des fonctions Fourier
    
    public double getPeriodeEchantillonnage() {
        return PeriodeEchantillonnage;
    } //periode d'echantillonnage

    public ArrayList<Double> getVarX() {
        return VarX;
    } //retourne les variables X

    public ArrayList<Double> getVarX_FFT() {
        return VarX_FFT;
    }

    public ArrayList<Double> getVarY() {
        return VarY;
    } //retourne les variables Y

    public ArrayList<Double> getVarY_FFT() {
        return VarY_FFT;
    }

    public int getnroFenetre() {
        return nroFenetre;
    }

    public void setCouleur(Color couleur) {
        this.Couleur = couleur;
    } //couleur affectée

    public void setDuree(double duree) {
        this.Duree = duree;
    } //affecte la duree associée

    public void setNombreValeurFFT(int nbreValeur) {
        NombreValeurFFT = nbreValeur;
    } //nombre de valeurs dans le tableaux des fonctions Fourier

    public void setnroPlot(int nro) {
        nroPlot = nro;
    } //affecte le numero de la fenetre

    public void setnroRenderer(int nroRendu){
        nroRenderer=nroRendu;
    } //affecte le numero du renderer associe

    public void setnroFenetre(int nro) {
        nroFenetre = nro;
    } //affecte le numero de la fenetre de ponderation

    public void setnroPage(int nro) {
        nroPage = nro;
    } //affecte le numero de la page

    public void setPeriodeEchantillonnage(double Te) {
        PeriodeEchantillonnage = Te;
    } //periode d'echantillonnage

    public void setVarX(ArrayList<Double> VariableX) {
        this.VarX = VariableX;
    } //affecte les variables X

    public void setVarY(ArrayList<Double> VariableY) {
        this.VarY = VariableY;
    } //affecte les variables Y

    public void CalculFourier() {

        // The transform takes a primitive array, so the list is copied into one first.
        double[] ValeursY = new double[VarY.size()];
        for (int i = 0; i < VarY.size(); i++) {
            ValeursY[i] = VarY.get(i);
        } //la classe de calcul demande un tableau
        FourierTransform ft = new FourierTransform(ValeursY);
        // Sets the sample spacing used to build the frequency axis returned in ValeurFFT[0].
        ft.setDeltaT(PeriodeEchantillonnage);
        // Only 0 to 6 call a window setter; any other nroFenetre calls none.
        switch (nroFenetre) {
            case 0:
                ft.setRectangular();
                break; //definit la fenetre de pondération FFT
            case 1:
                ft.setBartlett();
                break;
            case 2:
                ft.setWelch();
                break;
            case 3:
                ft.setHann();
                break;
            case 4:
                ft.setHamming();
                break;
            case 5:
                ft.setKaiser();
                break;
            case 6:
                // Last case, so it has no break.
                ft.setGaussian();
        }
        // Row 0 of the result is copied to the frequencies (VarX_FFT) and row 1 to the power
        // values (VarY_FFT).
        double[][] ValeurFFT = ft.powerSpectrum(); //calcul de la fonction Fourier
        VarY_FFT.clear(); //efface le tableau des variables Y_FFT
        // Overwrites any value given to setNombreValeurFFT with the actual length of the result.
        NombreValeurFFT = ValeurFFT[1].length; //nombre de valeurs apres calcul FFT
        for (int i = 0; i < ValeurFFT[1].length; i++) {
            // Stores the square root of each power value, e.g. a power of 4 becomes 2.
            VarY_FFT.add(Math.sqrt(ValeurFFT[1][i]));
        }// Variables Y FFT
        // Both output lists are cleared before filling, so repeated calls replace the previous
        // result instead of adding to it.
        VarX_FFT.clear();
        for (int i = 0; i < ValeurFFT[0].length; i++) {
            VarX_FFT.add(ValeurFFT[0][i]);
        }
    }
}
