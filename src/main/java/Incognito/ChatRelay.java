/*
 * Declares an empty class with no fields or methods.
 */
package Incognito;

public class ChatRelay {

}
