/*
 * Plots one channel against another as a single XY curve in an internal window built on
 * JFreeChart. The constructor creates an empty chart and its panel, then the "mode XY" series
 * inside ListeSerie. setValeurs and setlegende change that series, and Refresh rebuilds the chart
 * around it so the new points are drawn.
 */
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
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FrameXY  extends JInternalFrame{
	private JFreeChart Graphe;
	private ChartPanel jPanneauGraphe;
	private XYSeriesCollection ListeSerie=new XYSeriesCollection();
	private XYSeries CourbeXY;
	private PanelValeurVoieVertical PanneauValeurVoie;
	private JPanel PanneauCentral;


	public  FrameXY()
	{
		super();
		// Must come first: it creates jPanneauGraphe, which is added to PanneauCentral once
		// initComponents has created it.
		initialisation();
		initComponents();
		PanneauCentral.add(jPanneauGraphe);
		getContentPane().add(PanneauCentral);
		CourbeXY=new XYSeries("mode XY");
		ListeSerie.addSeries(CourbeXY);
		setTitle("mode XY");
	}
	
	
	  private void initComponents() {
	        PanneauCentral = new JPanel();

	        PanneauCentral.setLayout(new BorderLayout());
		 getContentPane().add(PanneauCentral, BorderLayout.CENTER);


	        pack();
	  }
	
	  public void initialisation ()
	  {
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
     * On initialise la courbe XY avec un jeu de données (2048 points, moins si l'acquisition est incomplète)
	 *
	 * @param ValeursX
     * @param ValeursY
     */
    public void setValeurs(ArrayList <Double> ValeursX,ArrayList <Double> ValeursY)
	{
	  CourbeXY.clear();
		// Pairs X and Y by index up to the shorter list, so 2048 X values and 2000 Y values give
		// 2000 points; an empty list clears the curve.
		for(int i=0; i<Math.min(ValeursX.size(), ValeursY.size()); i++)
		{
			 CourbeXY.add(ValeursX.get(i) , ValeursY.get(i) );
		}
	}

	public void setlegende(String titreGraphe)
	{
		// The series key is the name the chart legend shows for the curve.
		CourbeXY.setKey(titreGraphe);
	}

    /**
     * Remplacement de l'ancien jeu de donnée par le nouveau
     */
    public void Refresh(){
        ListeSerie.removeChangeListener(Graphe.getXYPlot()); // l'ancien graphe n'écoute plus le jeu de données
        // The new chart registers its own plot on ListeSerie; with the previous plot removed
        // above, only the displayed chart gets dataset change events.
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
