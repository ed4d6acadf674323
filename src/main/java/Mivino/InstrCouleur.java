/*
 * Applies a stored color to the display's text or background and always answers OK.
 */
package Mivino;

import java.awt.Color;

//Une instruction "couleur"/"couleurfond"
class InstrCouleur extends Instruction
{
    private Color couleur;
    /**
     * True targets the text color, false the background color.
     */
    private boolean texte;

    // Constructeur
    InstrCouleur(Color c, boolean b)
    {
	texte=b;
	couleur=c;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	if (texte) 
	    Livrant.gui().defCouleur(couleur);
	else 
	    Livrant.gui().defCouleurFond(couleur);

	return Reponse.OK;
    }
}
