/*
 * Computes and displays the frequency spectra of the oscilloscope's two channels with JFreeChart.
 * calculFFT takes each channel holding exactly 2048 samples and runs a ClassFourier with the
 * instrument's sample period and the window chosen in the toolbar combo. It then drops weak bins
 * and copies the rest into that channel's XYSeries, after which Refresh rebuilds the chart. The
 * two XYSeries last for the whole frame and are reattached to every new chart: one histogram, or
 * two stacked bar subplots when the mode checkbox is ticked. setHameg507 must be called before
 * calculFFT or any redraw, since those read the instrument object.
 */
package pelsator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FrameFFT extends JInternalFrame{

    /**
     * The current chart is replaced on every redraw, and detacheGraphe is run on the old one
     * first.
     */
    private JFreeChart Graphe;
    private ChartPanel jPanneauGraphe;
    /**
     * Holds both channel series for the single-chart view; plot2Charts wraps the same series in
     * new collections instead.
     */
    private XYSeriesCollection ListeSerie = new XYSeriesCollection();
    private XYSeries CourbeFFTVoie1;
    private XYSeries CourbeFFTVoie2;
    private PanelFFT PanneauOptionFFT;
    private ClassHameg507 Hameg507;

    private JPanel PanneauCentral;
    private JComboBox jCBFFT;
    private JCheckBox jCBModeLogique;
    private JToolBar jToolBar1;




    /**
     * initialisation runs first because it creates jPanneauGraphe, and initComponents creates
     * PanneauCentral; both must exist before the chart panel is added.
     */
    public FrameFFT(){


        this.initialisation();
        this.initComponents();
        PanneauCentral.add(jPanneauGraphe);
        getContentPane().add(PanneauCentral);

        CourbeFFTVoie1 = new XYSeries("FFT Voie 1");
        CourbeFFTVoie2 = new XYSeries("FFT Voie 2");
        ListeSerie.addSeries(CourbeFFTVoie1);
        ListeSerie.addSeries(CourbeFFTVoie2);


        this.setTitle("FFT");

    }

    /**
     * @param hameg507 the Hameg507 to set
     */
    public void setHameg507(ClassHameg507 hameg507)     {
        this.Hameg507 = hameg507;
    }


    private static void echanger(double[] tableau, int i, int j) {
        double memoire = tableau[i];
        tableau[i] = tableau[j];
        tableau[j] = memoire;
                }
    /**
     * Ascending in-place bubble sort. Each pass carries the largest remaining value to the end, so
     * the scanned length shrinks by one, and the loop stops after a pass with no swap. For
     * example, [3,1,2] becomes [1,2,3] in the first pass, and the second pass finds no swap and
     * stops.
     */
    private void triBulleOptimise(double[] tableau) {
                int longueur = tableau.length;
                boolean inversion;
        do {
            inversion = false;
                        for (int i=0;i<longueur-1;i++) {
                                if (tableau[i]>tableau[i+1]) {
                                    echanger(tableau,i,i+1);
                                    inversion = true;
                                }
            }
            longueur--;
        }
            while(inversion);
    }

    /**
     * Removes every point whose magnitude is at most 5% of valeurMax from both the X and Y lists;
     * a maximum of 40 gives a threshold of 2.0. After a removal the index steps back and the count
     * shrinks, so the element shifted into slot i is still checked and the loop never reads past
     * the shortened list.
     */
    private void suppressionValeurInf(double valeurMax,ClassFourier FourierEnCours){
        double minAcceptable=valeurMax*5/100;
        int nbreValeur = FourierEnCours.getNombreValeurFFT();
        for (int i=0;i<nbreValeur;i++){
            double valeurEnCours = FourierEnCours.getVarY_FFT().get(i);
            if (valeurEnCours <= minAcceptable){
                FourierEnCours.getVarX_FFT().remove(i);
                FourierEnCours.getVarY_FFT().remove(i);
                i=i-1;
                nbreValeur = nbreValeur-1;
            }
        }
    }

    /**
     * A channel without exactly 2048 samples is skipped, and its series keeps its previous
     * contents. The window index passed to ClassFourier is the combo's position, so the order of
     * the combo items decides which window is used.
     */
    public void calculFFT(){
        if (Hameg507.getVoie(1).getListeValeurs().size() == 2048){
            ClassFourier FichierFourier = new ClassFourier();
            FichierFourier.setPeriodeEchantillonnage(Hameg507.getDeltat());
            FichierFourier.setVarY(Hameg507.getVoie(1).getListeValeurs());
            FichierFourier.setnroFenetre(jCBFFT.getSelectedIndex());
            FichierFourier.CalculFourier();
            // The array has 1024 slots, half the sample count, and slots beyond the returned
            // magnitudes stay 0.0. Sorting ascending puts the largest value at index 1023, which
            // sets the 5% threshold for suppressionValeurInf.
            double[] tableauValeur = new double[1024];
            for (int i=0;i<FichierFourier.getVarY_FFT().size();i++){
                tableauValeur[i]=FichierFourier.getVarY_FFT().get(i);

            }
            triBulleOptimise(tableauValeur);
            suppressionValeurInf(tableauValeur[1023],FichierFourier);
            this.setValeurs(1,
                    FichierFourier.getVarY_FFT(),
                    FichierFourier.getVarX_FFT());
        }

        if ((Hameg507.getVoie(2).getListeValeurs().size() == 2048)){
            ClassFourier FichierFourier = new ClassFourier();
            FichierFourier.setPeriodeEchantillonnage(Hameg507.getDeltat());
            FichierFourier.setVarY(Hameg507.getVoie(2).getListeValeurs());
            FichierFourier.setnroFenetre(jCBFFT.getSelectedIndex());           
            FichierFourier.CalculFourier();
            double[] tableauValeur = new double[1024];
            for (int i=0;i<FichierFourier.getVarY_FFT().size();i++){
                tableauValeur[i]=FichierFourier.getVarY_FFT().get(i);
            }
            triBulleOptimise(tableauValeur);
            suppressionValeurInf(tableauValeur[1023],FichierFourier);
            this.setValeurs(2,
                            FichierFourier.getVarY_FFT(),
                            FichierFourier.getVarX_FFT());
            
        }

        // Refresh runs even when neither channel had 2048 samples, in which case the previous
        // series are redrawn.
        this.Refresh();
    }

        /**
     *
     * @param Index=1 pour la voie 1, Index=2 pour la voie 2
     * @param ValeursY Valeur en Ordonnée
     * @param ValeursX Valeur en Abscisse
     */
    public void setValeurs(int Index, ArrayList<Double> ValeursY, ArrayList<Double> ValeursX) {
        // Any Index other than 1 or 2 is ignored. The series is cleared and refilled point by
        // point, pairing ValeursY.get(i) with ValeursX.get(i), so ValeursX must be at least as
        // long as ValeursY.
        switch (Index - 1) {
            case 0:
                CourbeFFTVoie1.clear();
                for (int i = 0; i < ValeursY.size(); i++) {
                    CourbeFFTVoie1.add(ValeursX.get(i), ValeursY.get(i));
                }
                break;
            case 1:
                CourbeFFTVoie2.clear();
                for (int i = 0; i < ValeursY.size(); i++) {
                    CourbeFFTVoie2.add(ValeursX.get(i), ValeursY.get(i));
                }
                break;
        }
    }

    /** l'ancien graphe n'écoute plus les courbes FFT, avant d'être remplacé */
    private void detacheGraphe(){
        ListeSerie.removeChangeListener(Graphe.getPlot());
        // For the two-chart view, each subplot's own collection is emptied so the shared series
        // are detached from it before plot2Charts puts them into fresh collections.
        if (Graphe.getPlot() instanceof CombinedDomainXYPlot){
            for (Object sousGraphe : ((CombinedDomainXYPlot) Graphe.getPlot()).getSubplots()){
                ((XYSeriesCollection) ((XYPlot) sousGraphe).getDataset()).removeAllSeries();
            }
        }
    }

    /**
     * Single-chart view. The series keys are rebuilt from the current channel names on each call,
     * so a channel named U becomes FFT[U(t)] and a rename appears on the next redraw.
     */
    public void plot1Chart(){
        this.detacheGraphe();
        CourbeFFTVoie1.setKey("FFT[" + Hameg507.getVoie(1).getnomVoie() + "(t)]");
        CourbeFFTVoie2.setKey("FFT[" + Hameg507.getVoie(2).getnomVoie() + "(t)]");
        this.Graphe = ChartFactory.createHistogram(
                "",
                "",
                "",
                ListeSerie,
                PlotOrientation.VERTICAL,
                true,
                true,
                true);
        // Vertical gradient from white at the top to dark blue 5000 units down, the same
        // background used by every chart this frame builds.
        Graphe.setBackgroundPaint(new GradientPaint(0.0F, 0.0F, Color.white, 0.0F, 5000F, new Color(0, 0, 150)));
        Graphe.setAntiAlias(true);
                
        jPanneauGraphe.setChart(Graphe);
        jPanneauGraphe.repaint();
    }

    /**
     * Picks the view from the checkbox, the same choice the checkbox listener makes, so a data
     * update keeps whichever view is showing.
     */
    public void Refresh(){
        if (jCBModeLogique.isSelected()){
            this.plot2Charts();
        }else{
            this.plot1Chart();
        }
    }


    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        PanneauCentral = new JPanel();
        jToolBar1 = new JToolBar();
        jCBModeLogique = new JCheckBox();
        jCBFFT = new JComboBox<>();

        PanneauCentral.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jCBModeLogique.setText("mode logique");
        jCBModeLogique.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCBModeLogique.setFocusable(false);
        jCBModeLogique.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCBModeLogique.setMargin(new Insets(0, 0, 0, 0));
        jCBModeLogique.setVerticalTextPosition(SwingConstants.BOTTOM);
        jCBModeLogique.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBModeLogiqueItemStateChanged(evt);
            }
        });
        jToolBar1.add(jCBModeLogique);

        // The item order defines the window index handed to ClassFourier through calculFFT: 0 is
        // rectangulaire and 6 is Gauss.
        jCBFFT.setModel(new DefaultComboBoxModel<>(new String[] { "rectangulaire", "Bartlett", "Welch", "Hann","Hamming","Kaiser","Gauss" }));
        // Swing reports both the deselected and the newly selected item, so each change of window
        // runs calculFFT twice.
        jCBFFT.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCBFFTItemStateChanged(evt);
            }
        });
        jToolBar1.add(jCBFFT);

        PanneauCentral.add(jToolBar1, BorderLayout.NORTH);

        getContentPane().add(PanneauCentral, BorderLayout.CENTER);

        pack();
    }

    private void jCBModeLogiqueItemStateChanged(ItemEvent evt) {
        if (this.jCBModeLogique.isSelected()){
            this.plot2Charts();
        }else{
            this.plot1Chart();
        }
    }
    /**
     * Two-chart view: each channel gets its own bar subplot, with a range axis labelled by its
     * name and (V), on one shared frequency axis. Both weights are 1, so the subplots share the
     * height equally, and channel 2's bars are blue. The chart is built without a legend.
     */
    private void plot2Charts(){
        this.detacheGraphe();
        XYSeriesCollection data1 = new XYSeriesCollection();
        data1.addSeries(this.CourbeFFTVoie1);
        XYBarRenderer renderer1 = new XYBarRenderer();

        NumberAxis rangeAxis1 = new NumberAxis(Hameg507.getVoie(1).getnomVoie()+"(V)");
        XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
        subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

        XYSeriesCollection data2 = new XYSeriesCollection();
        data2.addSeries(this.CourbeFFTVoie2);
        NumberAxis rangeAxis2 = new NumberAxis(Hameg507.getVoie(2).getnomVoie()+"(V)");
        XYBarRenderer renderer2 = new XYBarRenderer();
        renderer2.setSeriesPaint(0, Color.BLUE);
        XYPlot subplot2 = new XYPlot(data2,null, rangeAxis2, renderer2);
        subplot2.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);

        CombinedDomainXYPlot plot= new CombinedDomainXYPlot(new NumberAxis("fréquence en Hz"));
        plot.setGap(10.0);
        plot.add(subplot1, 1);
        plot.add(subplot2, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);
        Graphe = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        
        Graphe.setBackgroundPaint(new GradientPaint(0.0F, 0.0F, Color.white, 0.0F, 5000F, new Color(0, 0, 150)));
        Graphe.setAntiAlias(true);
        jPanneauGraphe.setChart(Graphe);
        jPanneauGraphe.repaint();
    }
    private void jCBFFTItemStateChanged(ItemEvent evt) {
        this.calculFFT();
    }

    /**
     * Builds an empty placeholder line chart with no dataset so the ChartPanel exists before any
     * data arrives; the first Refresh replaces it.
     */
    public void initialisation() {

        //creation du panneau Graphique
        this.Graphe = ChartFactory.createXYLineChart(
                "",
                "",
                "",
                null,
                PlotOrientation.VERTICAL,
                true,
                true,
                true);

        this.Graphe.setBackgroundPaint(new GradientPaint(0.0F, 0.0F, Color.white, 0.0F, 5000F, new Color(0, 0, 150)));
        this.jPanneauGraphe = new ChartPanel(this.Graphe);
        this.jPanneauGraphe.repaint();




    }


}
