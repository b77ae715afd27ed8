/*
 * Remplaçant (stubs/) de l'API Java Communications de Sun (javax.comm), qu'aucun dépôt ne sert :
 * le port ne peut pas être ouvert.
 */
package javax.comm;

public class PortInUseException extends Exception {
}
