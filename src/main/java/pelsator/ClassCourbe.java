package pelsator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import org.jfree.data.xy.XYSeries;

/**
 * Classe de parametrage des courbes
 *
 */
public class ClassCourbe {

    /**
     * Field initializers run before this body, so stroke and stroke_dash already exist here. Index
     * 0 of TabStroke is the solid line and index 1 is the dashed line.
     */
    public ClassCourbe() {
        //constructeur de la classe
        TabStroke = new ArrayList<Stroke>();
        TabStroke.add(stroke);
        TabStroke.add(stroke_dash);
        NomCourbe = new String();
        LaSerie = new XYSeries("");
    }

    /**
     * Titre de la courbe
     *
     */
    public void setTitre(String TexteTitre) {
        TitreGraphe = TexteTitre;
    }

    String getTitre() {
        return TitreGraphe;
    }

    /**
     * Nom de la courbe
     *
     */
    void setNom(String Nom) {
        this.NomCourbe = Nom;
    }
    
    public void setnroPlot(int numeroPlot){
        nroPlot=numeroPlot;
    }

    /**
     * When Modele is false, the name is rebuilt from the axis texts and overwrites any value given
     * to setNom. Axis texts "U" and "t" give "U =f(t)", and unset texts give "null =f(null)".
     */
    String getNomCourbe() {
        StringBuffer StrNom = new StringBuffer();
        if (Modele) {
            //si c'est une courbe de type modele 
            return NomCourbe;
    } else {
        //generation du nom
        StrNom.append(TexteOrdonnee + " =f(");
        StrNom.append(TexteAbscisse + ")");
        NomCourbe = StrNom.toString();
        return NomCourbe;
    }
}

    public int getnroPlot(){
        return nroPlot;
    }
    
    /**
     * Nom de l'axe des abcisses
     *
     */
    void setTexteAbscisse(String NomAbscisse) {
        TexteAbscisse = NomAbscisse;
    }

    public String getTexteAbscisse() {
        return TexteAbscisse;
    }

    /**
     * Nom de l'axe des ordonnes
     *
     */
    void setTexteOrdonnee(String NomOrdonnee) {
        TexteOrdonnee = NomOrdonnee;
    }

    String getTexteOrdonnee() {
        return TexteOrdonnee;
    }

    /**
     * Ajout d'un element dans la serie
     *
     */
    void AjouterElementSerie(double ValX, double ValY) {
        LaSerie.add(ValX, ValY);

    }

    /**
     * Efface tous les elements de la serie
     *
     */
    void EffacerTousElementsSerie() {
        LaSerie.clear();
    }

    /**
     * Affecte la serie
     *
     */
    void setXYSeries(XYSeries xyseries) {
        LaSerie = xyseries;
    }

    /**
     * Retourne la serie
     *
     */
    XYSeries getXYSeries() {
        // The key is refreshed from getNomCourbe on each call, so the series follows later changes
        // to the axis texts.
        LaSerie.setKey(this.getNomCourbe());
        return LaSerie;
    }

    /**
     * Numero de la page
     *
     */
    void setPage(int NPage) {
        NroPage = NPage;
    }

    /**
     * Retourne le numero de la page
     *
     */
    int getPage() {
        return NroPage;
    }

    /**
     * Couleur associee a la courbe
     *
     */
    void setCouleurCourbe(java.awt.Color Couleur) {
        CouleurCourbe = Couleur;
    }

    /**
     * Retourne la couleur de la courbe
     *
     */
    java.awt.Color getCouleurCourbe() {
        return CouleurCourbe;
    }

    /**
     * Symbole de la courbe
     *
     */
    void setSymbole(int Index) {
        Symbole = Index;
    }

    int getSymbole() {
        return Symbole;
    }

    /**
     * Affichage des points de la courbe
     *
     */
    void setAvecPoints(boolean AvecPoints) {
        WithPoints = AvecPoints;
    }

    boolean getAvecPoints() {
        return WithPoints;
    }

    /**
     * Affichage de la ligne de la courbe
     *
     */
    void setAvecLigne(boolean AvecLigne) {
        WithLine = AvecLigne;
    }

    boolean getAvecLigne() {
        return WithLine;
    }

