/*
 * Declares no members, so it behaves exactly as a JPanel.
 */
package pelsator;

import javax.swing.JPanel;

public class PanelValeurVoieVertical extends JPanel {
}
