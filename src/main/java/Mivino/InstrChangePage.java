package Mivino;

//Une instruction "ChangePage"
class InstrChangePage extends Instruction
{
    // L'id de la page vers laquelle aller
    private Id id;

    // Faut t-il afficher la nouvelle page ?
    private boolean affiche;

    // Gosub (avec pile de retour) ?
    private boolean gosub;

    
    // Constructeur
    InstrChangePage(Id i, boolean b, boolean b2, int l)
    {
	id=i;
	ligne=l;
	affiche=b;
	gosub=b2;
    }


    // Exécution
    public Reponse execute(Livre livre, Page page)
    {
	// A missing or inactive target page leaves the current page unchanged, and OK is still
	// returned.
	Page p=livre.page(id);
	if (p!=null && p.active()) {
	    // The current page is pushed before the move, so a later Retour comes back to the page
	    // being left.
	    if (gosub) {
		// On ajoute la page en cours à la pile de retour
		livre.pileRetour().add(livre.page());
	    }

	    livre.defPageEnCours(p); // On se déplace vers la nouvelle page
	    if (affiche) {
		livre.defAffichageAFaire(true);
	    }
	}
	return Reponse.OK;
    }

    
    // Debug
    public boolean debug(Livre livre, Page page)
    {
	return verifieId("ChangePage/SautPage",id,livre,ligne);
    }
}
