/*
 * Two font styles: a default one and bold.
 */
package unnamed;

public enum FontStyle
{
    DEFAULT, 
    BOLD;
}