    /**
     * Definition du dessin associe
     *
     */
    private Shape getDessinPoints() {
        // All shapes are 8 units wide and start at -4, so the squares and the circle are centred
        // on the data point. Symbole 0 and any unlisted value draw the same square as 1.
        Shape GraphiquePoints;

        if (Symbole == 1) { //rectangle
            GraphiquePoints = new Rectangle2D.Double(-4, -4, 8, 8);
        } else {
            GraphiquePoints = new Rectangle2D.Double(-4, -4, 8, 8);
        }
        if (Symbole == 2) //rectangle arrondi
        {
            GraphiquePoints = new RoundRectangle2D.Double(-4, -4, 8, 8, 5, 5);
        }
        if (Symbole == 3) { //rond
            GraphiquePoints = new Ellipse2D.Double(-4, -4, 8, 8);
        }
        if (Symbole == 4) { //tiret horizontal
            // The dashes also start at (-4, -4), so they lie along the top or left edge of the
            // 8-unit box.
            GraphiquePoints = new Rectangle2D.Double(-4, -4, 8, 1);
        }

        if (Symbole == 5) { //tiret vertical
            GraphiquePoints = new Rectangle2D.Double(-4, -4, 1, 8);
        }

        return GraphiquePoints;
    }

    /**
    * Options second axe
    *
    */
    public int getEmplacementAxeX() {
        return EmplacementAxeX;
    }
    
    public int getEmplacementAxeY() {
        return EmplacementAxeY;
    }

    public void setEmplacementAxeX(int Emplacement) {
        EmplacementAxeX=Emplacement;
    }
     
    public void setEmplacementAxeY(int Emplacement) {
        EmplacementAxeY=Emplacement;
    }
    
    public boolean getAxeXSupplementaire() {
        return AxeXSupplementaire;
    }
    
    public boolean getAxeYSupplementaire() {
        return AxeYSupplementaire;
    }

    public void setRenderer(int nroRenderer) {
        Renderer=nroRenderer;
    }

    public int getRenderer(){
        return Renderer;
    }
    
     public void setAxeYSupplementaire(boolean axesupplementaire){
        AxeYSupplementaire=axesupplementaire;
    }           
       

    /**
     * Style du trait
     *
     */
    void setStyleTrait(int ValeurStyle) {
        StyleTrait = ValeurStyle;
    }

    int getStyleTrait() {
        return StyleTrait;
    }

    /**
     * StyleTrait must be 0 or 1, the only indexes in TabStroke; any other value throws
     * IndexOutOfBoundsException.
     */
    Stroke getStroke() {
        Stroke Style = TabStroke.get(StyleTrait);
        return Style;
    }

    /**
     * Epaisseur du trait
     *
     */
    void setEpaisseurTrait(float Taille) {
        // Only the stored value changes; both strokes were built once with width 1 and are not
        // rebuilt.
        EpaisseurTrait = Taille;
    }

    float getEpaisseurTrait() {
        return EpaisseurTrait;
    }
 
    private boolean Modele = false;  //courbe de type modele  
    private int NroPage = 0; //numero de la page dans le frame en cours
    private String TitreGraphe; //titre du graphe
    private String NomCourbe; //nom de la courbe
    private String TexteAbscisse; //texte de l'abscisse
    private String TexteOrdonnee; //texte de l'ordonnee
    private XYSeries LaSerie; //xyseries
    private java.awt.Color CouleurCourbe; //couleur de la courbe
    private int Symbole = 0; //symbole
    private boolean WithPoints = false; //avec points
    private boolean WithLine = false; //avec ligne
    private int StyleTrait = 0; //style de ligne
    private ArrayList<Stroke> TabStroke; //tableau de style de ligne
    private float EpaisseurTrait = 1f; // epaisseur du trait
    /**
     * EpaisseurTrait must stay declared above this line, because field initializers cannot refer
     * forward by simple name.
     */
    private BasicStroke stroke = new BasicStroke(EpaisseurTrait); //style continu
    /**
     * Dash pattern: 10 units drawn, then 5 units blank.
     */
    private float dash[] = {10.0f, 5.0f}; //style en tiret
    private final BasicStroke stroke_dash = new BasicStroke(EpaisseurTrait,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            10.0f, dash, 0.0f); //style en tiret
    private int nroPlot = 0; //numero de la fenetre
    
    //options gerant le second axe
    private int Renderer = 0; //renderer associe a la courbe
    private int EmplacementAxeY = 0; //emplacement du second axe
    private boolean AxeYSupplementaire;//ajout d'un deuxieme axe Y
    private boolean AxeXSupplementaire;//ajout d'un deuxieme axe X
    private int EmplacementAxeX=0;
}
