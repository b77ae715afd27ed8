/*
 * Remplaçant (stubs/) de l'API Java Communications de Sun (javax.comm), qu'aucun dépôt ne sert :
 * paramètres refusés par le port.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
}
