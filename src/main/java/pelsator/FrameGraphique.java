/*
 * Shows one or two sampled channels as time curves in an internal window using JFreeChart. The
 * constructor builds an empty chart and panel, then creates both series in one shared collection.
 * Callers load samples with setValeurs, and the curves only appear once Refresh rebuilds the chart
 * around that collection.
 */
package pelsator;

import application.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FrameGraphique  extends JInternalFrame{
	private JFreeChart Graphe;
	private ChartPanel jPanneauGraphe;
	/**
	 * Holds both channel series; Refresh passes it as the chart dataset, so its contents decide
	 * what is drawn.
	 */
	private XYSeriesCollection ListeSerie=new XYSeriesCollection();
	private XYSeries CourbeVoie1;
	private XYSeries CourbeVoie2;
	private PanelValeurVoieVertical PanneauValeurVoie;
	private JPanel PanneauCentral;


	public  FrameGraphique()
	{
		super();
		// initialisation must run before the panel is added below, because it creates
		// jPanneauGraphe; initComponents creates PanneauCentral, which is also needed below.
		initialisation();
		initComponents();
		PanneauCentral.add(jPanneauGraphe);
		getContentPane().add(PanneauCentral);
		CourbeVoie1=new XYSeries("Voie 1");
		CourbeVoie2=new XYSeries("Voie 2");
		ListeSerie.addSeries(CourbeVoie1);
	        ListeSerie.addSeries(CourbeVoie2);
	}
	
	
	  private void initComponents() {
	        PanneauCentral = new JPanel();


	        // The title is read from the key "title" of this class's resource map.
	        setTitle(ApplicationContext.getInstance().getResourceMap(FrameGraphique.class).getString("title")); // NOI18N

	        PanneauCentral.setLayout(new BorderLayout());
		 getContentPane().add(PanneauCentral, BorderLayout.CENTER);


	        pack();
	   }
	
	  public void initialisation ()
	  {
	  // Placeholder chart with no dataset, shown until the first Refresh replaces it.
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
     * On initialise la courbe de la voie Index avec un jeu de données
     * @param Index numéro de la voie (1 ou 2)
     * @param ValeursY valeurs mesurées
     * @param deltat intervalle de temps entre 2 échantillons
     */
    public void setValeurs( int Index, ArrayList <Double> ValeursY, double deltat)
    {
        // Index 1 fills channel 1 and Index 2 channel 2; any other value matches no case and
        // leaves both series unchanged.
        switch(Index-1)
       {
            case 0 :
                // La voie 1 est initialisée
            	CourbeVoie1.clear();
            	for(int i=0; i<ValeursY.size(); i++)
            	{
                    // Sample i is placed at time i*deltat, e.g. with deltat 0.5 the fourth value
                    // (i=3) lands at x=1.5.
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
        // Builds a fresh chart on ListeSerie and hands it to the existing ChartPanel, which then
        // shows both series.
        Graphe=ChartFactory.createXYLineChart(
            "",
            "",
            "",
            ListeSerie,
            PlotOrientation.VERTICAL,
            true,
            true,
            true);
        // Style du graphe
        Graphe.setBackgroundPaint(new GradientPaint( 0.0f, 0.0f, Color.white, 0.0f, 5000.0f, new Color( 0, 0, 150 )) );

        Graphe.setAntiAlias(true); //Meilleur rendu graphique possible
        jPanneauGraphe.setChart(Graphe);
        jPanneauGraphe.repaint();
    }

}
