/*
 * An empty panel that adds nothing to what JPanel provides.
 */
package pelsator;

import javax.swing.JPanel;

public class PanelFFT extends JPanel {
}
