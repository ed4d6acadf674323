package Mivino;

/**
 * Splits a line typed by the player into a verb and a target. It trims the line, replaces some
 * accented letters, removes the listed small words, cuts at the first remaining space and maps the
 * verb through the book's synonyms. The other methods then compare those two parts with a verb
 * string or a page's keyword.
 */
class Commande {
    private String verbe, cible;
    /**
     * Each entry carries surrounding spaces, so only whole words are removed, and a listed word at
     * the very start or end of the line stays.
     */
    private static String aSupprimer[] = { " à ", " a ", " le ", " la ",  " les ", " l'", " des ", " du ", " de ", " d'", " contre ", " sur ", " sous ", " dans ", " avec "," en "};
    /* découpe la saisie du joueur en verbe et cible */
    Commande(Livre livre, String s)
    {
        s = s.trim();
        // Empty input leaves both verbe and cible null, so estNull reports true.
        if (s.compareTo("") == 0) return;
        
        /* remplace les lettres accentuées par des lettres non accentuées */
        s = s.replace('é', 'e' );
        s = s.replace('è', 'e' );
        s = s.replace('ê', 'e' );
        s = s.replace('ë', 'e' );
        s = s.replace('à', 'a' );
        s = s.replace('â', 'a' );
        s = s.replace('ï', 'i' );
        s = s.replace('î', 'i' );
        s = s.replace('ô', 'o' );
        s = s.replace('ö', 'o' );
        s = s.replace('ù', 'u' );
        s = s.replace('û', 'u' );
        s = s.replace('ü', 'u' );
       
        // Example: "prendre la clé" becomes "prendre la cle", then "prendre cle", giving verb
        // "prendre" and target "cle".
        for (String sup : aSupprimer) s = s.replace(sup, " ");
        int pos = s.indexOf(" ");
        // With no space, the whole line is the verb and cible stays null.
        if (pos == -1) verbe = s;
        else
        {
            verbe=s.substring(0,pos).trim();
            cible=s.substring(pos).trim();
        }
        // Only the verb goes through the synonym table; the target is kept as typed.
        verbe = livre.synonyme().synonyme(verbe);

    }
    public boolean estNull()
    {
        return verbe == null;
    }
    public boolean estVerbe(String s)
    {
        if (verbe == null) return false;
        // Case is ignored.
        return (s.compareToIgnoreCase(verbe) == 0);
    }
    public boolean estCible(Page p)
    {
        if (cible == null) return false;
        if (p.motCle() == null) return false;
        // Matching is left to the page keyword's est method.
        if (p.motCle().est(cible)) return true;
        return false;
    }
    public boolean cibleEstNull()
    {
        return (cible == null);
    }

}
