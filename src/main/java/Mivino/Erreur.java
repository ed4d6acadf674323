package Mivino;

/**
 * Passes error messages to Livrant.erreur, with the source line number added when one is given.
 */
class Erreur {
    public static void erreur(String s)
    {
        Livrant.erreur(s);
    }
    public static void erreur(String s, int l)
    {
        s = s + "\nligne:" + l;
        erreur(s);
    }

}
