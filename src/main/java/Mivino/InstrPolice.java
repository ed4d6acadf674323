/*
 * Sets the GUI font size and then the font number. Debug checks that the size lies within 1 to 100
 * and the number within 0 to 13, and stops at the first failure.
 */
package Mivino;

//Une instruction "Police"
class InstrPolice extends Instruction
{
    private int taille;
    private int numero;


    // Constructeur
    InstrPolice(int n, int t, int l)
    {
	taille=t;
	numero=n;
	ligne=l;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	Livrant.gui().defTaille(taille);
	Livrant.gui().defNumeroFonte(numero);
	return Reponse.OK;
    }


    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (taille<1 || taille>100) {
	    Erreur.erreur("Taille de fonte en dehors des limites (1-100)",ligne);
	    return false;
	}

	if (numero<0 || numero>13) {
	    Erreur.erreur("Numéro de fonte en dehors des limites (0-13)",ligne);
	    return false;
	}

	return true;
    }
}
