package pelsator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/** 
 *
 * Fenetre fille dédiée à l'affichage graphique
 */

public class JFrameGraphique extends JInternalFrame{
        /**
         * Chart panel whose chart is rebuilt by Refresh; the frame itself is created once.
         */
        private JFreeChart Graphe;
        private ChartPanel jPanneauGraphe;
	/**
	 * Each channel has its own collection so channel 2 can get its own renderer and its own
	 * right-hand Y axis.
	 */
	private XYSeriesCollection ListeSerie1=new XYSeriesCollection();
	private XYSeriesCollection ListeSerie2=new XYSeriesCollection();
	private XYSeries CourbeVoie1;
	private XYSeries CourbeVoie2;
	private PanelValeurVoieVertical PanneauValeurVoie;
        private JPanel PanneauCentral;

	public  JFrameGraphique()
        {
            super();
            initialisation();
            initComponents();
            this.setTitle("Graphique mode temporel");
            PanneauCentral.add(jPanneauGraphe);
            getContentPane().add(PanneauCentral);
            // Each collection holds exactly one series. Refresh relies on getSeries(0) existing.
            CourbeVoie1=new XYSeries("Voie 1");
            CourbeVoie2=new XYSeries("Voie 2");
            ListeSerie1.addSeries(CourbeVoie1);
            ListeSerie2.addSeries(CourbeVoie2);
	}
	
	  private void initComponents() {
	        PanneauCentral = new JPanel();
	        PanneauCentral.setLayout(new BorderLayout());
		 getContentPane().add(PanneauCentral, BorderLayout.CENTER);
	        pack();
	  }
	/**
	*
	* Initialisation des noms des voies 1 et 2
    * @param nom
    */
	
	  public void setnomVoie1(String nom)
	  {
		  // The description becomes the label of channel 2's Y axis in Refresh. The key is the
		  // legend text, for example "U" becomes "U(t)".
		  this.CourbeVoie1.setDescription( nom);
		  this.CourbeVoie1.setKey(nom+"(t)");
	  }

	    public void setnomVoie2(String nom)
	  {
			this.CourbeVoie2.setDescription( nom);
			this.CourbeVoie2.setKey(nom+"(t)");
	  }
	  
	/**
	 * Initialisation du graphe
    */
	  public void initialisation ()
	  {
	  // Built with no dataset so the panel exists before any data; Refresh replaces this chart.
	  Graphe=ChartFactory.createXYLineChart(
			  "",
			  "",
			  "",
			  null,
			  PlotOrientation.VERTICAL, 
			  true, 
			  true, 
			  true);
	  Graphe.setBackgroundPaint(new GradientPaint( 0.0f, 0.0f, Color.white, 0.0f, 5000.0f, new Color( 0, 0, 150 )) ); 
	//Création du JPanel
	jPanneauGraphe=new ChartPanel(Graphe);	
	jPanneauGraphe.repaint();
	 
	  }
    /**
     * On initialise le JPanel Graphe avec un jeu de données
     * @param Index numéro de la voie (1 ou 2)
     * @param ValeursY valeurs mesurées
     * @param deltat intervalle de temps entre 2 échantillons
     * 
     * Mode temporel : Voie 1 Vs temps, Voie 2 Vs Temps 
     */
    public void setValeurs( int Index, ArrayList <Double> ValeursY, double deltat)
    {
        // Only indices 1 and 2 are used; any other value changes nothing. X is i*deltat, so sample
        // 100 at deltat=0.01 is placed at t=1.0.
        switch(Index-1)
       {
            case 0 :
                // La voie 1 est initialisée
            	CourbeVoie1.clear();
            	for(int i=0; i<ValeursY.size(); i++)
            	{
                    CourbeVoie1.add(i*deltat, ValeursY.get(i ));
            	}
                break;
                
            case 1:
                // La voie 2 est initialisée
            	CourbeVoie2.clear();
            	for(int i=0; i<ValeursY.size(); i++)
            	{
                    CourbeVoie2.add(i*deltat, ValeursY.get(i ));
            	}
                break;
          }
    }
    /**
     * Remplacement de l'ancien jeu de donnée par le nouveau
     */
   public void Refresh(){
	   // l'ancien graphe n'écoute plus les jeux de données
	   ListeSerie1.removeChangeListener(Graphe.getXYPlot());
	   // Both collections must be detached, because the old plot may have been listening to
	   // ListeSerie2 as dataset 1.
	   ListeSerie2.removeChangeListener(Graphe.getXYPlot());
	   Graphe=ChartFactory.createXYLineChart(
			   "",
			   "",
			   "",
			   ListeSerie1,
			   PlotOrientation.VERTICAL,
			   true,
			   true,
			   true);
           // Replaces the default domain axis with one labelled "t" that rescales to the sample
           // times.
           NumberAxis axeX = new  NumberAxis("t");
           axeX.setAutoRange(true);
           Graphe.getXYPlot().setDomainAxis(axeX);
		   //Voie 1 Vs Temps sur le plot 1
		   Graphe.getXYPlot().setDataset(0, ListeSerie1);
			// Red marks the left axis as belonging to channel 1.
			Graphe.getXYPlot().getRangeAxis().setLabelPaint(Color.RED);
		   // Double axe uniquement si voie 2 tracée
			if (ListeSerie2.getSeries(0).getItemCount()>0){
				//Voie2Vs temps sur le plot1
				Graphe.getXYPlot().setDataset(1, ListeSerie2);
				// Dataset 1 needs its own renderer. It draws channel 2 as a blue line without
				// point shapes.
				XYLineAndShapeRenderer RendererCourbe = new XYLineAndShapeRenderer();
				RendererCourbe.setSeriesPaint(0, Color.BLUE);
				RendererCourbe.setSeriesLinesVisible(0, true);
				RendererCourbe.setSeriesShapesVisible(0, false);
				Graphe.getXYPlot().setRenderer(1,RendererCourbe);
				// Second axe
				NumberAxis NelleAxeY =  new  NumberAxis(CourbeVoie2.getDescription());
				// couleur de la courbe et de l'axe y
				Color CouleurCourbe = Color.BLUE;
				// The axis line and label share the curve colour so the right axis can be matched
				// to channel 2.
				NelleAxeY.setAxisLinePaint(CouleurCourbe);
				NelleAxeY.setLabelPaint(CouleurCourbe);
				NelleAxeY.setAutoRange(true);
				Graphe.getXYPlot().setRangeAxis(1, NelleAxeY);
				// Ties dataset 1 to range axis 1, so channel 2 is scaled independently of channel
				// 1.
				Graphe.getXYPlot().mapDatasetToRangeAxis(1, 1);
			}
           // Style du graphe
           Graphe.setBackgroundPaint(new GradientPaint( 0.0f, 0.0f, Color.white, 0.0f, 5000.0f, new Color( 0, 0, 150 )) );

           Graphe.setAntiAlias(true); //Meilleur rendu graphique possible
           // The same panel is kept; only its chart changes.
           jPanneauGraphe.setChart(Graphe);
           jPanneauGraphe.repaint();
           
   }

}
