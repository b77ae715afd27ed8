package pelsator;

import java.util.ArrayList;

public class ClassVoie {
    /*
    Classe regroupant les informations relatives à une voie mesurée
    contient la liste des mesures ainsi que les informations relatives à l'acquisition
    */
    private int nroVoie;
    
    /**
     * ChercheCalibre stores 128 plus the raw offset divided by 40.
     */
    private int Decalage;    //attention : 128+Decalage
    private double Calibre;
    /**
     * A value of 0 after ChercheCalibre means range, offset and CalibreVAR were not read in that
     * call.
     */
    private int CalibreACDC;
    /**
     * 4-bit code from 0 to 15, used as an index into the range tables.
     */
    private int CodeCalibreVoie;
    private int CalibreINV;
    private int CalibreVAR;
    private int CalibrePROBE;
    private ArrayList<Double> ListeValeurs = new ArrayList<>();   // vide tant que la voie n'a pas été acquise
     
//uniquement pour graphique 
    private String nomVoie;
    
    /**
     * Channel numbers 1 and 2 get the names U1 and U2, and any other number gets U.
     */
    public ClassVoie(int nroVoie){
        this.nroVoie=nroVoie;
        switch(nroVoie) {
            case 1:
                this.nomVoie="U1";
                break;
            case 2:
                this.nomVoie="U2";
                break;  
            default:
                this.nomVoie="U";
                break;
       } 
    }
    
    public ArrayList<Double> getListeValeurs(){
        return this.ListeValeurs;
    }
 
    public String getnomVoie(){
        return this.nomVoie;
    }
  
    public void setnomVoie(String nom){
        this.nomVoie=nom;
    }
    
    /**
     * Stores the given list itself, so later changes by the caller show here.
     */
    public void setListeValeurs(ArrayList<Double> listeData) {
        this.ListeValeurs = listeData;
    } 

    /**
     * @return the CalibreINV
     */
    public int getCalibreINV() {
        return CalibreINV;
    }

    /**
     * @param CalibreINV the CalibreINV to set
     */
    public void setCalibreINV(int CalibreINV) {
        this.CalibreINV = CalibreINV;
    }

    /**
     * @return the CalibrePROBE
     */
    public int getCalibrePROBE() {
        return CalibrePROBE;
    }

    /**
     * @param CalibrePROBE the CalibrePROBE to set
     */
    public void setCalibrePROBE(int CalibrePROBE) {
        this.CalibrePROBE = CalibrePROBE;
    }

    /**
     * @param CalibreVAR the CalibreVAR to set
     */
    public void setCalibreVAR(int CalibreVAR) {
        this.CalibreVAR = CalibreVAR;
    }
    
    public int getCalibreVAR(){
    return this.CalibreVAR;    
    }
    
    public void setCodeCalibreVoie(int codeCalibreVoie) {
        CodeCalibreVoie = codeCalibreVoie;
    }

    public int getCodeCalibreVoie() {
        return CodeCalibreVoie;
    }
    
    public void setDecalage(int decalage) {
        Decalage = decalage;
    }

    public int getDecalage() {
        return Decalage;
    }

    /**
     * Returns the boxed field value, which is never null since the field is a primitive.
     */
    public Double getCalibre() {
        return Calibre;
    }

 
    public int getCalibreACDC() {
        return CalibreACDC;
    }
 

    public void setCalibre(double calibre) {
        Calibre = calibre;
    }
    public void setCalibreACDC(int calibreACDC) {
        CalibreACDC = calibreACDC;
    }
}
