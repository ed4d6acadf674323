/*
 * Attaches a keyword to a page; debug fails when the keyword's estNull check is true.
 */
package Mivino;

//Instruction "MotCle"
class InstrMotCle extends Instruction
{
    private MotCle motCle;


    // Constructeur
    InstrMotCle(MotCle mc, int l)
    {
	motCle=mc;
	ligne=l;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	// Uses the page passed in, which may differ from the book's current page.
	page.defMotCle(motCle);
	return Reponse.OK;
    }
  

    // Debug
    public boolean debug(Livre livre, Page page)
    {
	if (motCle.estNull()) {
	    Erreur.erreur("MotCle vide",ligne);
	    return false;
	}
	return true;
    }
}
