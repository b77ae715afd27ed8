package pelsator;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import java.awt.Frame;

import javax.swing.UIManager;

/**
 * Entry point: sets the look and feel, then opens the maximised main window.
 */
public class PelsaTorApp {
//Construire et afficher l'application.
	boolean packFrame = false;

	public PelsaTorApp() {
		JFramePrincipal frame = new JFramePrincipal();
		//Validate les cadres ayant des contenus "préférés".
		if (packFrame) {
			frame.pack();
		} else {
			frame.validate();
		}
		frame.setVisible(true);
		//Agrandi la frame_principale dans le bureau
		frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		
	}
	
	public static void main(String[] args) {
	    //On fixe le thème plastic3D
	    Plastic3DLookAndFeel .setCurrentTheme(new ExperienceBlue());
	   try
	   {
	       UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
	   }
	   catch(Exception e)
	   {
	       // On failure, the application still starts with the default look and feel.
	       e.printStackTrace();
	   }
		//lancer l'application.
		new PelsaTorApp();
	}
}
